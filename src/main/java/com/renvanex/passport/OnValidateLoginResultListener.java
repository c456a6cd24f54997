package com.renvanex.passport;

/** Callback of the sign-in ticket's validation: the account signed in. */
public interface OnValidateLoginResultListener extends IFailure {

    void onSuccess(UserInfo info);
}
