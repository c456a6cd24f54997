package com.selrovel.webapi.callback;

/**
 * 所有接口回调的基类
 */
public interface BaseCallback {

    /**
     * 请求失败
     *
     * @param code    错误码，网络错误为 -1，解析错误为 -2
     * @param message 错误信息
     */
    void onError(int code, String message);
}
