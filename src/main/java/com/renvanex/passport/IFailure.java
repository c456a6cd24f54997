package com.renvanex.passport;

/** Failure callback of every passport call: the server's refusal or a network error. */
public interface IFailure {

    void onFailure(int code, String msg);
}
