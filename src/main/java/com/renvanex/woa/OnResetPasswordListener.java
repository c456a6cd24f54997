package com.renvanex.woa;

/** Callback of resetting a password by SMS captcha. */
public interface OnResetPasswordListener extends IResult {
}
