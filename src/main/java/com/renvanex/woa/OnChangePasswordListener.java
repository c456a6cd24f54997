package com.renvanex.woa;

/** Callback of a password change. */
public interface OnChangePasswordListener extends IResult {
}
