/*
 * Returns a Looper for the caller: the current thread's own looper if it has one, otherwise the
 * main looper.
 */
package com.galnetra.analytics.util;

import android.os.Looper;

/**
 * Utils to get current looper
 */
public class LooperUtils {
    public static Looper getOrPrepareLooper(boolean prepareMainLooper) {
        if (Looper.myLooper() == null) {
            if (Looper.getMainLooper() != null) {
                return Looper.getMainLooper();
            } else {
                // With no main looper available and prepareMainLooper false, the caller gets null.
                if (!prepareMainLooper) {
                    return null;
                }
                Looper.prepare();
                Looper.loop();
            }
        }
        return Looper.myLooper();
    }
}
