package com.selrovel.webapi.parser;

import com.alibaba.fastjson.JSONObject;
import com.selrovel.webapi.bean.ThirdUidResult;
import com.selrovel.webapi.callback.DingdingUidCallback;

/**
 * 钉钉 uid：data {"uid": String}
 */
public class DingdingUidParser extends DataParser<ThirdUidResult> {

    private final DingdingUidCallback callback;

    public DingdingUidParser(DingdingUidCallback callback) {
        this.callback = callback;
    }

    @Override
    ThirdUidResult parse(JSONObject data) {
        ThirdUidResult result = new ThirdUidResult();
        result.setUid(data.getString("uid"));
        return result;
    }

    @Override
    void deliver(ThirdUidResult result) {
        callback.onSuccess(result);
    }
}
