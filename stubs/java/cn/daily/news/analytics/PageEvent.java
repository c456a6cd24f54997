package cn.daily.news.analytics;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the daily analytics SDK's PageEvent (another module of the app's makers, not served).
 * 日报埋点：页面、点击事件与账号事件，上报到埋点服务器
 */
public class PageEvent {
    private static final String TAG = "PageEvent";

    private final EventBuilder builder;
    private final long startTime;

    private PageEvent(EventBuilder builder) {
        this.builder = builder;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * 创建事件
     *
     * @param eventCode  事件编号
     * @param pageName   页面名称
     * @param isPageStay 是否页面停留事件：build 时开始计时，由 {@link #sendPageEnd()} 上报停留时长
     */
    public static EventBuilder createPageEvent(Context context, String eventCode, String pageName, boolean isPageStay) {
        return new EventBuilder(eventCode, pageName, isPageStay);
    }

    /**
     * 上报事件
     */
    public void send() {
        report(null);
    }

    /**
     * 按统计动作再上报一次（事件参数带 statisticsAction）
     */
    public void sendStatisticsAction() {
        builder.params.put("statisticsAction", "1");
        report(null);
    }

    /**
     * 页面结束：上报停留时长（毫秒），只对页面停留事件有效
     */
    public void sendPageEnd() {
        if (!builder.isPageStay) {
            return;
        }
        report(System.currentTimeMillis() - startTime);
    }

    private void report(Long duration) {
        Map<String, String> event = new LinkedHashMap<>(builder.params);
        event.put("eventCode", builder.eventCode);
        event.put("pageName", builder.pageName);
        if (duration != null) {
            event.put("duration", String.valueOf(duration));
        }
        post(event);
    }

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
        Map<String, String> event = new LinkedHashMap<>();
        event.put("eventCode", action);
        event.put("uid", uid);
        event.put("name", name);
        post(event);
    }

    private static void post(Map<String, String> event) {
        if (AnalyticsManager.config == null) {
            return;
        }
        if (AnalyticsManager.config.debugMode) {
            Log.d(TAG, event.toString());
        }
        AnalyticsManager.post(event);
    }

    /**
     * 事件的参数
     */
    public static class EventBuilder {
        final String eventCode;
        final String pageName;
        final boolean isPageStay;
        final Map<String, String> params = new LinkedHashMap<>();

        EventBuilder(String eventCode, String pageName, boolean isPageStay) {
            this.eventCode = eventCode;
            this.pageName = pageName;
            this.isPageStay = isPageStay;
        }

        /** 事件名称 */
        public EventBuilder setEventName(String eventName) {
            return put("eventName", eventName);
        }

        /** 动作名称 */
        public EventBuilder setActionName(String actionName) {
            return put("actionName", actionName);
        }

        /** 稿件的媒立方id */
        public EventBuilder setMlfId(Object mlfId) {
            return put("mlfId", String.valueOf(mlfId));
        }

        /** 稿件id */
        public EventBuilder setNewsId(Object newsId) {
            return put("newsId", String.valueOf(newsId));
        }

        /** 稿件标题 */
        public EventBuilder setNewsTitle(String newsTitle) {
            return put("newsTitle", newsTitle);
        }

        /** 稿件链接 */
        public EventBuilder setNewsUrl(String newsUrl) {
            return put("newsUrl", newsUrl);
        }

        /** 频道id */
        public EventBuilder setChannelId(String channelId) {
            return put("channelId", channelId);
        }

        /** 频道名称 */
        public EventBuilder setChannelName(String channelName) {
            return put("channelName", channelName);
        }

        /** 栏目id */
        public EventBuilder setTabId(String tabId) {
            return put("tabId", tabId);
        }

        /** 栏目名称 */
        public EventBuilder setTabName(String tabName) {
            return put("tabName", tabName);
        }

        /** 来源（触发方式，如频道切换） */
        public EventBuilder setSource(String source) {
            return put("source", source);
        }

        /** 对象类型，如稿件 C01、频道 C90 */
        public EventBuilder setObjectType(String objectType) {
            return put("objectType", objectType);
        }

        /** 对象（如地方号）id */
        public EventBuilder setObjectId(String objectId) {
            return put("objectId", objectId);
        }

        /** 对象（如地方号）名称 */
        public EventBuilder setObjectName(String objectName) {
            return put("objectName", objectName);
        }

        /** 分享平台 */
        public EventBuilder setShareType(String shareType) {
            return put("shareType", shareType);
        }

        /** 页面的阅读比例 */
        public EventBuilder setPagePercent(String pagePercent) {
            return put("pagePercent", pagePercent);
        }

        /** 搜索关键词 */
        public EventBuilder setKeyword(String keyword) {
            return put("keyword", keyword);
        }

        /** 其余参数 */
        public EventBuilder setParams(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        private EventBuilder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PageEvent build() {
            return new PageEvent(this);
        }

        /** 生成并上报事件 */
        public PageEvent send() {
            PageEvent event = build();
            event.send();
            return event;
        }
    }
}
