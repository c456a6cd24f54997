/*
 * Turns an app component on or off through PackageManager's component-enabled setting.
 * DONT_KILL_APP asks the system not to kill the running app when the setting changes.
 */
package com.galnetra.analytics.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ComponentSwitch {
    public static void enableComponent(Context context, ComponentName component){
        PackageManager packageManager = context.getPackageManager();
        packageManager.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void disableComponent(Context context, ComponentName component){
        PackageManager packageManager = context.getPackageManager();
        packageManager.setComponentEnabledSetting(component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
