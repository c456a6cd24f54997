package com.core.network.callback;

import android.support.annotation.WorkerThread;

/**
 * 解析结果在工作线程的回调
 */
public interface AgentCallback<T> {
    @WorkerThread void onSuccess(T data);
    @WorkerThread void onError(int code, String message);
}
