package com.renvanex.woa;

/** Callback of registering: the account id, name and password. */
public interface OnRegisterListener extends IFailure {

    void onSuccess(String sndaId, String username, String password);
}
