package com.renvanex.woa.action;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.renvanex.woa.core.AppInfo;
import com.renvanex.woa.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmsCaptchaAction extends BaseAction {
  private static final String[] prefixes = new String[] {"SL", "EM"};

  public static Map<String, String> pendingCaptchas = new HashMap<String, String>();
  private String phone;
  private String sessionCode;

  public SmsCaptchaAction(Context context) {
    super(context, 2);
  }

  public String generateSessionCode(Context context) {
    String androidId =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    if (androidId == null) {
      androidId = "";
    }

    if (androidId.length() > 16) {
      androidId = androidId.substring(0, 16);
    }

    StringBuilder sb = new StringBuilder("A");
    sb.append(androidId);
    sb.append(System.currentTimeMillis());

    final int len = 32 - sb.length();

    if (len >= 0) {
      sb.append(CryptoUtil.randomString(len));
    } else {
      return sb.substring(-len);
    }

    return sb.toString();
  }

  @Override
  public void parseResponse(JSONObject result) throws Exception {
    Log.i("ActionSupport", "request sms captcha success");

    this.result = sessionCode;
    pendingCaptchas.put(sessionCode, phone);
  }

  public void fillRequest(Object... args) {
    int smsMode = Integer.parseInt(String.valueOf(args[0]));
    phone = String.valueOf(args[1]);
    String token = null;
    if (args.length > 2 && args[2] != null) {
      token = String.valueOf(args[2]);
    }

    String encryptedPhone = CryptoUtil.encryptPhone(phone, AppInfo.getAppId());
    sessionCode = generateSessionCode(context);

    final String msg = buildMessage(smsMode, sessionCode);

    params.put("phone", encryptedPhone);
    params.put("msg", msg);
    if (!TextUtils.isEmpty(token)) {
      params.put("password", token);
    }
  }

  public String buildMessage(int smsMode, final String sessionCode) {
    final String modePrefix = prefixes[smsMode];
    return new StringBuilder("FO").append(modePrefix).append(sessionCode).append("-0").append("-")
        .append(AppInfo.getAppId()).append("-").append(AppInfo.getAreaId()).toString();
  }

  @Override
  protected String getEndpoint() {
    return ActionUrls.SMS_CAPTCHA;
  }
}
