package com.selrovel.webapi.callback;

import com.selrovel.webapi.bean.CheckResult;

/**
 * 第三方账号是否已注册的检查回调
 */
public interface RegisterCheckCallback extends BaseCallback {

    void onSuccess(CheckResult result);
}
