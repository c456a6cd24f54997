package com.selrovel.webapi.callback;

/**
 * 无返回数据的接口回调
 */
public interface BasicCallback extends BaseCallback {

    void onSuccess();
}
