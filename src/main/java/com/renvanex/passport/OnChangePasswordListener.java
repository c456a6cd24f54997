package com.renvanex.passport;

/** Callback of a password change. */
public interface OnChangePasswordListener extends IResult {
}
