/*
 * Worker-thread hook that turns a raw OkHttp Response into a result for the AgentCallback, with
 * the ApiTask at hand.
 */
package com.core.network.option;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.core.network.api.ApiTask;
import com.core.network.callback.AgentCallback;

import okhttp3.Response;

/**
 * 自定义数据解析
 */
public interface ParseResponse  {
    @WorkerThread <T> void onParseResponse(@NonNull Response response, @NonNull AgentCallback<T> callback, @NonNull ApiTask task);
}
