/*
 * Supplies a non-null OkHttpClient.Builder on each call.
 */
package com.core.network.option;

import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * 网络请求对象延时加载
 */
public interface LazyClientLoader {
    @NonNull OkHttpClient.Builder newBuilder();
}
