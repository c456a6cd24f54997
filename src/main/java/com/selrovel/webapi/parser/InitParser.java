package com.selrovel.webapi.parser;

import com.alibaba.fastjson.JSONObject;
import com.selrovel.webapi.bean.LoginResult;
import com.selrovel.webapi.callback.InitCallback;

/**
 * 初始化会话：data {"session_id": String, "phone_number": String}
 */
public class InitParser extends DataParser<LoginResult> {

    private final InitCallback callback;

    public InitParser(InitCallback callback) {
        this.callback = callback;
    }

    @Override
    LoginResult parse(JSONObject data) {
        LoginResult result = new LoginResult();
        result.setSessionId(data.getString("session_id"));
        result.setPhone(data.getString("phone_number"));
        return result;
    }

    @Override
    void deliver(LoginResult result) {
        callback.onSuccess(result);
    }
}
