package com.renvanex.woa;

/**
 * 登录的回调：会话id、账号id与会话key
 */
public interface OnLoginListener extends IFailure {

    void onSuccess(String sessionId, String sndaId, String sessionKey);
}
