package com.renvanex.passport;

/**
 * 解绑手机或邮箱的回调
 */
public interface OnUnbindListener extends IResult {
}
