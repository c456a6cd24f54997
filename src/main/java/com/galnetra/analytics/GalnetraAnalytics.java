package com.galnetra.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.galnetra.analytics.config.Endpoints;
import com.galnetra.analytics.location.LocationProvider;
import com.galnetra.analytics.report.api.ReportUploader;
import com.galnetra.analytics.util.ActivityTracker;
import com.galnetra.analytics.util.Logger2;
import com.galnetra.analytics.util.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 埋点插件入口：初始化，记录事件（写入本地队列，立即上报的事件马上上报，其余在应用转入后台时上报）
 */
public class GalnetraAnalytics {
    private static final String TAG = "GalnetraAnalytics";
    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor();
    private static Application application;
    private static AnalyticsConfig config;
    private static ReportUploader uploader;

    public static void init(Application app, AnalyticsConfig analyticsConfig) {
        application = app;
        config = analyticsConfig;
        Logger2.setProvider(new Supplier<AnalyticsConfig>() {
            @Override
            public AnalyticsConfig get() {
                return config;
            }
        });
        Endpoints.setLogServer(analyticsConfig.getLogServer());
        ReportQueue.init(app);
        uploader = new ReportUploader(app);
        new ActivityTracker().startTracking(app, new AppListener());
    }

    public static void recordEvent(String event, Map<String, String> params) {
        recordEvent(event, params, false);
    }

    /**
     * @param immediate 是否立即上报
     */
    public static void recordEvent(String event, Map<String, String> params, boolean immediate) {
        if (application == null) {
            Logger2.warn(TAG, "not initialized, event dropped: " + event);
            return;
        }
        Logger2.debug(TAG, (immediate ? "event (immediate) " : "event ") + event + " " + params);
        JSONObject report = new JSONObject(params);
        try {
            report.put("event", event);
            report.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            Logger2.errorWithException(TAG, "event dropped: " + event, e);
            return;
        }
        ReportQueue.add(immediate ? ReportQueue.Priority.PRIORITIZED : ReportQueue.Priority.NORMAL, report);
        if (immediate) {
            upload(true);
        }
    }

    private static void upload(final boolean prioritizedOnly) {
        final ReportUploader reportUploader = uploader;
        UPLOADS.execute(new Runnable() {
            @Override
            public void run() {
                reportUploader.upload(prioritizedOnly);
            }
        });
    }

    /**
     * 前台时频繁采样位置（允许定位时），转入后台时上报本地数据并减少采样
     */
    private static class AppListener implements ActivityTracker.ActivityListener {
        @Override
        public void onActivityStarted(Activity activity, ActivityTracker.PreviousActivityInfo info) {
        }

        @Override
        public void onActivityStopped(Activity activity, ActivityTracker.DurationInfo info) {
        }

        @Override
        public void onAppForeground(Context context) {
            LocationProvider.getInstance().requestFrequentUpdates(context);
            Location location = LocationProvider.getInstance().getLastKnownLocation(context);
            if (location != null) {
                LocationRecorder.record(location);
            }
        }

        @Override
        public void onAppBackground(Context context) {
            LocationProvider.getInstance().requestInfrequentUpdates(context);
            upload(false);
        }
    }
}
