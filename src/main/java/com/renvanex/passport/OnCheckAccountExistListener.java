package com.renvanex.passport;

/**
 * 账号是否存在的回调：是否存在与推荐的用户名
 */
public interface OnCheckAccountExistListener extends IFailure {

    void onSuccess(boolean exist, String recommendNames);
}
