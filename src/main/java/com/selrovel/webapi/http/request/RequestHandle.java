package com.selrovel.webapi.http.request;

import android.os.Handler;
import android.os.Looper;

import com.selrovel.webapi.http.response.HttpResponse;

/**
 * 异步请求句柄：结果在主线程交给 {@link RequestListener}，
 * 监听设置前已返回的结果在设置时立即投递
 */
public class RequestHandle {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestListener listener;

    private boolean done;

    private boolean delivered;

    private HttpResponse response;

    private int errorCode;

    private String errorMessage;

    public synchronized void setListener(RequestListener listener) {
        this.listener = listener;
        deliver();
    }

    public synchronized void onResponse(HttpResponse response) {
        this.response = response;
        done = true;
        deliver();
    }

    public synchronized void onFailure(int code, String message) {
        errorCode = code;
        errorMessage = message;
        done = true;
        deliver();
    }

    private void deliver() {
        if (!done || listener == null || delivered) {
            return;
        }
        delivered = true;
        final RequestListener l = listener;
        final HttpResponse r = response;
        final int code = errorCode;
        final String message = errorMessage;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (r != null) {
                    l.onSuccess(r);
                } else {
                    l.onError(code, message);
                }
            }
        });
    }
}
