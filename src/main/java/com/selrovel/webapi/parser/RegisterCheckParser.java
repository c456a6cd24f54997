package com.selrovel.webapi.parser;

import com.alibaba.fastjson.JSONObject;
import com.selrovel.webapi.bean.CheckResult;
import com.selrovel.webapi.callback.RegisterCheckCallback;

/**
 * 第三方账号是否已注册：data {"registered": boolean}
 */
public class RegisterCheckParser extends DataParser<CheckResult> {

    private final RegisterCheckCallback callback;

    public RegisterCheckParser(RegisterCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    CheckResult parse(JSONObject data) {
        CheckResult result = new CheckResult();
        result.setRegistered(data.getBooleanValue("registered"));
        return result;
    }

    @Override
    void deliver(CheckResult result) {
        callback.onSuccess(result);
    }
}
