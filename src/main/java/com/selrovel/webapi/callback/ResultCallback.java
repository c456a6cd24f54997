package com.selrovel.webapi.callback;

import com.selrovel.webapi.bean.AuthResult;
import com.selrovel.webapi.bean.LoginResult;

/**
 * 登录/授权结果回调，实现其中一个 onSuccess 即可
 */
public interface ResultCallback extends BaseCallback {

    default void onSuccess(AuthResult result) {
    }

    default void onSuccess(LoginResult result) {
        onSuccess((AuthResult) result);
    }
}
