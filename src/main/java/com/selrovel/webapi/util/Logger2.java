package com.selrovel.webapi.util;

import android.util.Log;

/**
 * SDK 日志
 */
public final class Logger2 {

    private static final String TAG = "webapi";

    private Logger2() {
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
