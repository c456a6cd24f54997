package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.TokenInfo;
import com.renvanex.woa.WoaSdk;
import com.renvanex.woa.core.AppInfo;
import com.renvanex.woa.data.UserInfo2;
import com.renvanex.woa.util.CryptoUtil;
import com.renvanex.woa.util.DeviceUtil;
import com.renvanex.woa.util.NativeCrypto;
import com.renvanex.woa.util.SettingsUtil;

import org.json.JSONObject;

public class SmsLoginAction extends BaseAction {
  private String uuidValue;
  private UserInfo2 userInfo;
  private String smsCode;

  public SmsLoginAction(Context context) {
    super(context, 3);
  }

  @Override
  public void parseResponse(JSONObject result) throws Exception {
    Log.i("ActionSupport", "request login token by sms captcha success");
    this.result = result.getString("token");

    JSONObject json = new JSONObject();
    json.put("optype", 0);
    json.put("hasSDCard", SettingsUtil.hasSdCard() ? 1 : 0);
    json.put("uuid", CryptoUtil.encrypt(userInfo.key, uuidValue, AppInfo.getAppId()));
    json.put("guid", userInfo.guid);
    json.put("clientVersion", "2.6.0");
    json.put("endpointOS", "android");
    String imsi = DeviceUtil.getSubscriberId(context);
    json.put("imsi", imsi);
    imsi = DeviceUtil.getDeviceId(context);
    json.put("imei", imsi);
    json.put("appId", AppInfo.getAppId());
    json.put("areaId", AppInfo.getAreaId());
    json.put("smsCode", smsCode);

    byte[] msg = json.toString().getBytes();

    TokenInfo tokenInfo = new TokenInfo(NativeCrypto.encode(msg, msg.length), null);

    WoaSdk.setTokenInfo(tokenInfo);
  }

  public void fillRequest(Object... args) {
    this.userInfo = (UserInfo2) args[0];
    params.put("guid", userInfo.guid);
    uuidValue = String.valueOf(args[1]);
    params.put("uuid", uuidValue);
    smsCode = String.valueOf(args[2]);
    String encryptedSmsCode = CryptoUtil.encrypt(userInfo.key, smsCode, AppInfo.getAppId());
    params.put("smsCode", encryptedSmsCode);
  }

  @Override
  protected String getEndpoint() {
    return ActionUrls.SMS_LOGIN;
  }

}
