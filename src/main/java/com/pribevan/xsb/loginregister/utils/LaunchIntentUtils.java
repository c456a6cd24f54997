/*
 * Asks the PackageManager for a package's launch intent, returns null when there is none, and
 * optionally adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.pribevan.xsb.loginregister.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 *
 *         Description：获取包名对应应用的启动 Intent，未安装时返回 null
 */
public class LaunchIntentUtils {
    public static Intent getLaunchIntent(@NonNull final Context context, String packName) {
        return getLaunchIntent(context, packName, false);
    }

    public static Intent getLaunchIntent(@NonNull final Context context, String packName, boolean isNewTask) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packName);
        // Null also covers a package that is installed but declares no launcher activity.
        if (launchIntent == null) return null;
        return withNewTaskFlag(launchIntent, isNewTask);
    }

    private static Intent withNewTaskFlag(Intent result, boolean isNewTask) {
        if (isNewTask) {
            // This flag is required when the intent is started from a non-Activity context.
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return result;
    }
}
