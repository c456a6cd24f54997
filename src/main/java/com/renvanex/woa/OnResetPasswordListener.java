package com.renvanex.woa;

/**
 * 短信验证码重置密码的回调
 */
public interface OnResetPasswordListener extends IResult {
}
