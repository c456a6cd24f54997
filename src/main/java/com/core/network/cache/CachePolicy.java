package com.core.network.cache;

/**
 * 请求头里的缓存策略：no_cache、cache_no_network、cache_only
 */
public final class CachePolicy {

    private CachePolicy() {
    }

    public static String headerKey() {
        return "Cache-Policy";
    }

    public static String maxAgeKey() {
        return "Cache-Max-Age";
    }

    public static String defaultValue() {
        return "no_cache";
    }
}
