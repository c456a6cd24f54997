package com.renvanex.passport;

/**
 * 注册的回调：账号id、用户名与密码
 */
public interface OnRegisterListener extends IFailure {

    void onSuccess(String sndaId, String userName, String password);
}
