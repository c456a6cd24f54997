/*
 * Reports whether the given permission is currently granted to the app, going through
 * ContextCompat so the check also works below the runtime-permission API level.
 */
package com.galnetra.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
