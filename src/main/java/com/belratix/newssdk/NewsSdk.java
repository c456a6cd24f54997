package com.belratix.newssdk;

import android.content.Context;

import com.belratix.android.MAgent;
import com.belratix.newssdk.webview.NewsWebCallback;

/**
 * 资讯SDK入口：初始化、广告类型、调试日志开关与页面回调
 */
public class NewsSdk {

    private static final String SDK_VERSION = "1.0.0";

    private static boolean debugEnabled = false;
    private static String adType = "";
    private static NewsWebCallback newsWebCallback;

    /**
     * 初始化SDK：记下广告类型，准备统计代理的设备uuid
     */
    public static void init(Context context, String adType) {
        NewsSdk.adType = adType;
        MAgent.init(context.getApplicationContext());
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        NewsSdk.debugEnabled = debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static String getAdType() {
        return adType;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * 宿主接收页面打开的资讯项
     */
    public static void setNewsWebCallback(NewsWebCallback callback) {
        newsWebCallback = callback;
    }

    public static NewsWebCallback getNewsWebCallback() {
        return newsWebCallback;
    }
}
