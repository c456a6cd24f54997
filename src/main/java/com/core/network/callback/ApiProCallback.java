/*
 * Raw ApiCallback with extra main-thread onBefore and onAfter hooks.
 */
package com.core.network.callback;

import android.support.annotation.MainThread;

public interface ApiProCallback extends ApiCallback{
    @MainThread void onBefore();
    @MainThread void onAfter();
}
