package com.renvanex.woa.action;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvanex.woa.data.UserInfo2;
import com.renvanex.woa.util.DeviceUtil;
import com.renvanex.woa.util.SettingsUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

public class GuidAction extends BaseAction {

  public GuidAction(Context context) {
    super(context, 0);
  }

  public static long getGuidTimeout(Context context) {

    return getLongSetting(context, "timeoutGuid", 7 * 60 * 60 * 1000L);
  }

  private static long getLongSetting(Context context, String key, long defaultValue) {
    try {
      String setting = SettingsUtil.getSetting(context, key);
      if (!TextUtils.isEmpty(setting)) {
        return Long.parseLong(setting);
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
    return defaultValue;
  }

  private static String getStringSetting(Context context, String key, String defaultValue) {
    String value = defaultValue;
    try {
      String setting = SettingsUtil.getSetting(context, key);
      if (!TextUtils.isEmpty(setting)) {
        value = setting;
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }

    return value;
  }

  private void saveLongField(String key, JSONObject result) {
    if (!result.isNull(key)) {
      long value = result.optLong(key);
      SettingsUtil.putSetting(context, key, String.valueOf(value));
    }
  }

  public static String getPubKeyVersion(Context context) {
    return getStringSetting(context, "pubKeyVersion", "1.0.1");
  }

  private void saveStringField(String key, JSONObject result) {
    if (result.isNull(key)) {
      return;
    }

    String value = result.optString(key);
    if (!TextUtils.isEmpty(value)) {
      SettingsUtil.putSetting(context, key, value);
    }
  }

  /**
   * base, rsa, 512bit
   */
  public static String getPubKey(Context context) {
    return getStringSetting(context, "pubKey",
        "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANaXfXzDAON6GRKkk0G2FQVI/1MGjE7OEcDI8sv4EPhjhxon0a6oL//dDWuWwCSMUGfHY6xGwEvChO/LBY30Wo8CAwEAAQ==");
  }

  @Override
  public void parseResponse(JSONObject result) throws Exception {
    UserInfo2 userInfo = new UserInfo2();
    userInfo.guid = result.optString("guid");
    userInfo.guidTime = result.optLong("guidtime", -1);
    userInfo.key = result.optString("key");
    userInfo.country = result.optString("country");
    userInfo.isDualCard = result.optInt("isDualCard");
    userInfo.isRegistered = result.optInt("isRegistered");
    userInfo.strongLogin = result.optInt("strongLogin", -1);
    userInfo.timeoutToExp = result.optLong("timeoutToExp", 600000L);
    userInfo.fastCallBack = result.optString("fastCallBack");
    this.result = userInfo;

    saveLongField("timeoutReadSMS", result);
    saveLongField("timeoutTryLogin", result);
    saveLongField("timeoutGuid", result);
    saveLongField("intevalFirstTry", result);
    saveLongField("intevalNextTry", result);
    saveLongField("intevalReadSMS", result);
    saveLongField("timeoutMustLoginFeedback", result);
    saveLongField("loginFeedbackPopTimes", result);
    saveStringField("smsInterceptVersion", result);
    saveStringField("configVersion", result);
    saveStringField("countryCode", result);
    saveStringField("timeoutBindMobile", result);
    saveStringField("timeoutPreMobileLoginProcess", result);

    saveStringField("pubKeyVersion", result);

    saveStringField("pubKey", result);
  }

  public void fillRequest(Object... args) {
    String configVersion = SettingsUtil.getSetting(context, "configVersion");
    if (!TextUtils.isEmpty(configVersion)) {
      params.put("configVersion", configVersion);
    }
    final String smsInterceptVersion =
        SettingsUtil.getSetting(context, "smsInterceptVersion");
    params.put("smsInterceptVersion",
        TextUtils.isEmpty(smsInterceptVersion) ? "0" : smsInterceptVersion);
    params.put("pubKeyVersion", getPubKeyVersion(context));

    String imsi = DeviceUtil.getSubscriberId(context);
    if (!TextUtils.isEmpty(imsi)) {
      imsi = encode(imsi);
      params.put("imsi", imsi);
    }

    String imei = DeviceUtil.getDeviceId(context);
    if (!TextUtils.isEmpty(imei)) {
      params.put("imei", encode(imei));
    }

    params.put("model", encode(Build.MODEL));
  }

  @Override
  protected String getEndpoint() {
    return ActionUrls.GUID;
  }
}
