package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.core.AppInfo;
import com.renvanex.woa.data.UserInfo2;
import com.renvanex.woa.util.CryptoUtil;

import org.json.JSONObject;

public class RegisterAction extends BaseAction {

  public RegisterAction(Context context) {
    super(context, 5);
  }

  @Override
  public void parseResponse(JSONObject result) throws Exception {
    Log.i("ActionSupport", "register user success");
    this.result = result.getString("sndaId");
  }

  public void fillRequest(Object... args) {
    UserInfo2 userInfo = (UserInfo2) args[0];
    String username = CryptoUtil.encrypt(userInfo.key, String.valueOf(args[1]), AppInfo.getAppId());
    String password = CryptoUtil.encrypt(userInfo.key, String.valueOf(args[2]), AppInfo.getAppId());
    params.put("guid", userInfo.guid);
    params.put("username", username);
    params.put("password", password);
  }

  @Override
  protected String getEndpoint() {
    return ActionUrls.REGISTER;
  }
}
