package com.renvanex.woa;

/** Callback of signing up or in by SMS captcha: the session token. */
public interface OnRegisterBySmsListener extends IFailure {

    void onSuccess(String token);
}
