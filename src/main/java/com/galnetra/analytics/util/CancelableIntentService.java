package com.galnetra.analytics.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

/**
 * 能够取消请求的IntentService.
 */
public abstract class CancelableIntentService extends Service {

    private static final int MSG_START = 10;

    private String threadName;
    /**
     * Picks the onStartCommand result. With true, the system redelivers an intent whose start was
     * not yet stopped if the process dies. With false, the service is not restarted.
     */
    private boolean redeliver;

    private volatile Looper looper;
    private volatile ServiceHandler handler;

    public CancelableIntentService(String threadName) {
        super();
        this.threadName = threadName;
    }

    public void setRedelivery(boolean enabled) {
        redeliver = enabled;
    }

    /**
     * Each instance gets its own worker thread, so intents are handled one at a time in arrival
     * order.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("CancelableIntentService[" + threadName + "]");
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // Runs on the main thread and only queues the intent, carrying its startId for stopSelf.
        Message msg = handler.obtainMessage(MSG_START);
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    /**
     * You should not override this method for your IntentService. Instead,
     * override {@link #onHandleIntent}, which the system calls when the IntentService
     * receives a start request.
     * @see android.app.Service#onStartCommand
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId)  {
        onStart(intent, startId);
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Quitting discards messages still queued, so pending intents are not handled after
        // destroy.
        looper.quit();
    }

    /**
     * Unless you provide binding for your service, you don't need to implement this
     * method, because the default implementation returns null.
     * @see android.app.Service#onBind
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               android.content.Context#startService(Intent)}.
     * @see #onBind
     */
    @WorkerThread
    protected abstract void onHandleIntent(@Nullable Intent intent);

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent)msg.obj);
            // stopSelf(startId) only stops the service when this was the latest start, so a newer
            // queued intent keeps it running.
            stopSelf(msg.arg1);
        }
    }

    /**
     * 取消所有未执行的请求
     */
    public void cancelAll() {
        // Removes only queued requests; an intent already inside onHandleIntent runs to
        // completion.
        handler.removeMessages(MSG_START);
    }
}
