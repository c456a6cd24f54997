/*
 * File and media helpers built on the app's storage folders. getTempPath and getCachePath pick
 * external storage when it is mounted or not removable, and internal storage otherwise. The save
 * methods write into the temp folder. getPathSize and calculateDirSize share the static totalSize
 * counter: getPathSize resets it, and the recursion adds to it, so a size request must not overlap
 * another on a different thread. getCacheSize and clearCache walk the same set of Glide, picture
 * and WebView locations. Both must run off the main thread, and they return early when storage
 * permission is missing.
 */
package com.pribevan.xsb_mine.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.media.MediaConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

/**
 * 类描述：文件（目录）操作工具类
 */
public class FileUtils {

    private static final String LOG_TAG = "d";

    /**
     * 存放临时文件的目录
     *
     * 可通过 {@link Environment#getExternalStorageState()} 判断是否可写文件
     */
    public static String getTempPath(Context activity) {
        // External app files are used when storage is mounted or is built in; otherwise internal
        // files are used. "/temp" is always appended, but the folder is not created here, so
        // callers create it themselves, as saveBitmap and saveBytes do.
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable() ? activity.getExternalFilesDir(null) : activity
                .getFilesDir()).getAbsolutePath() + "/temp";
    }

    public static String getCachePath(Context activity) {
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable() ? activity.getExternalCacheDir() : activity
                .getCacheDir()).getAbsolutePath();
    }

    /**
     * get file path  from android uri
     *
     * @param context
     * @param uri     uri
     * @return file 's path
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A URI with no scheme or a file scheme is already a path. A content URI is resolved
        // through its DATA column. Any other scheme gives null.
        if (scheme == null) {
            return uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = null;
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images
                    .ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // A provider without a DATA column gives index -1, so the path stays null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
            return path;
        } else {
            return null;
        }
    }

    /**
     * get file from android uri
     *
     * @param context
     * @param uri     uri
     * @return file
     */
    public static File getFileFromUri(Context context, Uri uri) {
        String path = getPathFromUri(context, uri);
        if (path == null) {
            return null;
        }
        return new File(path);
    }

    public static String getDataPathFromUri(Context context, Uri uri) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Unlike getPathFromUri, a null cursor here falls back to the raw URI path. Any
            // exception, including a missing DATA column from getColumnIndexOrThrow, gives null.
            if (cursor == null) {
                return uri.getPath();
            }
            String path = null;
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
            return path;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    public static File createImageFile(boolean jpegOrPng) {
        try {
            File dirDCIM = new File(MediaConfig.DCIM_DIR);
            if (!dirDCIM.exists()) {
                dirDCIM.mkdirs();
            }
            // Checked again after mkdirs, because mkdirs can fail. A true flag gives ".png" and
            // false gives ".jpg". The random UUID name keeps each file new, and createNewFile
            // makes the empty file on disk before it is returned.
            if (dirDCIM.exists()) {
                String filePath = dirDCIM + "/" + UUID.randomUUID().toString() + (jpegOrPng ? ".png" : ".jpg");
                File imageFile = new File(filePath);
                imageFile.createNewFile();
                return imageFile;
            }
        } catch (Exception e) {
            LogUtils.logCallbackInfo(LOG_TAG, "->createImageFile=>exception:" + e.getMessage());
        }
        return null;
    }

    public static Uri insertImageToMediaStore(File imageFile) {

        String imagePath = imageFile.getAbsolutePath();
        String columnIndex = MediaStore.Images.ImageColumns._ID;
        Cursor cursor = null;
        try {
            // Looks up an existing MediaStore row whose DATA column equals this absolute path, so
            // the same image is not inserted twice.
            cursor = XSBCoreApplication.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{columnIndex}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{imagePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(columnIndex));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                Uri uri = Uri.withAppendedPath(baseUri, "" + id);
                return uri;
            } else if (imageFile.exists()) {

                // Only the DATA column is set. The inserted row's URI comes straight from insert.
                // A file missing on disk gives null.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
                return XSBCoreApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } else {
                return null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }


    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath
     */
    public static boolean deleteDirectory(String pPath) {
        String dirPath = pPath;
        // The trailing separator is added so that a path ending with or without it is treated the
        // same.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return false;
        }
        if (!dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Deletes children depth-first and stops at the first failure. The folder itself is
        // removed only after it has been emptied; it is left in place if any child could not be
        // deleted.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 删除单个文件
     *
     * @param pPath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String pPath) {
        File file = new File(pPath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    private static long totalSize = 0;// 总大小

    /**
     * 获取指定路径下面所有的大小
     *
     * @param pPath 被获取文件所在的路径
     * @return 返回文件路径下面文件的大小
     */
    public static long getPathSize(String pPath) {
        // The shared counter is cleared first. A null or empty path gives 0, and so does a missing
        // path, because calculateDirSize returns without adding anything.
        totalSize = 0;
        if (pPath == null || pPath.isEmpty()) {
            return totalSize;
        }
        File file = new File(pPath);
        if (!file.isFile()) {
            calculateDirSize(pPath);
        } else {
            totalSize = getFileSize(pPath);
        }

        return totalSize;
    }

    /**
     * 获取文件的大小
     *
     * @param pPath
     * @return 返回指定文件的大小
     */
    public static long getFileSize(String pPath) {
        File file = new File(pPath);
        if (file.isFile()) {
            return file.length();
        }
        return 0;
    }

    /**
     * 遍历文件夹下面的文件，并把文件大小叠加到totalSize
     */
    private static void calculateDirSize(String pPath) {
        String dirPath = pPath;
        if (!dirPath.endsWith(File.separator)) {
            dirPath = pPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return;
        }
        if (!dirFile.isDirectory()) {
            return;
        }
        File[] files = dirFile.listFiles();
        // Recurses into each subfolder and adds every regular file's length to the shared
        // totalSize. Nothing is returned; the caller reads the counter.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                totalSize = totalSize + getFileSize(files[i].getAbsolutePath());
            } else {
                calculateDirSize(files[i].getAbsolutePath());
            }
        }

    }

    /**
     * 换砖字节单位MB
     *
     * @param pSize 需要转换的字节数
     * @return 字节单位MB的字符串
     */
    public static String formatSize(long pSize) {
        // Sizes below 104858 bytes, about a tenth of 1048576, print as "0.0MB". For example,
        // 1572864 / 1048576 = 1.5, which prints as "1.5MB".
        if (pSize < 104858) return "0.0MB";
        float value = (float) pSize / 1048576; //保留一位小数
        return String.format("%.1fMB", value);
    }

    /**
     * 获取缓存大小
     *
     * @return 缓存大小
     */
    public static long getCacheSize() {
        // 检查权限
        if (ActivityCompat.checkSelfPermission(XSBCoreApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        try {
            // This thread check sits inside the try, so the main-thread RuntimeException is caught
            // and re-thrown wrapped in another RuntimeException.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("must called out of ui thread!");
            }
            // This local totalSize hides the static counter. Each getPathSize call resets the
            // static one and returns a per-path size, and those sizes are added up here.
            long totalSize = 0;
            String filesPath = XSBCoreApplication.getInstance().getFilesDir().getParent();
            // Glide 缓存
            totalSize += FileUtils.getPathSize(XSBCoreApplication.getInstance().getCacheDir() + "/image_manager_disk_cache");

            totalSize += FileUtils.getPathSize(MediaConfig.DCIM_DIR);
            // Web 相关
            totalSize += FileUtils.getPathSize(filesPath + "/app_webview");
            totalSize += FileUtils.getPathSize(XSBCoreApplication.getInstance().getCacheDir() + "/org.chromium.android_webview");
            totalSize += FileUtils.getPathSize(filesPath + "/database/webview.db");
            totalSize += FileUtils.getPathSize(filesPath + "/database/webviewCache.db");
            totalSize += FileUtils.getPathSize(MediaConfig.WEB_APP_CACHE_DIR);
            return totalSize;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 清除缓存
     *
     * @return 是否成功
     */
    public static boolean clearCache() throws RuntimeException {
        // 检查权限
        if (ActivityCompat.checkSelfPermission(XSBCoreApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            String filesPath = XSBCoreApplication.getInstance().getFilesDir().getParent();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("must called out of ui thread!");
            }

            // Glide's clearDiskCache must not run on the main thread, which is why the thread
            // check comes first.
            Glide.get(XSBCoreApplication.getInstance()).clearDiskCache();
            // 清理图片目录
            FileUtils.deleteDirectory(MediaConfig.DCIM_DIR);
            // 清理 Web 缓存
            FileUtils.deleteDirectory(filesPath + "/app_webview");
            FileUtils.deleteDirectory(XSBCoreApplication.getInstance().getCacheDir() + "/org.chromium.android_webview");
            FileUtils.deleteFile(filesPath + "/database/webview.db");
            FileUtils.deleteFile(filesPath + "/database/webviewCache.db");
            FileUtils.deleteDirectory(MediaConfig.WEB_APP_CACHE_DIR);
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap   需要保存的bitmap
     * @param filename 临时目录下的文件名
     * @return 保存后的文件路径，失败返回 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String filename) {
        FileOutputStream fileOutputStream = null;
        String path = getTempPath(context);
        File pathFile = new File(path);
        if (!pathFile.exists()) pathFile.mkdirs();
        File file = new File(path + "/" + filename);

        try {
            // createNewFile returns false when the name already exists, so an existing file is not
            // overwritten and the method gives null. The bitmap is written as PNG at quality 100.
            if (file.createNewFile()) {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                return file.getAbsolutePath();
            }
            return null;
        } catch (Exception ignored) {
            ThrowableExtension.printStackTrace(ignored);
            return null;
        }
    }

    public static String saveBytes(Context context, byte[] buffer, String filename) {
        if (buffer == null || buffer.length == 0 || TextUtils.isEmpty(filename)) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        try {
            String path = getTempPath(context);
            File pathFile = new File(path);
            if (!pathFile.exists()) pathFile.mkdirs();
            File file = new File(path + "/" + filename);
            // Unlike saveBitmap, an existing file of the same name is deleted first, so the new
            // bytes replace it. Null or empty bytes, or an empty name, give null.
            if (file.exists()) {// 清除旧的文件
                file.delete();
            }
            if (file.createNewFile()) {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(buffer, 0, buffer.length);
                fileOutputStream.close();
                return file.getAbsolutePath();
            }
            return null;
        } catch (IOException ignored) {
            ThrowableExtension.printStackTrace(ignored);
            return null;
        }
    }

    /**
     * 获取文件列表长度，过滤无效文件
     */
    public static long getFilesSize(List<File> files) {
        long size = 0;
        for (int i = 0; i < files.size(); i++) {
            long l = getFileLength(files.get(i));
            // Missing files and folders report -1 from getFileLength and are skipped, so they add
            // nothing to the sum.
            if (l != -1) {
                size += l;
            }
        }
        return size;
    }

    /**
     * 获取文件长度，过滤无效文件
     */
    public static long getFileLength(File file) {
        if (isValidFile(file)) {
            return file.length();
        }
        return -1;
    }

    /**
     * 判断是否是有效文件
     */
    public static boolean isValidFile(File file) {
        if (file != null && file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    /**
     * 读取assets中的文件内容
     *
     * @param fileName 文件名
     * @param context
     * @return 获取的文件内容
     */
    public static String readAssetFile(String fileName, Context context) {

        AssetManager assetManager = context.getAssets();
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = assetManager.open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String str;
            // readLine drops line endings, so the lines are joined with no separator. A file of
            // "a" and "b" on two lines gives "ab". An IOException gives null.
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            reader.close();
            is.close();
            return sb.toString();

        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }

    }
}
