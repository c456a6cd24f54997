package com.renvanex.passport;

/** Callback of the SMS captcha request: the SMS session key. */
public interface OnGetSmsCaptchaListener extends IFailure {

    void onSuccess(String smsSessionKey);
}
