/*
 * OkHttp interceptor that turns a cache policy header and an optional max-age header on each
 * request into OkHttp cache control. It then rewrites every response's Cache-Control so the disk
 * cache keeps the response for the chosen time. The policy falls back to a default when the header
 * is absent. The time comes from ApiConfig unless the max-age header holds a non-negative integer.
 */
package com.core.network.cache;

import android.text.TextUtils;

import com.core.network.ApiConfig;
import com.core.network.ApiManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存策略拦截器
 */

public class CacheInterceptor implements Interceptor {
    /**
     * Shared offline cache control, built lazily by defaultCache from the configured cache time.
     */
    private static CacheControl sCacheControl;
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        String cachePolicy = request.header(CachePolicy.headerKey());
        if(TextUtils.isEmpty(cachePolicy))
            cachePolicy = CachePolicy.defaultValue();

        final ApiConfig config = ApiManager.getApiConfig();
        int cacheTime = config.getCacheTime();

        /*---自定义缓存时间---*/
        final String delayMaxAge = request.header(CachePolicy.maxAgeKey());
        // Example: with a config value of 300, a header of 60 gives 60, while -5 or abc leaves
        // 300, and only the parse error is logged.
        if(!TextUtils.isEmpty(delayMaxAge))
        {
            try {
                final int temp = Integer.parseInt(delayMaxAge);
                if (temp >= 0)
                    cacheTime = temp;
            }catch (NumberFormatException e){
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Network is forced for no_cache, and for cache_no_network while online; both custom
        // headers are stripped before the request leaves.
        if(TextUtils.equals(cachePolicy, "no_cache") ||
                (TextUtils.equals(cachePolicy, "cache_no_network") &&
                        ApiManager.isAvailable()))
        {
            request = request.newBuilder()
                    .removeHeader(CachePolicy.headerKey())
                    .removeHeader(CachePolicy.maxAgeKey())
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        }
        else if(TextUtils.equals(cachePolicy, "cache_only") ||
                (TextUtils.equals(cachePolicy, "cache_no_network") &&
                        !ApiManager.isAvailable()))
        {
            request = request.newBuilder()
                    .removeHeader(CachePolicy.headerKey())
                    .removeHeader(CachePolicy.maxAgeKey())
                    .cacheControl(cacheTime == config.getCacheTime() ?
                            defaultCache() :
                            new CacheControl.Builder().maxStale(cacheTime, TimeUnit.SECONDS).build())
                    .build();
        }

        final Response response = chain.proceed(request);
        return response.newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control", "public, max-age=" + cacheTime)
                .build();
    }

    /**
     * 创建最大过期时间的缓存头
     */
    private static final CacheControl defaultCache(){
        // Double-checked lazy creation: the value is built once from the cache time at the first
        // call and kept afterwards.
        if(sCacheControl == null){
            synchronized (CacheInterceptor.class){
                if(sCacheControl == null)
                {
                    sCacheControl = new CacheControl.Builder()
                            .maxStale(ApiManager.getApiConfig().getCacheTime(), TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sCacheControl;
    }
}
