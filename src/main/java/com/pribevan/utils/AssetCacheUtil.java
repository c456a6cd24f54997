/*
 * Resolves the app's cache directory and reads files bundled in the APK assets, either as one
 * string or as an open stream.
 */
package com.pribevan.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 资产缓存文件工具类，使用完必须关闭 InputStream
 * <p>
 */
public class AssetCacheUtil {

    /**
     * 获取 App缓存目录路径
     */
    public static String getCacheDirPath(Context context) {
        if (context == null) {
            return null;
        }

        String cachePath = null;
        // The external cache is used when storage is mounted or not removable and
        // getExternalCacheDir returns a directory; otherwise the internal cache directory is the
        // fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                cachePath = file.getAbsolutePath();
            }
        }
        if (cachePath == null) {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }

    public static String readAssetText(String in, Context context) {
        AssetManager mAssetManager = context.getAssets();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            InputStream inputStream = mAssetManager.open(in);
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine drops line terminators and nothing is appended between lines, so an asset
            // containing "a\nb" returns "ab".
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            inputStream.close();
            return stringBuilder.toString();
        } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static InputStream openAsset(String in, Context context) {
        AssetManager mAssetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            // If the asset cannot be opened, the stream stays null and null is returned, so
            // callers must check before reading.
            inputStream = mAssetManager.open(in);
        } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return inputStream;
    }
}
