/*
 * Turns activity lifecycle callbacks into app-level startup, resume and suspend events. A count of
 * started activities shows when the whole app crosses between foreground and background. On the
 * way in, an exit flag and the time since the last stop decide between a startup and a resume; on
 * the way out, a suspend event carries a duration. Open and visit counters are persisted through
 * SharedPrefsUtils. Together with the session start time and the SDK device id, they form the
 * session id attached to every event. Each event passes through an optional listener before it
 * reaches the recorder.
 */
package com.calbedor.ta.proguard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calbedor.ta.ApplicationEventListener;
import com.calbedor.ta.entity.TRSAppEvent;
import com.calbedor.ta.entity.TRSLaunchMode;
import com.calbedor.ta.proguard.utils.Logger;
import com.calbedor.ta.proguard.utils.SharedPrefsUtils;
import com.calbedor.ta.proguard.utils.Utils;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracker the state of lifecycle of an application.
 *
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Grows by one on each startup event and is persisted under openCountKey, so it survives
     * process restarts and feeds the session id.
     */
    private int openCount;
    /**
     * Not persisted: it starts at 0 in each process, grows on every activity start, and is reset
     * only when exit detection fires.
     */
    private int sessionVisitCount;
    /**
     * Grows on every activity start and is persisted under sumVisitCountKey.
     */
    private int sumVisitCount;
    private long sessionStartTime;
    /**
     * Refreshed on every activity start, not only when the app enters the foreground.
     */
    private volatile long resumeTime;
    private volatile long stopTime;
    private final String openCountKey = "openCount";
    private final String sumVisitCountKey = "sumVisitCount";
    private Context context;
    private TRSLaunchMode launchMode;
    // Number of Activities that are in the foreground.
    private volatile int foregroundCount;
    // Current sequence index of visit;
    private AtomicInteger sequence;

    /**
     * Comes from the constructor's isDuplicated argument; when false, destroying the task root
     * never marks the app as exited.
     */
    private boolean exitCheckEnabled;
    /**
     * Starts true so that the first foreground entry in a process records a startup event.
     */
    private volatile boolean exited = true;
    private volatile boolean taskRootDestroyed = false;
    private volatile Handler handler = new Handler();

    private ConfigurableModule recorder;
    private ApplicationEventListener eventListener;
    
    /**
     * The application context must be an Application, because registration casts it. The handler
     * field is created during construction and uses the constructing thread's Looper, so the
     * delayed exit checks run on that thread.
     */
    AppLifecycleTracker(Context context, boolean isDuplicated, ConfigurableModule recorder) {
        this.context = context.getApplicationContext();
        this.exitCheckEnabled = isDuplicated;
        registerCallbacks(context);
        openCount = SharedPrefsUtils.getIntegerPreference(this.context, openCountKey, 0);
        sessionVisitCount = 0;
        sumVisitCount = SharedPrefsUtils.getIntegerPreference(this.context, sumVisitCountKey, 0);
        sessionStartTime = System.currentTimeMillis();
        resumeTime = sessionStartTime;
        stopTime = sessionStartTime;
        sequence = new AtomicInteger(0);
        this.recorder = recorder;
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

    void setEventListener(ApplicationEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        taskRootDestroyed = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            incrementVisitCount();
            sequence.set(0);
            resumeTime = System.currentTimeMillis();
            // Only the step from zero started activities to one counts as entering the foreground.
            // Starts of further activities while others are visible only bump the visit counts,
            // reset the sequence and move resumeTime.
            if (foregroundCount == 0) {
                Logger.i("app went to foreground");
                // Example: with the last stop at 100000 ms and this start at 131000 ms, the gap is
                // 31000 ms, which is above the 30000 ms limit, so a startup from background is
                // recorded.
                boolean isLongBackground = isLongBackground(resumeTime, stopTime);

                String clzName = getActivityClassName(activity);
                TRSAppEvent event;
                // A startup begins a new session: the open count grows and sessionStartTime moves,
                // which changes the session id of this event and of later ones.
                if (exited || isLongBackground) {
                    Logger.i("app launched or run more than 30s in background, " +
                            "should record startup event.");
                    incrementOpenCount();
                    sessionStartTime = resumeTime;
                    launchMode = isLongBackground ? TRSLaunchMode.FROM_BACKGROUND : TRSLaunchMode.DEFAULT;
                    TRSLaunchMode lm = getLaunchMode(activity);
                    // A launch mode sent in the activity's intent extra overrides the one derived
                    // from the exit flag and the background gap.
                    launchMode = lm == null ? launchMode : lm;

                    event = new TRSAppEvent("bas_startup",
                            launchMode, buildSessionId(), resumeTime, clzName, 0L);

                } else {
                    Logger.i("app resume from background, should record resume event.");
                    // A resume reuses the launch mode stored at the last startup.
                    event = new TRSAppEvent("bas_resume",
                            launchMode, buildSessionId(), resumeTime, clzName, 0L);
                }
                dispatchEvent(activity, event);
            }
        } catch (Exception e) {
            Logger.w("onActivityStarted error.", e);
        } finally {
            // Runs in finally, so the flag and the counter change even when recording failed,
            // which keeps foregroundCount balanced against onActivityStopped.
            exited = false;
            foregroundCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            foregroundCount--;
            if (foregroundCount == 0) {
                Logger.i("app went to background");
                stopTime = System.currentTimeMillis();
                // The duration is measured from the most recent activity start, not from
                // foreground entry, because resumeTime moves on every start. Example: starts at
                // 1000 and 5000 with a final stop at 9000 give 4000.
                long duration = stopTime - resumeTime;
                String className = getActivityClassName(activity);

                dispatchEvent(activity, new TRSAppEvent("bas_suspend",
                        launchMode, buildSessionId(), stopTime, className, duration));
            }
        } catch (Exception e) {
            Logger.w("onActivityStopped() error.", e);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (activity.isTaskRoot()) {
                // The flag is set even when exit checking is disabled.
                taskRootDestroyed = true;
                if (!exitCheckEnabled) {
                    return;
                }
                // The 300 ms delay gives a new activity time to be created first.
                // onActivityCreated clears taskRootDestroyed, so a quick relaunch or recreation
                // cancels the exit.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (taskRootDestroyed) {
                            onAppExited();
                        }
                    }
                }, 300);
            }
        } catch (Exception e) {
            Logger.w("onActivityDestroyed() error.", e);
        }
    }

    private void dispatchEvent(Activity activity, TRSAppEvent event) {
        Logger.i("record event---" + "type:" + event.type()
                + " launchMode: " + event.launchMode()
                + " session:" + event.session());
        try {
            if (eventListener != null) {
                TRSAppEvent e2 = eventListener.onEvent(activity, event);
                // The listener's result replaces the event only when it equals the original; any
                // other result, including null, is dropped.
                event = event.equals(e2) ? e2 : event;
            }
        } catch (Exception e) {
            Logger.w("catch exception when call ApplicationEventListener#onEvent().", e);
        } finally {
            // Runs in finally, so the recorder still receives the event when the listener throws.
            if (recorder != null) {
                recorder.onAppEvent(event);
            }
        }
    }

    private void incrementOpenCount() {
        openCount = openCount + 1;
        SharedPrefsUtils.setIntegerPreference(context, openCountKey, openCount);
    }

    private void incrementVisitCount() {
        sessionVisitCount = sessionVisitCount + 1;
        sumVisitCount = sumVisitCount + 1;
        SharedPrefsUtils.setIntegerPreference(context, sumVisitCountKey, sumVisitCount);
    }

    private String getActivityClassName(Activity activity) {
        // If the component name cannot be read, an empty class name is returned instead.
        String className = "";
        try {
            className = activity.getComponentName().getShortClassName();
        } catch (Exception e) {
            Logger.w("getActivityComponentName()", e);
        }

        return className;
    }

    private TRSLaunchMode getLaunchMode(Activity activity) {
        if (activity == null) {
            return null;
        }
        TRSLaunchMode launchMode = null;
        try {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return null;
            }
            // The extra is looked up under the simple class name of TRSLaunchMode, and only a
            // value of that type is accepted.
            Serializable serializable = intent.getSerializableExtra(TRSLaunchMode.class.getSimpleName());
            if (serializable instanceof TRSLaunchMode) {
                launchMode = (TRSLaunchMode) serializable;
            }
        } catch (Exception e) {
            Logger.w("getLaunchModeFromActivity()", e);
        }

        return launchMode;
    }

    private void onAppExited() {
        Logger.i("there is no living activity, app has exited.");

        // The next foreground entry then records a startup, whatever the background gap.
        exited = true;
        sessionVisitCount = 0;
    }

    int nextSequence() {
        // Restarts at 0 whenever any activity starts, so numbers count within the current activity
        // visit.
        return sequence.getAndIncrement();
    }

    synchronized String buildSessionId() {
        // Joins session start time, open count, session visit count, total visit count and device
        // id with underscores. For example, counts 3, 1 and 10 give <time>_3_1_10_<device id>.
        // SdkState must already be initialized, because its instance is dereferenced here.
        return Utils.formatTaTime(sessionStartTime) + '_' + openCount + '_' + sessionVisitCount
                + '_' + sumVisitCount + '_' + SdkState.getInstance().getDeviceId();
    }

    private boolean isLongBackground(long current, long lastStopTime) {
        final int maxInvalidInterval = 1000 * 30;
        // The comparison is strict, so a gap of exactly 30000 ms still counts as a resume.
        return current - lastStopTime > maxInvalidInterval;
    }
}
