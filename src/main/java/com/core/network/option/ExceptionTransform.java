/*
 * Worker-thread hook that maps an IOException onto the given non-null AgentCallback.
 */
package com.core.network.option;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.core.network.callback.AgentCallback;

import java.io.IOException;

/**
 * 异常处理
 */
public interface ExceptionTransform {
    @WorkerThread <T> void onExceptionTransform(IOException exception, @NonNull AgentCallback<T> callback);
}
