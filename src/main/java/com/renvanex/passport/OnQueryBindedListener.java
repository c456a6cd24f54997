package com.renvanex.passport;

/** Callback of the query of an account's bound mobile or email. */
public interface OnQueryBindedListener extends IFailure {

    void onSuccess(SecurityInfo info);
}
