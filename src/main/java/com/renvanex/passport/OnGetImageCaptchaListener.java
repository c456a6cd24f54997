package com.renvanex.passport;

/**
 * 获取图形验证码的回调：会话key、是否需要输入验证码、图片
 */
public interface OnGetImageCaptchaListener extends IFailure {

    void onSuccess(String captchaId, boolean isShowValidateCode, String captchaImage);
}
