package com.selrovel.webapi.callback;

import com.selrovel.webapi.bean.LoginResult;

/**
 * 初始化会话回调
 */
public interface InitCallback extends BaseCallback {

    void onSuccess(LoginResult result);
}
