package com.renvanex.passport;

/** Callback of the account existence check: whether it exists, and names to pick instead. */
public interface OnCheckAccountExistListener extends IFailure {

    void onSuccess(boolean exist, String recommendNames);
}
