package com.selrovel.webapi.callback;

import com.selrovel.webapi.bean.ThirdUidResult;

/**
 * 获取钉钉 uid 回调
 */
public interface DingdingUidCallback extends BaseCallback {

    void onSuccess(ThirdUidResult result);
}
