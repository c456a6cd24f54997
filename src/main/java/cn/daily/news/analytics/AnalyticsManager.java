package cn.daily.news.analytics;

import android.app.Application;

/**
 * 日报埋点：初始化
 */
public class AnalyticsManager {
    static InitConfig config;

    public static void initializeWithServices(Application app, String key, String id, InitConfig initConfig, Object pageService, Object eventService) {
        config = initConfig;
    }

    public static class InitConfig {
        final String wmAppKey;
        final long wmAppId;
        final String wmAppUrl;
        boolean debugMode;
        String deviceToken;

        public InitConfig(String wmAppKey, long wmAppId, String wmAppUrl) {
            this.wmAppKey = wmAppKey;
            this.wmAppId = wmAppId;
            this.wmAppUrl = wmAppUrl;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }
    }
}
