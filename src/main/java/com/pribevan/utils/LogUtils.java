/*
 * Wraps android.util.Log behind a debug switch set by setDebug. The message-only methods build
 * their tag from the calling method's class, name and line, found at a fixed stack depth, and
 * split long messages into 3000-character pieces; the tagged, throwable and leveled methods log in
 * a single call with the given or derived tag.
 */
package com.pribevan.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志输出
 *
 */

public class LogUtils {
    /**
     * Piece size for the splitting loops; each piece is logged as a separate entry under the same
     * tag.
     */
    private static int MAX_LOG_LENGTH = 3000;

    private static boolean logEnabled;
    private static boolean debugEnabled;

    /**
     * Both flags move together: debugEnabled gates the log methods above logLeveled, and
     * logEnabled gates logLeveled and the callback helpers.
     */
    public static void setDebug(boolean debug){
        debugEnabled = debug;
        logEnabled = debug;
    }

    private static String formatCaller(StackTraceElement caller) {
        String className = caller.getClassName();
        final String formatString = String.format("%s.%s(L:%d)",
                className.substring(className.lastIndexOf(".") + 1), caller.getMethodName(),
                caller.getLineNumber());
        // The literal is never empty, so every tag gets the prefix, e.g.
        // 1.0:NewsActivity.onCreate(L:42).
        if (!TextUtils.isEmpty("1.0"))
            return "1.0" + ":" + formatString;

        return formatString;
    }

    public static void logDebug(String message) {
        if (message == null || "".equals(message)) {
            return;
        }
        if (debugEnabled) {
            String tag = formatCaller(getCaller());

            // Runs length / 3000 + 1 times; e.g. 6500 characters give pieces [0,3000), [3000,6000)
            // and [6000,6500), the last end clamped to the length.
            for (int i = 0; i <= message.length() / MAX_LOG_LENGTH; i++) {
                int start = i * MAX_LOG_LENGTH;
                int end = (i + 1) * MAX_LOG_LENGTH;
                end = end > message.length() ? message.length() : end;
                Log.d(tag, message.substring(start, end));
            }
        }
    }

    /** 同 logDebug */
    public static void d(String message) {
        logDebug(message);
    }

    /**
     * Unlike the message-only variants, the whole message goes into one entry together with the
     * throwable, with no splitting.
     */
    public static void logDebugThrowable(String message, Throwable tr) {
        if (!debugEnabled)
            return;

        if (message == null || "".equals(message)) {
            return;
        }
        Log.d(LogUtils.formatCaller(getCaller()), message, tr);
    }

    private static StackTraceElement getCaller() {
        // The fixed index assumes one LogUtils method between getCaller and the code being logged,
        // so a new public method must call getCaller directly.
        return Thread.currentThread().getStackTrace()[4];
    }

    public static void logInfo(String message) {
        if (message == null || "".equals(message))
            return;
        if (debugEnabled) {
            String tag = formatCaller(getCaller());

            for (int i = 0; i <= message.length() / MAX_LOG_LENGTH; i++) {
                int start = i * MAX_LOG_LENGTH;
                int end = (i + 1) * MAX_LOG_LENGTH;
                end = end > message.length() ? message.length() : end;
                Log.i(tag, message.substring(start, end));
            }
        }
    }

    public static void logInfoThrowable(String message, Throwable tr) {
        if (!debugEnabled)
            return;

        if (message == null || "".equals(message))
            return;
        Log.i(LogUtils.formatCaller(getCaller()), message, tr);
    }

    /**
     * Uses the tag supplied by the caller and logs in one piece, with no splitting or stack
     * lookup.
     */
    public static void logInfoTagged(String tag, String message) {
        if (!debugEnabled)
            return;

        if (message == null || "".equals(message))
            return;
        Log.i(tag, message);
    }

    public static void logError(String message) {
        if (message == null || "".equals(message)) {
            return;
        }
        if (debugEnabled) {
            String tag = formatCaller(getCaller());

            for (int i = 0; i <= message.length() / MAX_LOG_LENGTH; i++) {
                int start = i * MAX_LOG_LENGTH;
                int end = (i + 1) * MAX_LOG_LENGTH;
                end = end > message.length() ? message.length() : end;
                Log.e(tag, message.substring(start, end));
            }
        }
    }

    public static void logErrorThrowable(String message, Throwable tr) {
        if (!debugEnabled)
            return;

        if (message == null || "".equals(message)) {
            return;
        }
        Log.e(LogUtils.formatCaller(getCaller()), message, tr);
    }

    public static void logErrorTagged(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }
    }
    /**
     * Dispatches on the android.util.Log level constants; any other level, such as Log.ASSERT,
     * logs nothing. For VERBOSE through WARN a null throwable selects the two-argument call.
     */
    public static void logLeveled(String tag, int level, String msg, Throwable tr) {
        if(logEnabled) {
            switch (level) {
                case Log.VERBOSE:
                    if (tr == null) {
                        Log.v(tag, msg);
                    } else {
                        Log.v(tag, msg, tr);
                    }
                    break;
                case Log.DEBUG:
                    if (tr == null) {
                        Log.d(tag, msg);
                    } else {
                        Log.d(tag, msg, tr);
                    }
                    break;
                case Log.INFO:
                    if (tr == null) {
                        Log.i(tag, msg);
                    } else {
                        Log.i(tag, msg, tr);
                    }
                    break;
                case Log.WARN:
                    if (tr == null) {
                        Log.w(tag, msg);
                    } else {
                        Log.w(tag, msg, tr);
                    }
                    break;
                case Log.ERROR:
                    if (tr == null) {
                        Log.e(tag, msg, tr);
                    } else {
                        Log.e(tag, msg, tr);
                    }
                    break;
            }
        }
    }

    public static void logLeveled(String tag, int level, String msg) {
        if(logEnabled) {
            logLeveled(tag, level, msg, null);
        }
    }

    /**
     * Fixed tag shared by logCallbackInfo and logCallback, which both log at INFO level through
     * logLeveled.
     */
    private static final String TAG = "callback";

    public static void logCallbackInfo(String pre, String msg) {
        if(logEnabled) {
            // pre and msg are joined by string concatenation, so a null part appears as the text
            // null.
            logLeveled(TAG, Log.INFO, pre + msg, null);
        }
    }

    public static void logCallback(String msg) {
        if(logEnabled) {
            logLeveled(TAG, Log.INFO, msg, null);
        }
    }
}
