/*
 * Default builder source: it retries on connection failure, takes its TLS settings from an
 * SSLSocketManager and adds a disk cache under the app cache directory.
 */
package com.core.network.option.impl;

import android.support.annotation.NonNull;

import com.core.network.ApiManager;
import com.core.network.okhttp.SSLSocketManager;
import com.core.network.option.LazyClientLoader;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class LazyClientLoaderImpl implements LazyClientLoader {
    public static final String CACHE_FILENAME = "HttpCache";
    /**
     * 10240 * 1024 = 10,485,760 bytes, a limit of 10 MiB.
     */
    public static final int CACHE_MAX_SIZE = 10240 * 1024;

    @NonNull
    @Override public OkHttpClient.Builder newBuilder() {
        // Each call makes a new manager and Cache and returns the builder unbuilt, so callers can
        // add more before build().
        final SSLSocketManager manager = new SSLSocketManager();
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .sslSocketFactory(manager.getSSLSocketFactory(), manager.getX509TrustManager())
                .hostnameVerifier(manager.getHostnameVerifier())
                .cache(getCache());
    }

    private static Cache getCache(){
        final File temp = new File(ApiManager.getContext().getCacheDir(), CACHE_FILENAME);
        return new Cache(temp, CACHE_MAX_SIZE);
    }
}
