package com.renvanex.woa;

/** Failure callback of every woa call: the server's refusal or a network error. */
public interface IFailure {

    void onFailure(int code, String msg);
}
