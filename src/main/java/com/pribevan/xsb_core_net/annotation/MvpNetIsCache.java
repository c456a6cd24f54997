package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 缓存接口返回结果
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MvpNetIsCache {
    CacheMode cacheMode();

    enum CacheMode {
        /**先读缓存，再请求网络*/
        FIRST,
        /**请求网络，失败时读缓存*/
        AFTER,
        /**请求网络并缓存结果*/
        ONLY_TO_CACHE,
        /**有缓存用缓存，没有再请求网络*/
        ONLY_IF_SUCCESS
    }
}
