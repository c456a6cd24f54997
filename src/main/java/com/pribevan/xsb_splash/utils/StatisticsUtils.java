/*
 * Small helpers for user-behaviour analytics: build an EventBuilder from category, action, item id
 * and extra text, then pass it to Analytics.reportEvent.
 */
package com.pribevan.xsb_splash.utils;

import android.support.annotation.NonNull;

import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

/**
 * 用户行为监测工具类
 */

public class StatisticsUtils {

    public static EventBuilder getBuilder(String category, String action, String itemId, String other) {
        return new EventBuilder(category, action, itemId, other);
    }

    public static void onEvent(@NonNull EventBuilder builder) {
        Analytics.reportEvent(builder);
    }
}
