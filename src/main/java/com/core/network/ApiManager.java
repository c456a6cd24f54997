package com.core.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.core.network.cache.CacheInterceptor;

import okhttp3.OkHttpClient;

/**
 * 网络库入口：保存配置与上下文，按需创建OkHttpClient
 */
public final class ApiManager {

    private static Context sContext;
    private static ApiConfig sApiConfig;
    private static volatile OkHttpClient sClient;

    private ApiManager() {
    }

    public static void init(Context context, ApiConfig.Builder builder) {
        sContext = context.getApplicationContext();
        sApiConfig = builder.build();
        sClient = null;
    }

    public static ApiConfig getApiConfig() {
        return sApiConfig;
    }

    public static Context getContext() {
        return sContext;
    }

    public static OkHttpClient getClient() {
        if (sClient == null) {
            synchronized (ApiManager.class) {
                if (sClient == null) {
                    sClient = sApiConfig.getLazyClientLoader().newBuilder()
                            .addInterceptor(new CacheInterceptor())
                            .build();
                }
            }
        }
        return sClient;
    }

    public static boolean isDebuggable() {
        return sContext != null && (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
