package com.renvanex.woa;

/** Callback of signing in: the session id, account id and session key. */
public interface OnLoginListener extends IFailure {

    void onSuccess(String sessionId, String sndaId, String sessionKey);
}
