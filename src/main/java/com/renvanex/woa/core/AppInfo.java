package com.renvanex.woa.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AppInfo {
  private static String appId;
  private static boolean disableAutoSendGp;

  public static String getAppId() {
    return appId;
  }

  private static String channelId;
  private static String groupId;
  private static String areaId;

  private static String readMetaData(Bundle metaData, String key) {
    String value = null;

    if (metaData != null) {

      if (!metaData.containsKey(key)) {
        return null;
      }

      value = String.valueOf(metaData.get(key));
    }

    return value;
  }

  public static void loadFromManifest(Context context) {
    try {
      String packageName = context.getPackageName();
      PackageManager pm = context.getPackageManager();
      ApplicationInfo applicationInfo =
          pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

      Bundle metaData = applicationInfo.metaData;

      // 优先使用WOA_APP_ID，没有则用TD_APP_ID
      appId = readMetaData(metaData, "WOA_APP_ID");
      if (TextUtils.isEmpty(appId)) {
        appId = readMetaData(metaData, "TD_APP_ID");
      }
      channelId = readMetaData(metaData, "TD_CHANNEL_ID");
      groupId = readMetaData(metaData, "TD_GROUP_ID");
      areaId = readMetaData(metaData, "TD_AREA_ID");

      if (TextUtils.isEmpty(areaId)) {
        areaId = "1";
      }

      String s = readMetaData(metaData, "TD_DISABLE_AUTO_SEND_GP");
      disableAutoSendGp = "true".equals(s);
      Log.d("WOA", "disable auto send game point " + disableAutoSendGp);

      logInfo();
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  public static String getAreaId() {
    return areaId;
  }

  public static void logInfo() {
    if (ActivityCheck.isDebugMode()) {
      Log.i("WOA", "appid is " + appId);
      Log.i("WOA", "areaId is " + areaId);
      Log.i("WOA", "groupId is " + groupId);
    }
  }
}
