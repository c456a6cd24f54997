package com.selrovel.webapi.parser;

import com.alibaba.fastjson.JSONObject;
import com.selrovel.webapi.bean.CheckResult;
import com.selrovel.webapi.callback.PhoneNumberCallback;

/**
 * 手机号是否已注册：data {"registered": boolean}
 */
public class PhoneCheckParser extends DataParser<CheckResult> {

    private final PhoneNumberCallback callback;

    public PhoneCheckParser(PhoneNumberCallback callback) {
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
