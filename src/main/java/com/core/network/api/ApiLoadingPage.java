/*
 * Page hooks run on the main thread for start, success, error and cancel, while setApiTask may be
 * called from any thread.
 */
package com.core.network.api;

import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;

public interface ApiLoadingPage {
    @MainThread void onStart();
    @MainThread void onSuccess(Object data);
    @MainThread void onError(String message, int code);
    @MainThread void onCancel();
    @AnyThread void setApiTask(ApiTask with);
}
