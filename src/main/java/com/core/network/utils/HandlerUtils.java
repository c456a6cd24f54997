/*
 * Runs work on the Android main thread: inline when already there, otherwise posted to one lazily
 * created main-looper Handler.
 */
package com.core.network.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils {
    private static volatile Handler sMainHandler;

    public static void runInMainThread(Runnable task){
        // Null tasks are ignored; inline runs finish before this returns, and posted ones run
        // later.
        if(task == null)
            return;
        if(isRunInMainThread())
            task.run();
        else
            getHandler().post(task);
    }

    public static Handler getHandler(){
        if(sMainHandler == null)
        {
            synchronized (HandlerUtils.class){
                if(sMainHandler == null)
                    sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return sMainHandler;
    }

    public static boolean isRunInMainThread(){
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
