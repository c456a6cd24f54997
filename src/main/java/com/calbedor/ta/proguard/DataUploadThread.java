/*
 * Counts recorded events and posts an upload task to its own looper thread once enough have built
 * up or an upload is forced; configuration sets the batch size and debug mode.
 */
package com.calbedor.ta.proguard;

import android.os.Handler;
import android.os.HandlerThread;

import com.calbedor.ta.TAConfigure;
import com.calbedor.ta.proguard.runnables.DataUploadRunnable;
import com.calbedor.ta.proguard.utils.Logger;

public class DataUploadThread extends HandlerThread implements SessionStore {

    private Handler handler;
    private long pendingCount;
    private int maxCachedBeforeSend = 20;
    private boolean debuggable;

    DataUploadThread() {
        super("TaDataUpload");
        // The thread is started before getLooper, which waits until the looper is ready.
        start();
        pendingCount = 0;
        handler = new Handler(this.getLooper());
    }

    @Override
    public void onRecord(long time, boolean forceUpload) {
        // Locks on the SessionStore class, so the increment, the check and the reset happen
        // together for all callers.
        synchronized (SessionStore.class) {
            pendingCount++;
            // In debug mode every record triggers an upload; otherwise, with the default of 20,
            // the twentieth record posts the task and resets the count to 0.
            if (forceUpload || pendingCount >= (debuggable ? 1 : maxCachedBeforeSend)) {
                handler.post(new DataUploadRunnable());
                pendingCount = 0;
            }
        }
    }


    @Override
    public void onConfigure(TAConfigure configure) {
        debuggable = configure != null && configure.debugable();
        // This also switches developer logging on or off for the whole SDK.
        Logger.LOG_FOR_DEVELOPER = debuggable;
        maxCachedBeforeSend = configure != null ? configure.maximumCachedBeforeSend() : 20;
    }
}
