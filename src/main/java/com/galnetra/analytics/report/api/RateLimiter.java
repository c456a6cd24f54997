/*
 * Tracks a request quota set by the server in the shared "zyanalytics" preferences.
 * updateRateLimit stores a reset deadline and a remaining count, and tryAcquire spends one unit
 * per call until that deadline passes.
 */
package com.galnetra.analytics.report.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnetra.analytics.util.Logger2;

class RateLimiter {
    private static final String REMAIN_KEY = "remain";
    private static final String RESET_KEY = "reset";

    private SharedPreferences prefs;

    RateLimiter(Context context) {
        prefs = context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
    }

    long updateRateLimit(long reset, int remain) {
        Logger2.warn("ds",remain+"");
        // The reset value is added to the current time as milliseconds, and a non-positive value
        // falls back to one hour; e.g. reset 0 at time T stores T + 3600000.
        long resetMillis = System.currentTimeMillis() + ((reset > 0) ? reset : 3600 * 1000);
        // A negative remaining count is replaced by 3600 allowed requests.
        int remainRequests = (remain < 0) ? 3600 : remain;
        prefs.edit()
                .putLong(RESET_KEY, resetMillis)
                .putInt(REMAIN_KEY, remainRequests)
                .apply();
        return resetMillis;
    }

    boolean tryAcquire() {//已过重置时间，或仍有剩余次数时，允许发送
        long now = System.currentTimeMillis();
        long resetTime = prefs.getLong(RESET_KEY, 0);

        // When the deadline has passed, or none was ever stored (default 0), every call is allowed
        // and the counter is left unchanged.
        if (now < resetTime) {
            // A missing count defaults to 1, so the first call inside a window succeeds and stores
            // 0.
            int remainRequests = prefs.getInt(REMAIN_KEY, 1);
            if (remainRequests <= 0) {//剩余request
                return false;
            }
            prefs.edit()
                    .putInt(REMAIN_KEY, remainRequests - 1)
                    .apply();
        }

        return true;
    }
}
