/*
 * Forwards log calls to android.util.Log only when the configuration supplied through setProvider
 * says logging is on. Every method checks this on each call, so a changed config takes effect on
 * the next message.
 */
package com.galnetra.analytics.util;

import android.util.Log;

import com.galnetra.analytics.AnalyticsConfig;

public class Logger2 {
    private static Supplier<AnalyticsConfig> sProvider;

    public static void setProvider(Supplier<AnalyticsConfig> configProvider) {
        sProvider = configProvider;
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void warnWithException(String tag, String msg, Throwable t) {
        if (isEnabled()) {
            Log.w(tag, msg, t);
        }
    }

    public static void error(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithException(String tag, String msg, Throwable t) {
        if (isEnabled()) {
            Log.e(tag, msg, t);
        }
    }

    /**
     * Logging stays off while no provider is set or the provider yields null, so nothing is
     * written before setProvider is called.
     */
    private static boolean isEnabled() {
        AnalyticsConfig config =
                sProvider != null ? sProvider.get() : null;
        return config != null && config.isLogEnabled();
    }
}
