package com.renvanex.woa;

/** Callback of the SMS captcha request: the SMS session code. */
public interface OnGetSmsCaptchaListener extends IFailure {

    void onSuccess(String sessionCode);
}
