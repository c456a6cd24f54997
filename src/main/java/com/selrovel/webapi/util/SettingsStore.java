package com.selrovel.webapi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储（SharedPreferences）
 */
public final class SettingsStore {

    private static volatile SettingsStore instance;

    private final Context context;

    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("selrovel_webapi", Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * @return application context
     */
    public Context getContext() {
        return context;
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
