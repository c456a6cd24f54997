package com.renvanex.passport;

/** Callback of the query whether a mobile or email signs in: its query session key. */
public interface OnQueryStatusListener extends IFailure {

    void onSuccess(String querySessionKey);
}
