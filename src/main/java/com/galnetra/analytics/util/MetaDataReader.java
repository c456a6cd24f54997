/*
 * Looks up a string value in this package's manifest meta-data. It returns null when the bundle or
 * the key is missing, and logs before returning null when the package lookup fails.
 */
package com.galnetra.analytics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MetaDataReader {
    private static final String TAG = "ManifestMetaData";

    /**
     * AndroidManifest获取MetaData
     * @param context 上下文
     * @param metaKey 键名
     * @return 如果未找到，返回null
     */
    @Nullable
    public static String readMetaData(@NonNull Context context, @NonNull String metaKey) {
        String msg;
        Exception exception;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null) {
                // Bundle.getString returns null both for an absent key and for a value stored as
                // another type, such as an integer literal in the manifest.
                return bundle.getString(metaKey);
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            msg = "Failed to load meta-data, NameNotFound";
            exception = e;
        } catch (NullPointerException e) {
            msg = "Failed to load meta-data, NullPointer";
            exception = e;
        }
        // Reached only from the catch blocks, each of which sets both msg and exception, so both
        // are assigned here.
        Logger2.errorWithException(TAG, msg, exception);
        return null;
    }
}
