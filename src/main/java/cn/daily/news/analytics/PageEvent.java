package cn.daily.news.analytics;

import android.util.Log;

/**
 * 日报埋点：账号事件
 */
public class PageEvent {
    private static final String TAG = "PageEvent";

    public static void login(String uid, String name) {
        account("login", uid, name);
    }

    public static void logout(String uid, String name) {
        account("logout", uid, name);
    }

    public static void modifyAccount(String uid, String name) {
        account("modifyAccount", uid, name);
    }

    private static void account(String action, String uid, String name) {
        if (AnalyticsManager.config == null) {
            return;
        }
        if (AnalyticsManager.config.debugMode) {
            Log.d(TAG, action + " " + uid + " " + name);
        }
    }
}
