/*
 * Persists one AES key string under "aes_key" in the private "zyanalytics" preferences, which
 * RateLimiter also uses; getAesKey returns null until setAesKey has stored a value.
 */
package com.galnetra.analytics.report.api;

import android.content.Context;
import android.content.SharedPreferences;

class AesKeyStore {
    private static final String KEY_NAME = "aes_key";
    private final SharedPreferences prefs;

    AesKeyStore(Context context) {
        prefs = context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
    }

    String getAesKey() {
        return prefs.getString(KEY_NAME, null);
    }

    void setAesKey(String aesKey) {
        prefs.edit().putString(KEY_NAME, aesKey).apply();
    }
}
