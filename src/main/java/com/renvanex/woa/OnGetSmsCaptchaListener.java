package com.renvanex.woa;

/**
 * 获取短信验证码的回调：短信会话码
 */
public interface OnGetSmsCaptchaListener extends IFailure {

    void onSuccess(String sessionCode);
}
