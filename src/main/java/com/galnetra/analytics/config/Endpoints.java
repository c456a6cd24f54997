package com.galnetra.analytics.config;

/**
 * 日志服务器的接口地址（取自 AnalyticsConfig 的日志服务器），请求参数接在其后
 */
public class Endpoints {
    /** 获取密钥 */
    public static String KEY_FETCH_URL;
    /** 上报数据 */
    public static String SUBMIT_URL;

    public static void setLogServer(String logServer) {
        KEY_FETCH_URL = logServer + "/shw/key?";
        SUBMIT_URL = logServer + "/shw/submit?";
    }
}
