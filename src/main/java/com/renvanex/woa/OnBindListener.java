package com.renvanex.woa;

/**
 * 绑定手机号的回调
 */
public interface OnBindListener extends IResult {
}
