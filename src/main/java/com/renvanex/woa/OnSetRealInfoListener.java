package com.renvanex.woa;

/**
 * 设置实名信息的回调
 */
public interface OnSetRealInfoListener extends IResult {
}
