package com.selrovel.webapi.parser;

import com.alibaba.fastjson.JSONObject;
import com.selrovel.webapi.bean.LoginResult;
import com.selrovel.webapi.callback.ResultCallback;

/**
 * 登录/授权：data {"code": String, "token": String, "phone_number": String}
 */
public class TokenParser extends DataParser<LoginResult> {

    private final ResultCallback callback;

    public TokenParser(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    LoginResult parse(JSONObject data) {
        LoginResult result = new LoginResult();
        result.setCode(data.getString("code"));
        result.setToken(data.getString("token"));
        result.setPhone(data.getString("phone_number"));
        return result;
    }

    @Override
    void deliver(LoginResult result) {
        callback.onSuccess(result);
    }
}
