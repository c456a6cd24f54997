package com.selrovel.webapi.callback;

import com.selrovel.webapi.bean.CheckResult;

/**
 * 手机号是否已注册的检查回调
 */
public interface PhoneNumberCallback extends BaseCallback {

    void onSuccess(CheckResult result);
}
