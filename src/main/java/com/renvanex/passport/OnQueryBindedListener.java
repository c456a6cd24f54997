package com.renvanex.passport;

/**
 * 查询账号绑定的手机或邮箱的回调
 */
public interface OnQueryBindedListener extends IFailure {

    void onSuccess(SecurityInfo info);
}
