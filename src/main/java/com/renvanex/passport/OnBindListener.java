package com.renvanex.passport;

/** Callback of binding a mobile or email. */
public interface OnBindListener extends IResult {
}
