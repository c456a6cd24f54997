/*
 * Receives every analytics call from the host app and turns it into records for the dispatcher,
 * which queues them on background threads. The constructor builds the shared singletons, the
 * dispatcher, the lifecycle tracker, the shake debugger and the page timer, then sends any
 * configured self device id. Custom events and page views become EventRecord maps stamped with
 * time and session from the lifecycle tracker, and custom events also get a sequence number. Page
 * timing flows from onPageStart through PageTimer to onPageEnd. Each event callback catches and
 * logs its own exceptions, so a failure never reaches the caller.
 */
package com.calbedor.ta.proguard;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.calbedor.ta.ApplicationEventListener;
import com.calbedor.ta.IRecorder;
import com.calbedor.ta.TAConfigure;
import com.calbedor.ta.TAController;
import com.calbedor.ta.entity.TRSAccountEventType;
import com.calbedor.ta.entity.TRSAppEvent;
import com.calbedor.ta.entity.TRSUserAccount;
import com.calbedor.ta.proguard.utils.Logger;
import com.calbedor.ta.proguard.utils.Utils;

import java.util.Map;

@SuppressWarnings("unused")
public class AnalyticsService implements IRecorder, ConfigurableModule,
        LocationListener2, PageEventListener {

    private TAConfigure configure;
    private EventDispatcher dispatcher;
    private AppLifecycleTracker lifecycleTracker;
    private ShakeDebugger shakeDebugger;
    private PageTimer pageTimer;


    public AnalyticsService(Context context, TAConfigure configure) throws Exception {

        // Must run first, because ThreadedDispatcher's constructor reads the session store through
        // Singletons.
        Singletons.init(context, configure);
        this.configure = configure;
        dispatcher = new ThreadedDispatcher(context, configure);
        // The tracker is given this service as its listener, so app lifecycle events come back in
        // through onAppEvent.
        lifecycleTracker = new AppLifecycleTracker(
                context, configure.asQuitWhenStackEmpty(), this);
        shakeDebugger = new ShakeDebugger(configure);
        pageTimer = new PageTimer();
        // Runs last, once the dispatcher exists; ThreadedDispatcher does nothing here when the
        // configuration has no self device id.
        dispatcher.sendSelfDeviceId(configure);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onAppEvent(TRSAppEvent event) {
        try {
            // App events go both to storage and to the shake debugger, which uses startup, resume
            // and suspend events to register or unregister its sensor listener.
            dispatcher.dispatchAppEvent(event);
            shakeDebugger.onAppEvent(event);
        } catch (Exception e) {
            Logger.w("TAService#onEvent(TRSAppEvent).", e);
        }
    }


    @Override
    public void onEvent(String eventCode, Map<String, Object> params) {
        try {

            // An empty or null code becomes an exception, so it is logged through the same catch
            // as other failures and no record is dispatched.
            if (TextUtils.isEmpty(eventCode)) {
                throw new Exception("event code is empty.");
            }

            EventRecord record = new EventRecord();
            // Caller params go in first, so the time, code, session and sequence set below
            // overwrite any caller key of the same name.
            record.addParams(params);
            record.setTime(System.currentTimeMillis());
            record.setEventCode(eventCode);
            record.setSession(lifecycleTracker.buildSessionId());
            record.setSequenceNo(lifecycleTracker.nextSequence());

            // A custom event with the code that onPageEnd emits is treated as a manually reported
            // page view. Its path comes from the se_pt param, its referrer is the last page ended
            // in PageTimer, and its duration is read from se_dur instead of being measured.
            if ("A0010".equals(eventCode)) {
                final String pagePath = Utils.getSafeString(params, "se_pt");
                record.setPagePath(pagePath);
                record.setRefer(pageTimer.getReferrer());
                dispatcher.dispatchPageEvent(record, record.getSafeLong("se_dur"));
                return;
            }

            // All other codes are dispatched with a duration of 0.
            dispatcher.dispatchPageEvent(record);

        } catch (Exception e) {
            Logger.eForDeveloper("MJ record event error.", e);
        }
    }

    @Override
    public void onPageStart(String pagePath) {
        try {
            Logger.i("on page start: " + pagePath);
            pageTimer.startPage(pagePath);
        } catch (Exception e) {
            Logger.eForDeveloper("record page start error.", e);
        }
    }

    @Override
    public void onPageEnd(String pagePath, Map<String, Object> params) {
        try {
            Logger.i("on page end: " + pagePath);
            // endPage removes the entry, so a second onPageEnd for the same path gets null and is
            // only logged.
            PageTimer.PageInfo pageInfo = pageTimer.endPage(pagePath);

            if (pageInfo == null) {
                Logger.w("onPageEnd get a null pageInfo" +
                        ",  probably not call onPageStart() method.");
                return;
            }

            long pageStartTime = pageInfo.startTime;
            if (pageStartTime <= 0) {
                Logger.w("start timestamp is 0.");
                return;
            }

            long endTime = System.currentTimeMillis();
            // Example: a page started at 10000 ms and ended at 13500 ms gives a duration of 3500
            // ms.
            long duration = endTime - pageStartTime;

            EventRecord record = new EventRecord();
            // Referrer and path are set before the caller params, so params may replace them;
            // code, session and time are set after, so they always win.
            record.setRefer(pageInfo.referrer);
            record.setPagePath(pagePath);
            record.addParams(params);
            record.setEventCode("A0010");
            record.setSession(lifecycleTracker.buildSessionId());
            // The record is stamped with the page start time, not the end time; the end is carried
            // by the duration.
            record.setTime(pageStartTime);

            dispatcher.dispatchPageEvent(record, duration);

        } catch (Exception e) {
            Logger.eForDeveloper("record page end error.", e);
        }
    }

    @Override
    public void onEvent(TRSAccountEventType type, TRSUserAccount account) {
        try {
            dispatcher.onAccountChanged(type, account);
        } catch (Exception e) {
            Logger.w("onEvent(TRSAccountEventType, TRSUserAccount)", e);
        }
    }

    @Override
    public void onConfigureChanged(TAConfigure configure) {
        try {
            // The new configure is stored before forwarding, so getConfigure returns it even if a
            // module below throws.
            this.configure = configure;
            dispatcher.onConfigureChanged(configure);
            shakeDebugger.onConfigureChanged(configure);
        } catch (Exception e) {
            Logger.w("TAService#onConfigureChanged()", e);
        }
    }

    @Override
    public void onLatLngChanged(double latitude, double longitude) {
        try {
            dispatcher.onLocationChanged(latitude, longitude);
        } catch (Exception e) {
            Logger.w("TAService#onLatLngChanged()", e);
        }
    }

    public TAConfigure getConfigure() {
        return configure;
    }

    public void setApplicationEventListener(ApplicationEventListener applicationEventListener) {
        if (lifecycleTracker != null) {
            lifecycleTracker.setEventListener(applicationEventListener);
        }
    }


    public void setSelfDeviceId2(String appName, String deviceId) {
        try {
            // ThreadedDispatcher skips the send when the device id is empty.
            dispatcher.sendDeviceId(appName, deviceId);
        } catch (Exception e) {
            Logger.w("setSelfDeviceId(String, String)", e);
        }
    }

    public void setWmDeviceId(String didf, TAController.Action action) {
        try {
            dispatcher.sendWmDeviceId(didf, action);
        } catch (Exception e) {
            Logger.w("setSelfDeviceId(String, String)", e);
        }
    }

    public void correlateWithOthers(String mpId, String deviceId, Map<String, String> params){
        try {
            dispatcher.correlateWithOthers(mpId, deviceId, params);
        } catch (Exception e){
            Logger.w("setCorrelationWithOthers()", e);
        }
    }

    /**
     * The checks run in this order, and the first one that fails throws: non-null context, main
     * process, main thread, non-null configure, non-empty app key, positive mpId.
     */
    public static void validateInit(Context context, TAConfigure configure) throws Exception {
        if (context == null) {
            throw new Exception("context == null");
        }

        if (!Utils.isMainProcess(context)) {
            throw new Exception("you must init SDK in main process.");
        }

        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new Exception("you must init SDK in main thread.");
        }

        if (configure == null) {
            throw new Exception("TAConfigure == null.");
        }

        if (TextUtils.isEmpty(configure.appKey())) {
            throw new Exception("TA appkey is empty.");
        }

        if (configure.mpId() <= 0) {
            throw new Exception("TA mpId is not available.");
        }
    }
}
