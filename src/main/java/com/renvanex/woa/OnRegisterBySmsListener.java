package com.renvanex.woa;

/**
 * 短信验证码注册或登录的回调：会话token
 */
public interface OnRegisterBySmsListener extends IFailure {

    void onSuccess(String token);
}
