package com.renvanex.passport;

/**
 * 修改密码的回调
 */
public interface OnChangePasswordListener extends IResult {
}
