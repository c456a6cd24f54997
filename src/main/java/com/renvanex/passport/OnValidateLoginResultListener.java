package com.renvanex.passport;

/**
 * 登录票据校验的回调：登录的账号
 */
public interface OnValidateLoginResultListener extends IFailure {

    void onSuccess(UserInfo info);
}
