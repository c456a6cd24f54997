/*
 * Reports whether the app holds every permission passed in, returning false at the first one not
 * granted.
 */
package com.pribevan.umeng_tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 权限相关工具类
 */

public class PermissionUtil {

    public static boolean checkPermission(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        boolean result = true;
        // On API 23 and above Context.checkSelfPermission is called through reflection, and any
        // failure in that lookup or call counts as not granted.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Method method = Class.forName("android.content.Context").getMethod("checkSelfPermission", String.class);
                for (String permission : permissions) {
                    int value = (Integer) method.invoke(context, permission);
                    if (value != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                        break;
                    }
                }
            } catch (Throwable e) {
                result = false;
            }
        } else {
            // Below API 23 the package manager is asked about this app's own package name.
            PackageManager pm = context.getPackageManager();
            for (String permission : permissions) {
                boolean ret = (pm.checkPermission(permission, context.getPackageName()) ==
                        PackageManager.PERMISSION_GRANTED);
                if (!ret) {
                    result = false;
                    break;
                }
            }
        }
        // With no permissions passed, both loops are skipped and the result stays true.
        return result;
    }
}
