package com.selrovel.webapi.http;

import com.selrovel.webapi.http.request.RequestHandle;
import com.selrovel.webapi.http.response.HttpResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于 OkHttp 的异步 HTTP 客户端
 */
public class HttpClient2 {

    private static final String NETWORK_ERROR = "网络连接失败，请稍后重试";

    private final OkHttpClient client;

    private HttpClient2(OkHttpClient client) {
        this.client = client;
    }

    /**
     * 异步执行请求：网络失败回调 (-1, 提示语)，非 200 回调 (状态码, 信息)
     */
    public RequestHandle execute(Request request) {
        Call call = client.newCall(request);
        final RequestHandle handle = new RequestHandle();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handle.onFailure(-1, NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() != 200) {
                        String message = response.message();
                        if (message == null || message.isEmpty()) {
                            message = "服务器错误(" + response.code() + ")";
                        }
                        handle.onFailure(response.code(), message);
                        return;
                    }
                    ResponseBody body = response.body();
                    handle.onResponse(new HttpResponse(body == null ? null : body.bytes()));
                } catch (IOException e) {
                    handle.onFailure(-1, NETWORK_ERROR);
                } finally {
                    response.close();
                }
            }
        });
        return handle;
    }

    public static class Builder {

        public HttpClient2 build() {
            return new HttpClient2(new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build());
        }
    }
}
