package com.renvanex.passport;

/** Callback of registering: the account's id, name and password. */
public interface OnRegisterListener extends IFailure {

    void onSuccess(String sndaId, String userName, String password);
}
