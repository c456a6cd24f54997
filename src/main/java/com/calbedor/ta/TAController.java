package com.calbedor.ta;

import android.content.Context;

import com.calbedor.ta.entity.TRSOperationInfo;
import com.calbedor.ta.proguard.AnalyticsService;
import com.calbedor.ta.proguard.runnables.SendWMDeviceIdRunnable;
import com.calbedor.ta.proguard.utils.Logger;

import java.util.Map;

/**
 * Singleton entry of TA SDK.<br /> You must call {@linkplain #init(Context)} or {@linkplain #init(Context, TAConfigure)}
 * before other method.
 *
 */
@SuppressWarnings("unused")
public class TAController implements ITAConstant {

    /**
     * Null until an init call succeeds. Until then every method below does nothing, or returns
     * null or IRecorder.EMPTY. A later successful init replaces the previous service.
     */
    private static AnalyticsService sTaService;

    /**
     * Initialize with user defined configure.
     *
     * @param applicationContext {@link Context}
     * @param configure {@link TAConfigure}
     */
    public static void init(Context applicationContext, TAConfigure configure) {
        // Validation or construction errors are logged, not thrown. On failure sTaService keeps
        // its previous value, which is null on the first call.
        try {
            AnalyticsService.validateInit(applicationContext, configure);
            // Only the application context is handed to the service, so an Activity passed in is
            // not kept by it.
            sTaService = new AnalyticsService(applicationContext.getApplicationContext(), configure);
        } catch (Exception e) {
            Logger.eForDeveloper("TA SDK init error.", e);
        }
    }

    /**
     * Initialize with configure from AndroidManifest.xml.
     *
     * @param applicationContext {@link Context}
     */
    public static void init(Context applicationContext) {
        try {
            // Missing manifest keys arrive as null, 0 or false and are left for validateInit to
            // judge.
            TAConfigure config = new TAConfigure.Builder(applicationContext).build();
            AnalyticsService.validateInit(applicationContext, config);
            sTaService = new AnalyticsService(applicationContext.getApplicationContext(), config);
        } catch (Exception e) {
            Logger.eForDeveloper("TA SDK init error.", e);
        }
    }

    public static TAConfigure getCurrentConfigure() {
        if (sTaService == null) {
            return null;
        }
        return sTaService.getConfigure();
    }

    public static void applyConfigure(TAConfigure configure) {
        if (sTaService != null) {
            // Ignored before init.
            sTaService.onConfigureChanged(configure);
        }
    }

    /**
     * Associates the user's WM device ID with its own ID.
     *
     * @param wmDeviceId
     *            The user's WM device ID.
     * @param selfDeviceId
     *            The user's id.
     */
    public static void sendAppSelfDeviceID(String wmDeviceId,String selfDeviceId) {
        if (sTaService != null) {
            sTaService.setSelfDeviceId2(wmDeviceId,selfDeviceId);
        }
    }

    /**
     * Send user's WM device ID.
     * @param wmDeviceId The user's WM device ID.
     * @param callback A callback in the thread (not UI Thread).
     */
    public static void updateSMDeviceId(String wmDeviceId, Action callback) {
        // Unlike the other methods, this does not check sTaService. Every call starts a new
        // thread, and the callback runs on that thread, not the UI thread.
        new Thread(new SendWMDeviceIdRunnable(wmDeviceId, callback)).start();
    }

    /**
     * Associates the user's custom ID.
     *
     * @param selfDeviceId
     *            The user's id.
     */
    public static void sendAppSelfDeviceID(String selfDeviceId) {
        if (sTaService != null) {
            sTaService.setSelfDeviceId2(null,selfDeviceId);
        }
    }


    /**
     * Enable/disable debug mode.
     *
     * @param debuggable debuggable or not
     */
    public static void setDebuggable(boolean debuggable) {
        if (sTaService != null) {
            TAConfigure configure = getCurrentConfigure();
            if (configure == null) {
                return;
            }
            // An unchanged value returns early, so no configure change is applied. Otherwise a
            // copy differing only in debugable is applied.
            if (debuggable == configure.debugable()) {
                return;
            }
            applyConfigure(new TAConfigure.Builder(getCurrentConfigure()).debugable(debuggable).build());
        }
    }

    public static void reset() {
    }

    /**
     * Correlation the third party ID with system ID.
     *
     * @param third_party_type type of the third party ID.
     * @param third_party_id third party id text.
     * @param params properties relates to third party id.
     */
    public static void setCorrelationWithOthers(
            String third_party_type,
            String third_party_id,
            Map<String, String> params) {
        if (sTaService != null) {
            sTaService.correlateWithOthers(third_party_type, third_party_id, params);
        }
    }

    /**
     * Record a general event.
     *
     * @param info operation information
     */
    public static void recordGeneral(TRSOperationInfo info) {
        if (sTaService == null) {
            return;
        }
        // A null info is dropped silently.
        if (info != null) {
            sTaService.onEvent(info.getEventCode(), info);
        }
    }

    /**
     * Record a general event with duration.
     *
     * @param info operation information
     */
    public static void recordGeneralWithDuration(TRSOperationInfo info) {
        if (sTaService == null) {
            return;
        }
        if (info != null) {
            // A duration of zero or less is treated as unset and computed in place on the caller's
            // object. A positive duration set by the caller is kept.
            if (info.getDuration() <= 0) {
                info.calDuration();
            }
            sTaService.onEvent(info.getEventCode(), info);
        }
    }

    /**
     * Set a listener to monitor application status changes.
     *
     * @param listener callback of application event
     */
    public static void setApplicationEventListener(ApplicationEventListener listener) {
        if (sTaService != null) {
            sTaService.setApplicationEventListener(listener);
        }
    }

    /**
     * To expose recorder of TA SDK.
     *
     * @return event recorder.
     */
    public static IRecorder getRecorder() {
        // Returns a no-op recorder rather than null, so callers need no null check before init.
        if (sTaService == null) {
            return IRecorder.EMPTY;
        }
        return sTaService;
    }

    /**
     * Set current location.
     *
     * @param lat latitude
     * @param lng longitude
     */
    public static void setLocation(double lat, double lng) {
        if (sTaService != null) {
            sTaService.onLatLngChanged(lat, lng);
        }
    }

    /**
     * Callback.
     */
    public interface Action {

        /**
         * Called when work is done.
         */
        void call();
    }
}
