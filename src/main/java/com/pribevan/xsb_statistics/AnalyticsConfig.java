/*
 * Supplies what Analytics needs at initialization: the application context, the SHW and WM keys,
 * id and URL, and the login state and account id that decide the Daily device token.
 */
package com.pribevan.xsb_statistics;

import android.content.Context;

public interface AnalyticsConfig {
    Context getApplicationContext();

    /**
     * 获取舒文统计的key
     * @return shw_key
     */
    String getSHWAnalyticsKey();

    long getWMAppId();

    String getWMAppKey();

    String getWMAppUrl();

    /**
     * 神策数据采集debug模式接口
     */
    String getScDebugUrl();

    /**
     * 神策数据采集的发布接口
     */
    String getScReleaseUrl();

    /**
     * 当前用户是否处于登录状态
     * @return true为已登录，false为未登录
     */
    boolean isLogin();

    /**
     * 获取当前用户的账号
     */
    String getAccountId();
}
