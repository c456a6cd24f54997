package com.galnetra.analytics;

import android.location.Location;

import com.galnetra.analytics.util.NumberFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置采样：每个位置记为一条上报数据
 */
public class LocationRecorder {

    public static void record(Location location) {
        Map<String, String> params = new HashMap<>();
        params.put("lat", NumberFormatter.formatDouble(location.getLatitude()));
        params.put("lng", NumberFormatter.formatDouble(location.getLongitude()));
        params.put("accuracy", NumberFormatter.formatFloat(location.getAccuracy()));
        params.put("provider", location.getProvider());
        GalnetraAnalytics.recordEvent("location", params);
    }
}
