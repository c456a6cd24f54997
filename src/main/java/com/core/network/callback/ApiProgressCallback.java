/*
 * Worker-thread progress listener that receives bytes done, the total and a phase code for the
 * request or response side.
 */
package com.core.network.callback;

import android.support.annotation.IntDef;
import android.support.annotation.WorkerThread;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ApiProgressCallback {
    int REQUEST_START = 0x1;
    int REQUEST_PROCESS = 0x2;
    int REQUEST_END = 0x3;
    int RESPONSE_START = 0x4;
    int RESPONSE_PROCESS = 0x5;
    int RESPONSE_END = 0x6;

    @WorkerThread
    void onProgress(long current, long max, @ProgressState int state);

    /**
     * Lint-only check that a state argument is one of the six constants above.
     */
    @IntDef({REQUEST_START, REQUEST_PROCESS, REQUEST_END, RESPONSE_START, RESPONSE_PROCESS, RESPONSE_END})
    @Retention(RetentionPolicy.SOURCE)
    @interface ProgressState{}
}
