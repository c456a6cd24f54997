/*
 * Small helpers: compact timestamp encoding, locale-fixed formatting, process-name lookup from
 * /proc, a main-process check, a permission check and null-tolerant map reading. getProcessName
 * feeds isMainProcess; the other helpers stand alone.
 */
package com.calbedor.ta.proguard.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public class Utils {

    public static String formatTaTime(final long timestamp) {
        // Character.MAX_RADIX is 36, so digits 0-9 and a-z are used; 1000 becomes "rs" because
        // 27*36+28 = 1000.
        return Long.toString(timestamp, Character.MAX_RADIX);
    }

    public static String formatString(final String formatter, final Object... args) {
        // Locale.US keeps digits and separators the same on every device, whatever the user's
        // locale.
        return String.format(Locale.US, formatter, args);
    }

    /*
     获得当前进程的名字

     通过读取 /proc/pid/cmdline
     */
    public static String getProcessName(final int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            // The file holds NUL-separated arguments with no line break, so readLine returns all
            // of it; trim() strips characters at or below space at both ends, which includes NUL
            // padding after the name.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            // Any failure, including a missing file, leaves processName null.
            ThrowableExtension.printStackTrace(throwable);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                ThrowableExtension.printStackTrace(exception);
            }
        }

        return processName;
    }

    /**
     * 判断是否处于主进程。
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getApplicationContext().getPackageName();
        int pid = android.os.Process.myPid();
        String processName = getProcessName(pid);

        // A null name, meaning /proc could not be read, counts as the main process, so
        // main-process work still runs when the check cannot be made.
        return (processName == null || processName.equals(mainProcessName));
    }

    /*
    获取某个权限是不是给了
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context or empty permission name returns false without asking the system.
        if(context==null) return false;
        if(TextUtils.isEmpty(permission)) return false;

        if(context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取map中key值对应的vaule的string值，如果map或者key为null，则返回null；如果value为null，则返回null。
     * @param map
     * @param key
     * @return
     */
    public static String getSafeString(Map<String, Object> map, String key) {
        // With a null map the result stays null; a non-null value is converted with toString(), so
        // Integer 5 gives "5".
        String result = null;
        if(map != null) {
            if(key == null) {
                return null;
            }

            Object obj = map.get(key);
            if(obj == null) {
                return null;
            }
            result = obj.toString();
        }
        return result;
    }

}
