package com.renvanex.passport;

/** Callback of unbinding a mobile or email. */
public interface OnUnbindListener extends IResult {
}
