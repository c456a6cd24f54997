package com.calbedor.ta.proguard.utils;

import android.util.Log;

/**
 * Log of TA SDK; the messages for the app's developer are shown in debug mode.
 */
public class Logger {

    private static final String TAG = "TASDK";

    public static volatile boolean LOG_FOR_DEVELOPER = false;

    public static void i(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void w(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void iForDeveloper(String message) {
        if (LOG_FOR_DEVELOPER) {
            Log.i(TAG, message);
        }
    }

    public static void eForDeveloper(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
