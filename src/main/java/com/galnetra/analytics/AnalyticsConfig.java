package com.galnetra.analytics;

/**
 * 埋点插件的配置：日志服务器和是否打印日志
 */
public class AnalyticsConfig {
    private final String logServer;
    private final boolean printLog;

    private AnalyticsConfig(Builder builder) {
        logServer = builder.logServer;
        printLog = builder.printLog;
    }

    public String getLogServer() {
        return logServer;
    }

    public boolean isLogEnabled() {
        return printLog;
    }

    public static class Builder {
        private String logServer;
        private boolean printLog;

        public Builder logServer(String logServer) {
            this.logServer = logServer;
            return this;
        }

        public Builder printLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        public AnalyticsConfig build() {
            return new AnalyticsConfig(this);
        }
    }
}
