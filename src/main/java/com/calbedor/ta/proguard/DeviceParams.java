package com.calbedor.ta.proguard;

import android.content.Context;
import android.os.Build;

import com.calbedor.ta.R;
import com.calbedor.ta.proguard.utils.AndroidSDKVersionMap;
import com.calbedor.ta.proguard.utils.DeviceUtils;
import com.calbedor.ta.proguard.utils.Logger;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device and application parameters sent with every event: app, OS, model, screen, locale.
 */
public class DeviceParams extends SafeParamMap {

    public DeviceParams(Context context) {
        put("bid", context.getPackageName());
        put("an", context.getString(R.string.app_name));
        try {
            put("av", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            Logger.w("DeviceParams: app version", e);
        }
        put("os", "Android");
        put("ov", AndroidSDKVersionMap.getInstance().get(Build.VERSION.SDK_INT));
        put("sv", "2.0.6");
        put("dm", Build.MODEL);
        put("sw", DeviceUtils.getDisplayWidth());
        put("sh", DeviceUtils.getDisplayHeight());
        Locale locale = DeviceUtils.getCurrentLocale(context);
        put("lang", locale.getLanguage());
        put("country", locale.getCountry());
        put("tz", TimeZone.getDefault().getID());
        put("jb", DeviceUtils.isRooted() ? 1 : 0);
    }
}
