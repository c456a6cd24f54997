package com.renvanex.passport;

/** Callback of a passport call that answers nothing but success. */
public interface IResult extends IFailure {

    void onSuccess();
}
