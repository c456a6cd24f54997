package com.renvanex.woa;

/** Callback of the account existence check. */
public interface OnCheckAccountExistListener extends IFailure {

    void onSuccess(Boolean exist, String username);
}
