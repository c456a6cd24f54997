/*
 * Lazily creates the shared event store, session store, HTTP client and sender. Each is built on
 * first access, with a null check both outside and inside a lock on the matching class object, so
 * concurrent first calls build only one. The event store and sender read SdkState, so init must
 * run before either is first used.
 */
package com.calbedor.ta.proguard;

import android.content.Context;

import com.calbedor.ta.TAConfigure;
import com.calbedor.ta.proguard.http.HttpClient;

/**
 * 作用:管理Sdk单例
 *
 */
public class Singletons {

    private static EventStore eventStore;
    private static SessionStore sessionStore;
    private static ApiService sender;
    private static HttpClient httpClient;

    public static EventStore getEventStore() {
        if (eventStore != null) {
            return eventStore;
        }
        synchronized (EventStore.class) {
            if (eventStore == null) {
                // The context comes from SdkState, which must already be initialized.
                eventStore = new SqliteEventStore(SdkState.getInstance().getContext());
            }
        }
        return eventStore;
    }

    public static SessionStore getSessionStore() {
        if (sessionStore != null) {
            return sessionStore;
        }
        synchronized (SessionStore.class) {
            if (sessionStore == null) {
                sessionStore = new DataUploadThread();
            }
        }
        return sessionStore;
    }

    static HttpClient getHttpClient() {
        if (httpClient != null) {
            return httpClient;
        }
        synchronized (HttpClient.class) {
            if (httpClient == null) {
                httpClient = new HttpClient();
            }
        }
        return httpClient;
    }

    public static ApiService getSender() {
        if (sender != null) {
            return sender;
        }
        synchronized (ApiService.class) {
            if (sender == null) {
                // The URL is read only once, when the sender is first created.
                sender = new HttpEventSender(SdkState.getInstance().getUrl());
            }
        }
        return sender;
    }


    static void init(Context context, TAConfigure configure) {
        // Only SdkState is set up here; the stores, client and sender are still built on first
        // access.
        SdkState.init(context, configure);
    }
}
