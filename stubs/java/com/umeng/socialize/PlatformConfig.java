package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK (not served): keeps the app keys that are set for each platform and gives them
 * back by platform (null for one that was not set).
 */
public class PlatformConfig {

    private static final Map<SHARE_MEDIA, Platform> configs = new HashMap<>();

    public interface Platform {
    }

    public static class APPIDPlatform implements Platform {
        public String appId;
        public String appkey;
        public String redirectUrl;
    }

    public static void setWeixin(String id, String secret) {
        put(id, secret, null, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setQQZone(String id, String key) {
        put(id, key, null, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        put(key, secret, redirectUrl, SHARE_MEDIA.SINA);
    }

    public static void setDing(String key) {
        put(key, null, null, SHARE_MEDIA.DINGTALK);
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        synchronized (configs) {
            return configs.get(media);
        }
    }

    private static void put(String appId, String appkey, String redirectUrl, SHARE_MEDIA... medias) {
        APPIDPlatform platform = new APPIDPlatform();
        platform.appId = appId;
        platform.appkey = appkey;
        platform.redirectUrl = redirectUrl;
        synchronized (configs) {
            for (SHARE_MEDIA media : medias) {
                configs.put(media, platform);
            }
        }
    }
}
