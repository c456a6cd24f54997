/*
 * Tracks page visits by persisting visit timestamps and counters through SharedPrefsUtils on each
 * activity lifecycle callback. Every callback builds a fresh VisitState that loads all six values,
 * changes some and saves them, so no visit data is held in memory between callbacks. A resume of
 * the task root more than 30 seconds after the last visit end counts as a new startup. Pausing
 * records the visit end, and destroying the task root moves that end back 30 seconds so the next
 * resume starts anew. Foreground and background transitions are only logged.
 */
package com.calbedor.ta.proguard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.calbedor.ta.proguard.utils.SharedPrefsUtils;

/**
 * 页面访问跟踪.
 *
 */
public class PageViewTracker implements Application.ActivityLifecycleCallbacks {

    public static String TAG = "PVManager2";

    private final String visitStartKey = "visitStartTimestamp";
    private final String visitEndKey = "visitEndTimestamp";
    private final String startupKey = "startupTimestamp";
    /**
     * The openCount and sumVisitCount key strings are the same ones AppLifecycleTracker uses with
     * the same SharedPrefsUtils helper.
     */
    private final String openCountKey = "openCount";
    private final String startupVisitCountKey = "startupVisiCount";
    private final String sumVisitCountKey = "sumVisitCount";
    private Context context;
    // Current foreground state;
    private volatile int foregroundCount;
    private ConfigurableModule recorder;

    /**
     * 构造函数
     *
     * @param context  应用程序上下文
     * @param recorder ta事件记录器
     */
    public PageViewTracker(Context context, ConfigurableModule recorder) {
        // The context is stored as given, not converted to the application context, and every
        // preference access goes through it.
        this.context = context;
        this.recorder = recorder;
        registerCallbacks(context);
    }

    /**
     * Register callbacks on context.
     *
     * @param context Context
     */
    private void registerCallbacks(Context context) {
        if (context == null) {
            return;
        }
        ((Application) context.getApplicationContext())
                .registerActivityLifecycleCallbacks(this);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // The checkStartup result only chooses a log line; nothing is saved on this path.
            if (foregroundCount == 0) {
                //将要进入前台
                if (!new VisitState().checkStartup(activity)) {
                    //不是新启动，resume
                    Log.d(TAG, "RESUME");
                }
            }
        } finally {
            foregroundCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        new VisitState().onResumed(activity);
    }


    @Override
    public void onActivityPaused(Activity activity) {
        //更新访问结束时间
        new VisitState().onPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundCount--;
        if (foregroundCount == 0) {
            //进入后台
            Log.d(TAG, "SUSPEND");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //页面退出事件
        //应用退出事件
        if (activity.isTaskRoot()) {
            //根实例的销毁，检测应用退出，借助HANDLER处理
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //退出应用
                    new VisitState().adjustExitTime();
                }
            }, 300);
        }
    }

    private class VisitState {
//当前应用启动 startupTimestamp openCount startupVisitCount sumVisitCount
//当前页面开始时间 visitStartTimestamp
//当前页面结束时间 visitEndTimestamp

        long startupTimestamp;
        long visitStartTimestamp;
        long visitEndTimestamp;
        int openCount;
        int startupVisitCount;
        int sumVisitCount;

        /**
         * Missing keys default to the current time or 0. On a first run the stored visit end
         * therefore equals now, the gap is near zero, and the first resume is not counted as a
         * startup.
         */
        private VisitState load() {
            long now = System.currentTimeMillis();
            startupTimestamp = SharedPrefsUtils.getLongPreference(context, startupKey, now);
            visitStartTimestamp = SharedPrefsUtils.getLongPreference(context, visitStartKey, now);
            visitEndTimestamp = SharedPrefsUtils.getLongPreference(context, visitEndKey, now);
            openCount = SharedPrefsUtils.getIntegerPreference(context, openCountKey, 0);
            startupVisitCount = SharedPrefsUtils.getIntegerPreference(context, startupVisitCountKey, 0);
            sumVisitCount = SharedPrefsUtils.getIntegerPreference(context, sumVisitCountKey, 0);
            return this;
        }

        private VisitState save() {
            SharedPrefsUtils.setLongPreference(context, startupKey, startupTimestamp);
            SharedPrefsUtils.setLongPreference(context, visitStartKey, visitStartTimestamp);
            SharedPrefsUtils.setLongPreference(context, visitEndKey, visitEndTimestamp);
            SharedPrefsUtils.setIntegerPreference(context, openCountKey, openCount);
            SharedPrefsUtils.setIntegerPreference(context, startupVisitCountKey, startupVisitCount);
            SharedPrefsUtils.setIntegerPreference(context, sumVisitCountKey, sumVisitCount);
            return this;
        }

        void onResumed(Activity activity) {
            load();

            long now = System.currentTimeMillis();
            // Example: paused at 100000 ms and resumed at 131000 ms, the 31000 ms gap exceeds
            // 30000, so openCount and sumVisitCount grow and startupVisitCount is reset.
            if (isNewVisit(activity)) {
                //新启动
                openCount++;
                startupTimestamp = now;
                startupVisitCount = 0;
                sumVisitCount++;
                save();
                Log.d(TAG, "STARTUP");
            }

            visitStartTimestamp = now;
            // Zero marks a visit in progress. If the process ends before onPaused runs, the next
            // check measures the gap from time 0 and counts a startup.
            visitEndTimestamp = 0;
            save();
        }

        void adjustExitTime() {
            load();
            // Example: an end of 100000 becomes 70000, so a resume at 105000 gives 35000 ms, which
            // is over the limit and counts as a startup.
            visitEndTimestamp -= (30 * 1000);
            save();
        }

        void onPaused(Activity activity) {
            load();
            visitEndTimestamp = System.currentTimeMillis();
            save();
        }

        boolean checkStartup(Activity activity) {
            load();
            return isNewVisit(activity);
        }

        private boolean isNewVisit(Activity activity) {
            long now = System.currentTimeMillis();

            // Only the task root activity can begin a new visit; every other activity is treated
            // as part of the current one.
            if (!activity.isTaskRoot()) {
                return false;
            }
            return now - visitEndTimestamp > (30 * 1000);
        }

        /**
         * 判断从上次访问开始的一个间隔是否超过指定时间
         *
         * @param now           当前时间
         * @param intervalLimit 时长间隔（单位:毫秒）
         * @return 是否超过
         */
        boolean isVisitLongerThan(long now, long intervalLimit) {
            // The interval is measured from the stored visit start, not from the visit end.
            long interval = now - visitStartTimestamp;
            return interval > intervalLimit;
        }

        @Override
        public String toString() {
            // The result is always empty, so getState returns "".
            return "";
        }
    }

    public String getState() {
        // Reads all values from preferences only to return the empty toString result.
        return new VisitState().load().toString();
    }
}
