package com.renvanex.passport;

/**
 * 查询手机号或邮箱登录状态的回调：查询会话key
 */
public interface OnQueryStatusListener extends IFailure {

    void onSuccess(String querySessionKey);
}
