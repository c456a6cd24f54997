package com.renvanex.passport;

/**
 * 查询手机号绑定账号的回调
 */
public interface OnQueryAccountListener extends IFailure {

    void onSuccess(String[] accounts);
}
