/*
 * Main-thread result callback: typed data, an error with reason and code, or cancel.
 */
package com.core.network.callback;

import android.support.annotation.MainThread;

public interface ApiCallback<T> {
    @MainThread void onSuccess(T data);
    @MainThread void onError(String reason, int when);
    @MainThread void onCancel();
}
