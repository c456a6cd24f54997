package com.renvanex.woa;

/**
 * 账号是否存在的回调
 */
public interface OnCheckAccountExistListener extends IFailure {

    void onSuccess(Boolean exist, String username);
}
