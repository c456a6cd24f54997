/*
 * Typed wrappers over the app's default SharedPreferences for string, float, long, int and boolean
 * values. Each call looks up the default preferences for the given Context. Getters return the
 * stored value or the supplied default (null for strings). Setters write one key and commit
 * synchronously, returning the result of commit(). No state is kept between calls; reading a key
 * with a different type than it was stored with throws ClassCastException from SharedPreferences.
 */
package com.calbedor.ta.proguard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 *
 * description: 获取和读取共享偏好设置
 *
 */
public final class SharedPrefsUtils {

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private SharedPrefsUtils() {

    }

    public static String getStringPreference(Context context, String key) {

        // A missing key gives null, the same result as the null-preferences branch.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences != null) {
            return preferences.getString(key, null);
        }

        return null;
    }

    public static boolean setStringPreference(Context context, String key, String value) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the string setter rejects an empty key; it returns false without writing.
        if(preferences == null || TextUtils.isEmpty(key)) {
            return false;
        }

        SharedPreferences.Editor editor  = preferences.edit();
        // SharedPreferences treats a null value as removing the key.
        editor.putString(key, value);
        // commit() writes to disk on the calling thread and returns whether it succeeded, so
        // getTADeviceId waits for the write on first use.
        return editor.commit();

    }

    public static float getFloatPreference(Context context, String key, float defaultValue) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences != null) {
            return preferences.getFloat(key, defaultValue);
        }

        return defaultValue;
    }

    public static boolean setFloatPreference(Context context, String key, float value) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike setStringPreference, no key check is made, so an empty key is written as is.
        if(preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor  =preferences.edit();
        editor.putFloat(key, value);
        return editor.commit();

    }

    /**
     * Returns defaultValue both when the key is missing and when no preferences object is
     * available.
     */
    public static long getLongPreference(Context context, String key, long defaultValue) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences != null) {
            return preferences.getLong(key, defaultValue);
        }

        return defaultValue;
    }

    public static boolean setLongPreference(Context context, String key, long value) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor  =preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * Same fallback rule as the other getters: defaultValue when the key is absent.
     */
    public static int getIntegerPreference(Context context, String key, int defaultValue) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences != null) {
            return preferences.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    public static boolean setIntegerPreference(Context context, String key, int value) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor  =preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * IDUtils.enterTestMode writes its flag through here, committed synchronously.
     */
    public static boolean setBooleanPreference(Context context, String key, boolean value) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor  =preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
}
