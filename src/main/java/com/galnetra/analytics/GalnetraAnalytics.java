package com.galnetra.analytics;

import android.app.Application;

import com.galnetra.analytics.util.Logger2;
import com.galnetra.analytics.util.Supplier;

import java.util.Map;

/**
 * 埋点插件入口：初始化，记录事件
 */
public class GalnetraAnalytics {
    private static final String TAG = "GalnetraAnalytics";
    private static Application application;
    private static AnalyticsConfig config;

    public static void init(Application app, AnalyticsConfig analyticsConfig) {
        application = app;
        config = analyticsConfig;
        Logger2.setProvider(new Supplier<AnalyticsConfig>() {
            @Override
            public AnalyticsConfig get() {
                return config;
            }
        });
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
    }
}
