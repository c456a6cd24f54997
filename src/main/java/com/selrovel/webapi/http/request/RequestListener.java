package com.selrovel.webapi.http.request;

import com.selrovel.webapi.http.response.HttpResponse;

/**
 * 请求结果监听，在主线程回调
 */
public interface RequestListener {

    /**
     * HTTP 200
     */
    void onSuccess(HttpResponse response);

    /**
     * @param code    网络错误为 -1，否则为 HTTP 状态码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
