/*
 * Returns a persistent device identifier. It reads a file in internal storage first, then a file
 * of the same name in external app storage, and generates a new id through UniqueIdGenerator only
 * when neither file holds a non-empty value. A newly generated id is written to internal storage,
 * and to external storage only if that write fails. Read and write failures are logged rather than
 * thrown, so a caller still gets an id even when it could not be saved.
 */
package com.galnetra.analytics.util;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import com.device.identity.UniqueIdGenerator;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

/**
 * Unique id store
 *
 */
public class UniqueIdStore {
    private static final String TAG = "UniqueId";

    /**
     * 获取UniqueId
     *
     * @return unique id, or null if none could be created
     */
    @Nullable
    public static String getUniqueId(Context context) {
        // 优先从内部存储读取
        File internalFile = getInternalCacheFile(context);
        // An empty or unreadable internal file falls through to the external copy instead of
        // ending the lookup.
        if (internalFile.exists() && internalFile.isFile()) {
            try {
                String uniqueId = FileUtils.readFileToString(internalFile, Charsets.UTF_8);
                if (uniqueId != null && uniqueId.length() > 0) {
                    return uniqueId;
                }
            } catch (IOException e) {
                Logger2.warnWithException(TAG,
                        "reading uniqueId from internal cache failed, " + internalFile.getPath(), e);
            }
        }

        // 尝试从外部存储读取
        File externalFile = getExternalCacheFile(context);
        if (externalFile.exists() && externalFile.isFile()) {
            try {
                String uniqueId = FileUtils.readFileToString(externalFile, Charsets.UTF_8);
                if (uniqueId != null && uniqueId.length() > 0) {
                    return uniqueId;
                }
            } catch (IOException e) {
                Logger2.warnWithException(TAG,
                        "reading uniqueId from external cache failed, " + externalFile.getPath(), e);
            }
        }

        // 如果从内部/外部都读不出来，则新建一个
        return createUniqueId(context);
    }

    /**
     * Returns null when the generator yields null or an empty string, and writes nothing in that
     * case.
     */
    public static String createUniqueId(Context context) {
        String uniqueId = UniqueIdGenerator.generate(context);
        if (uniqueId != null && uniqueId.length() > 0) {
            // 实际保存到手机上
            File cacheFile = getInternalCacheFile(context);
            try {
                // The external write is attempted only when this internal write throws, so
                // normally only the internal file holds the new id.
                FileUtils.write(cacheFile, (CharSequence) uniqueId, Charsets.UTF_8);
            } catch (IOException e) {
                Logger2.errorWithException(TAG,
                        "writing uniqueId to internal cache failed, " + cacheFile.getPath(), e);
                // 尝试写入外部存储
                File externalFile = getExternalCacheFile(context);
                if (externalFile != null) {
                    try {
                        FileUtils.write(externalFile, (CharSequence) uniqueId, Charsets.UTF_8);
                    } catch (IOException ex) {
                        Logger2.errorWithException(TAG,
                                "writing uniqueId to external cache failed, " + externalFile.getPath(),
                                ex);
                    }
                }
            }
            // The id is returned whether or not either write succeeded.
            return uniqueId;
        }
        return null;
    }

    /**
     * Both locations use the same file name, so the read order in getUniqueId decides which copy
     * wins when both exist.
     */
    static File getInternalCacheFile(Context context) {
        return new File(context.getFilesDir(), "zy_unique_id.bin");
    }

    static File getExternalCacheFile(Context context) {
        return new File(context.getExternalFilesDir(null), "zy_unique_id.bin");
    }
}
