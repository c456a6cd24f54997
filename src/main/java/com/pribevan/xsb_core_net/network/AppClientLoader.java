/*
 * Builds the OkHttp client builder that the network layer gets through the LazyClientLoader hook.
 * builder() may first supply a cookie jar and a header interceptor. newBuilder() then adds
 * optional SSL settings, cookies, a header interceptor, a debug body logger, retry, timeouts and a
 * disk cache, taken from string resources and the application object.
 */
package com.pribevan.xsb_core_net.network;

import android.util.Log;

import com.core.network.ApiManager;
import com.core.network.okhttp.SSLSocketManager;
import com.core.network.option.LazyClientLoader;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.config.HeaderInterceptor;
import com.pribevan.xsb_core_net.config.MyHttpLoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class AppClientLoader implements LazyClientLoader {
    private Interceptor headerInterceptor;
    private CookieJar cookieJar;

    /**
     * Stores both values and returns this, so it can be chained before newBuilder(). Either value
     * may be null, and newBuilder() then uses a default.
     */
    public AppClientLoader builder(CookieJar cookieJar, Interceptor headerInterceptor) {
        this.cookieJar = cookieJar;
        this.headerInterceptor = headerInterceptor;
        return this;
    }

    @Override
    public OkHttpClient.Builder newBuilder() {
        // The socket factory, trust manager and hostname verifier from SSLSocketManager are set
        // only when the HttpsTrust string resource is exactly "1".
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //trust https
        if (XSBCoreApplication.getInstance().getString(R.string.HttpsTrust).equals("1")) {
            SSLSocketManager manager = new SSLSocketManager();
            builder.sslSocketFactory(manager.getSSLSocketFactory(), manager.getX509TrustManager())
                .hostnameVerifier(manager.getHostnameVerifier());
        }
        //读取配置的连接超时时间、读取超时时间
        long connectTimeout = Long.parseLong(XSBCoreApplication.getInstance().getString(R.string.connectTimeout));
        // Both timeouts are string resources read as milliseconds, so a non-numeric value throws
        // NumberFormatException. The read timeout is also used as the write timeout below.
        long readTimeout = Long.parseLong(XSBCoreApplication.getInstance().getString(R.string.readTimeout));
        if (cookieJar == null) {
            // The fallback is written back to the field, so later calls on this loader reuse it.
            cookieJar = XSBCoreApplication.getInstance().getCookieJar();
        }
        if (cookieJar != null) {
            //add cookies
            builder.cookieJar(cookieJar);
        }
        // A new HeaderInterceptor is created on each call when none was supplied.
        builder.addInterceptor(headerInterceptor == null ? new HeaderInterceptor() : headerInterceptor);
        // 调试模式下输出请求日志
        if (ApiManager.isDebuggable()) {
            MyHttpLoggingInterceptor myHttpLoggingInterceptor = new MyHttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e("API_LOG", message);
                }
            });
            myHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Added after the header interceptor, so the logged request already has that
            // interceptor's headers.
            builder.addInterceptor(myHttpLoggingInterceptor);
        }
        builder
            .retryOnConnectionFailure(true)
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .cache(getCache());
        return builder;
    }

    /**
     * Each call creates a new Cache over cacheDir/HttpCache, capped at 10 * 1024 * 1024 =
     * 10,485,760 bytes.
     */
    private static Cache getCache() {
        // 设置缓存路径
        File cacheFile = new File(ApiManager.getContext().getCacheDir(), CACHE_FILENAME);
        return new Cache(cacheFile, CACHE_MAX_SIZE);
    }

    //设置缓存目录
    public static final String CACHE_FILENAME = "HttpCache";
    //设置缓存10M
    public static final int CACHE_MAX_SIZE = 10 * 1024 * 1024;


}
