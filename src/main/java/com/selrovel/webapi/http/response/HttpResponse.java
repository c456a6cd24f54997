package com.selrovel.webapi.http.response;

import java.nio.charset.Charset;

/**
 * HTTP 响应：状态码与响应体
 */
public class HttpResponse {

    private final int code;

    private final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body == null ? new byte[0] : body;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * @return 按 UTF-8 解码的响应体
     */
    public String string() {
        return new String(body, Charset.forName("UTF-8"));
    }
}
