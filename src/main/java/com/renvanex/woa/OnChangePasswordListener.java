package com.renvanex.woa;

/**
 * 修改密码的回调
 */
public interface OnChangePasswordListener extends IResult {
}
