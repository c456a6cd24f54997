package com.renvanex.passport;

/** Callback of checking an SMS captcha. */
public interface OnValidateSmsCaptchListener extends IResult {
}
