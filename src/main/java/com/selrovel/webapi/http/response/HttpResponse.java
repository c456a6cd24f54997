package com.selrovel.webapi.http.response;

import java.nio.charset.Charset;

/**
 * HTTP 响应体（状态码 200 的响应）
 */
public class HttpResponse {

    private final byte[] body;

    public HttpResponse(byte[] body) {
        this.body = body == null ? new byte[0] : body;
    }

    /**
     * @return 按 UTF-8 解码的响应体
     */
    public String string() {
        return new String(body, Charset.forName("UTF-8"));
    }
}
