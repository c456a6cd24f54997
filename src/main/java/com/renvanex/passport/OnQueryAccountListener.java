package com.renvanex.passport;

/** Callback of the query of the accounts bound to a mobile. */
public interface OnQueryAccountListener extends IFailure {

    void onSuccess(String[] accounts);
}
