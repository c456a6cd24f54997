/*
 * Follows the app's activity lifecycle through registered callbacks and reports to an
 * ActivityListener. It sends a foreground event when the started-activity count rises from zero
 * and a background event when the count falls to zero or below, along with per-activity start and
 * stop events. Start times are kept in a map keyed by the activity's simple class name, so a stop
 * can report how long that activity was started. startTracking must run before isInForeground;
 * stopTracking unregisters the callbacks and clears the listener.
 */
package com.galnetra.analytics.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityTracker {
    private ActivityListener listener;
    private ActivityCallbacks lifecycleCallbacks;
    /**
     * ArrayMap is used from API 19 and a HashMap below that. Two started instances of the same
     * class share one key, so the later start overwrites the earlier time.
     */
    private Map<String, Long> activityStartTimes =
            Build.VERSION.SDK_INT >= 19 ? new ArrayMap<String, Long>() : new HashMap<String, Long>();
    /**
     * Simple class name of the most recently started activity; it is passed on as the previous
     * activity at the next start.
     */
    private String currentActivity;

    public void startTracking(Application application, ActivityListener listener) {
        this.listener = listener;
        this.lifecycleCallbacks = new ActivityCallbacks();
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void stopTracking(Application application) {
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        listener = null;
    }

    /**
     * True while at least one started activity has not yet stopped; startTracking must have
     * created the callbacks first.
     */
    public boolean isInForeground() {
        return lifecycleCallbacks.startedCount.get() > 0;
    }

    private static String getActivityName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    private class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        final AtomicInteger createdCount = new AtomicInteger(0);
        final AtomicInteger startedCount = new AtomicInteger(0);

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            int createdCountValue = createdCount.get();
            // A negative count is reset to zero before counting, so an extra destroy cannot leave
            // the count below zero for the next activity.
            if (createdCountValue < 0) {
                createdCount.set(0);
            }
            createdCount.getAndIncrement();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            boolean toForeground = false;
            int startedCountValue = startedCount.get();
            // Resets a count driven negative by extra stops, so the next start still reads 0 and
            // counts as coming to the foreground.
            if (startedCountValue < 0) {
                startedCount.set(0);
            }
            // getAndIncrement returns the old value. For the first started activity it is 0, so
            // onAppForeground fires and onActivityStarted receives null info. A second activity
            // started while the first is running sees 1 and gets a PreviousActivityInfo naming the
            // first.
            if (startedCount.getAndIncrement() == 0) {
                toForeground = true;
                if (listener != null) {
                    listener.onAppForeground(activity.getApplication());
                }
            }

            if (listener != null) {
                listener.onActivityStarted(activity,
                        toForeground ? null : new PreviousActivityInfo(currentActivity));
            }

            // 将数据变换放到代码后面
            currentActivity = getActivityName(activity);
            // The name is updated only after the listener call, so the info passed above names the
            // activity started before this one.
            activityStartTimes.put(currentActivity, System.currentTimeMillis());
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }
        @Override
        public void onActivityStopped(Activity activity) {
            if (listener != null) {
                // Removing the entry both yields the start time and clears it; when no start was
                // recorded, the listener gets null instead of a duration.
                Long startTime = activityStartTimes.remove(getActivityName(
                        activity));
                listener.onActivityStopped(activity,
                        startTime != null ? new DurationInfo(System.currentTimeMillis() - startTime) : null);
            }

            // Reaching zero or less means no started activity remains, so the app is reported as
            // in the background. Example: with two started activities, the first stop gives 1 and
            // nothing fires, and the second gives 0 and onAppBackground fires.
            if (startedCount.decrementAndGet() <= 0) {
                if (listener != null) {
                    listener.onAppBackground(activity.getApplication());
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            createdCount.decrementAndGet();
        }
    }

    /**
     * Milliseconds between an activity's start and its stop, measured with
     * System.currentTimeMillis.
     */
    public static class DurationInfo {
        public long durationMs;

        public DurationInfo(long durationMs) {
            this.durationMs = durationMs;
        }
    }

    /**
     * Name of the activity that was current when another activity started.
     */
    public static class PreviousActivityInfo {
        public String activityName;

        public PreviousActivityInfo(String activityName) {
            this.activityName = activityName;
        }
    }

    public static interface ActivityListener {
        /**
         * On activity started.
         *
         * @param activity 刚启动的Activity
         */
        void onActivityStarted(Activity activity, @Nullable PreviousActivityInfo info);

        /**
         * On activity stopped.
         *
         * @param activity 刚停止的Activity
         */
        void onActivityStopped(Activity activity, @Nullable DurationInfo info);

        /**
         * On app foreground.
         *
         * @param context application context
         */
        void onAppForeground(Context context);

        /**
         * On app background.
         *
         * @param context application context
         */
        void onAppBackground(Context context);
    }
}
