package com.renvanex.passport;

/** Callback of the real name query: the name and ID card number. */
public interface OnQueryRealNameListener extends IFailure {

    void onSuccess(String realName, String idCard);
}
