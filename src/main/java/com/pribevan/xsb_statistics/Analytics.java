/*
 * Fans app analytics out to two trackers: the AnalyticsManager/PageEvent service, gated by
 * isDailyEnabled, and GalnetraAnalytics, gated by isGalnetraEnabled and a non-empty shwAppKey.
 * initAll, called directly or through init, must run first, because initGalnetra is what stores
 * shwAppKey or turns the Galnetra flag off. The report and track methods read those static fields
 * on every call. Event data arrives either as explicit string arguments (trackEvent) or as an
 * EventBuilder, whose maps reportPage flattens into one string map for both trackers. The
 * remaining methods are helpers for the device IP, the app label and map-to-JSON conversion.
 */
package com.pribevan.xsb_statistics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.galnetra.analytics.GalnetraAnalytics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import cn.daily.news.analytics.AnalyticsManager;
import cn.daily.news.analytics.AnalyticsManager.InitConfig;
import cn.daily.news.analytics.PageEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App应用埋点统计
 */

public class Analytics {
    /**
     * Set only by initGalnetra, from the config's SHW key. It is sent as applicationID, and while
     * it is null or empty both trackEventWithMode and reportPage skip GalnetraAnalytics.
     */
    public static String shwAppKey;
    public static boolean isDailyEnabled = true;
    /**
     * Starts true and is switched to false by initGalnetra when the config holds no SHW key;
     * nothing here sets it back to true.
     */
    public static boolean isGalnetraEnabled = true;
    public static boolean isDebugEnabled = true;

    /**
     * 初始化埋点服务
     */
    public static void initAll(AnalyticsConfig config, @NonNull String appKey, @NonNull String appSecret, boolean isDebugMode) {
        // The Daily service is initialized before Galnetra, and each step is skipped when its flag
        // is already false.
        if (isDailyEnabled) {
            initDaily(config,appKey,appSecret, isDebugMode);
        }
        if (isGalnetraEnabled) {
            initGalnetra(config, appKey, isDebugMode);
        }
    }

    /**
     * 初始化埋点服务（各统计的key取自config），并设置渠道；设备id由各统计自行获取
     */
    public static void init(AnalyticsConfig config, String channel, String deviceId, boolean isDebugMode) {
        setChannel(channel);
        // The WM app id is a long turned into text, e.g. 1234L becomes "1234", and is passed as
        // the appSecret that initDaily receives as appId. setChannel runs before any
        // initialization.
        initAll(config, config.getWMAppKey(), String.valueOf(config.getWMAppId()), isDebugMode);
    }

    public static void initWithKey(AnalyticsConfig config, String key, boolean enableGalnetra) {

    }

    /**
     * @param isDebugMode 是否使用debug模式
     */
    public static void setDebug(boolean isDebugMode) {

    }

    /**
     * 发送事件
     *
     * @param userId       用户ID
     * @param ip           账户的IP地址
     * @param targetId     目标ID
     * @param organization 统计信息的机构ID
     * @param targetUrl    跳转页面的URL地址
     * @param comment      相关评论或评分内容
     * @param sex          用户性别
     * @param profession   用户职业
     * @param age          用户年龄
     * @param url          访问的URL
     */
    public static void trackEventWithMode(String event, String userId, String ip, String targetId, String organization, String targetUrl, String comment, String sex, String profession, String age, String url, boolean isJumpLogin) {
        if (isGalnetraEnabled) {
            // Without the key no event is recorded, even if the flag is still true, e.g. when
            // initGalnetra was never called.
            if (TextUtils.isEmpty(shwAppKey)) {
                return;
            }
            // Only non-empty arguments become entries, so userId "u1" with every other field null
            // or "" gives just {userid=u1, applicationID=key}. applicationID is always present.
            ArrayMap<String, String> params = new ArrayMap<>();
            if (!TextUtils.isEmpty(userId)) {
                params.put("userid", userId);
            }

            if (!TextUtils.isEmpty(ip)) {
                params.put("ip", ip);
            }

            if (!TextUtils.isEmpty(targetId)) {
                params.put("targetID", targetId);
            }

            if (!TextUtils.isEmpty(organization)) {
                params.put("organization", organization);
            }
            params.put("applicationID", shwAppKey);

            if (!TextUtils.isEmpty(targetUrl)) {
                params.put("targetURL", targetUrl);
            }

            if (!TextUtils.isEmpty(comment)) {
                params.put("comment", comment);
            }

            if (!TextUtils.isEmpty(sex)) {
                params.put("sex", sex);
            }

            if (!TextUtils.isEmpty(profession)) {
                params.put("profession", profession);
            }

            if (!TextUtils.isEmpty(age)) {
                params.put("age", age);
            }

            if (!TextUtils.isEmpty(url)) {
                params.put("url", url);
            }
            if (isJumpLogin) {
                GalnetraAnalytics.recordEvent(event, params, true);
            } else {
                GalnetraAnalytics.recordEvent(event, params);
            }
        }
    }

    /**
     * 发送事件，isJumpLogin为false
     *
     * @param event 需要发送的事件
     * @param ip    用户的IP地址
     */
    public static void trackEvent(String event, String userId, String ip, String targetId, String organization, String targetURL, String comment, String sex, String profession, String age, String url) {
        trackEventWithMode(event, userId, ip, targetId, organization, targetURL, comment, sex, profession, age, url, false);
    }

    public static void setLocation(double latitude, double longitude) {

    }

    public static void setRetryPolicy(int maxNums, int maxTimes, boolean allowLarge) {
    }

    /**
     * Returns the device's IPv4 address as dotted text. It returns null when there is no connected
     * network, when the network type is neither mobile nor Wi-Fi, or when listing the interfaces
     * throws.
     */
    public static String getLocalIp(Context con) {
        ConnectivityManager connectivityManager = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用移动网络
                try {
                    // On mobile data every network interface is scanned, and the first
                    // non-loopback IPv4 address found on any of them is returned, so the result
                    // depends on interface order.
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface nif = en.nextElement();
                        Enumeration<InetAddress> inet = nif.getInetAddresses();
                        while (inet.hasMoreElements()) {
                            InetAddress ip = inet.nextElement();
                            if (!ip.isLoopbackAddress() && ip
                                    instanceof Inet4Address) {
                                return ip.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {// 当前使用无线网络
                WifiManager wifiManager = (WifiManager) con.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // The service is taken from the application context, and the int address it
                // reports is formatted by ipToString.
                return wifiManager != null ? ipToString(wifiManager.getConnectionInfo().getIpAddress()) : null;
            }
        }
        return null;
    }

    public static <T extends AppCompatActivity> void registerActivity(Class<T> activityClass) {

    }

    public static void setUserId(@NonNull String userId) {

    }

    public static void setUserId(EventBuilder event) {

    }

    public static void setChannel(String name) {

    }

    public static void setChannel(@NonNull EventBuilder event) {

    }

    /**
     * Merges the builder's dimensions and metrics with the optional extra maps into one string
     * map. It sends that map to each enabled tracker, using the event's action as the event name.
     */
    public static void reportPage(@NonNull EventBuilder event, Map<String, Object> dimensions, Map<String, Object> metrics) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Maps are merged in this order, so a repeated key takes its value from the later map: a
        // value in the metrics argument overrides the same key from the builder's dimensions. Null
        // maps count as empty and null values are dropped; other values become text through
        // String.valueOf, e.g. 3 becomes "3".
        for (Map<String, Object> map : Arrays.asList(event.getDimensions(), event.getMetrics(), dimensions, metrics)) {
            for (Map.Entry<String, Object> entry : map == null ? Collections.<String, Object>emptyMap().entrySet() : map.entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // These two entries are written after the merge, so the category and label replace any
        // se_name or ce_name supplied in the maps.
        params.put(StatisticsKeys.SE_NAME, event.getCategory());
        params.put("ce_name", event.getLabel());
        if (isDailyEnabled) {
            // The page type is whatever the builder stored under pageType. If that value was null,
            // it was dropped in the merge and null is passed here.
            PageEvent.createPageEvent(null, event.getAction(), params.get(StatisticsKeys.PAGE_TYPE), false)
                    .setEventName(event.getCategory()).setParams(params).build().send();
        }
        if (isGalnetraEnabled && !TextUtils.isEmpty(shwAppKey)) {
            // applicationID is added only after the Daily event has been built and sent, so only
            // the Galnetra call gets it.
            params.put("applicationID", shwAppKey);
            GalnetraAnalytics.recordEvent(event.getAction(), params);
        }
    }

    /**
     * reportClick, reportEvent and track all go through reportPage with no extra maps.
     */
    public static void reportClick(@NonNull EventBuilder event) {
        reportPage(event, null, null);
    }

    public static void reportEvent(@NonNull EventBuilder event) {
        reportClick(event);
    }

    public static void track(@NonNull EventBuilder event) {
        reportClick(event);
    }

    public static void reportExposure(@NonNull EventBuilder event) {

    }

    public static void reportError(@NonNull EventBuilder event) {

    }

    public static void reportFinish(@NonNull EventBuilder event) {

    }

    /**
     * Reads the lowest byte as the first octet, matching the byte order of WifiInfo.getIpAddress,
     * so 0x0100A8C0 gives 192.168.0.1. Masking with 0xFF after each shift keeps every octet in
     * 0..255, even when the arithmetic shift sign-extends a negative int.
     */
    public static String ipToString(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * An empty SHW key turns Galnetra off for the rest of the process and nothing is initialized.
     * The key that gets stored is always the one read from config.
     */
    public static void initGalnetra(AnalyticsConfig config, @NonNull String shw_key, boolean isDebugMode) {
        if (TextUtils.isEmpty(config.getSHWAnalyticsKey())) {
            isGalnetraEnabled = false;
            return;
        }
        // The log server address comes from a string resource, and log printing follows
        // isDebugMode. The application context must be an Application instance, or the cast in the
        // init call throws ClassCastException.
        shwAppKey = config.getSHWAnalyticsKey();
        // 传入参数初始化插件
        com.galnetra.analytics.AnalyticsConfig instance = new com.galnetra.analytics.AnalyticsConfig.Builder().logServer(config.getApplicationContext().getString(com.pribevan.xsb_main.R.string.galnetra_log_server))
                .printLog(isDebugMode)
                .build();
        // 初始化插件
        GalnetraAnalytics.init((Application) config.getApplicationContext(), instance);// init过程
    }


    public static void initDaily(AnalyticsConfig config, @NonNull String key, @NonNull String appId, boolean isDebugMode) {
        // The InitConfig always takes the WM key, id and URL from config. initializeWithServices
        // gets the key and appId arguments instead, which init fills from the same config values.
        InitConfig initConfig = new InitConfig(config.getWMAppKey(), config.getWMAppId(), config.getWMAppUrl());
        initConfig.setDebugMode(isDebugMode);
        // The account id is used as the device token only for a logged-in user with a non-empty
        // id; otherwise no token is set.
        if (!TextUtils.isEmpty(config.getAccountId()) && config.isLogin()) {
            initConfig.setDeviceToken(config.getAccountId());
        }
        AnalyticsManager.initializeWithServices((Application) config.getApplicationContext(), key, appId, initConfig, null, null);// init过程
    }

    /**
     * Resolves the app label from the package's label resource id. It returns null only when the
     * package lookup throws NameNotFoundException.
     */
    public static String getAppName(Context con) {
        try {
            PackageInfo packageInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return con.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }


    public static void setTag(@NonNull String tag) {

    }

    /**
     * Each of the three log methods forwards msg and name to a PageEvent call only while Daily
     * tracking is enabled: logInfo to login, logWarn to logout, logError to modifyAccount.
     */
    public static void logInfo(@NonNull String msg, @NonNull String name) {
        if (isDailyEnabled) {
            PageEvent.login(msg, name);
        }
    }

    public static void logWarn(@NonNull String msg, @NonNull String name) {
        if (isDailyEnabled) {
            PageEvent.logout(msg, name);
        }
    }

    public static void logError(@NonNull String msg, @NonNull String name) {
        if (isDailyEnabled) {
            PageEvent.modifyAccount(msg, name);
        }
    }

    /**
     * Returns null for a null or empty map, and also when JSONObject.put throws, for example on a
     * Double.NaN value. Otherwise each entry's value is put as it is under its key.
     */
    public static JSONObject toJson(Map<String, Object> map) {
        if (map != null && map.size() != 0) {
            try {
                JSONObject object = new JSONObject();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
                return object;
            } catch (JSONException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        return null;
    }
}
