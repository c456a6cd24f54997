package com.renvanex.passport;

/** Callback of the image captcha request: its session key, whether a code must be typed, the image. */
public interface OnGetImageCaptchaListener extends IFailure {

    void onSuccess(String captchaId, boolean isShowValidateCode, String captchaImage);
}
