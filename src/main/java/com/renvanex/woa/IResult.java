package com.renvanex.woa;

/** Callback of a woa call that answers nothing but success. */
public interface IResult extends IFailure {

    void onSuccess();
}
