package com.renvanex.passport;

/**
 * 获取短信验证码的回调：短信会话key
 */
public interface OnGetSmsCaptchaListener extends IFailure {

    void onSuccess(String smsSessionKey);
}
