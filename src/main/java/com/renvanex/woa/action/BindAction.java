package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.TokenInfo;
import com.renvanex.woa.WoaSdk;

import org.json.JSONObject;

/**
 * 用发到手机的短信验证码，把手机号绑定到已登录（最近一次登录的会话）的账号
 */
public class BindAction extends BaseAction {

  public BindAction(Context context) {
    super(context, 6);
  }

  public void fillRequest(String smsCaptcha, String mobile) {
    TokenInfo tokenInfo = WoaSdk.getTokenInfo();
    params.put("sessionId", tokenInfo == null ? "" : tokenInfo.token);
    params.put("smsCode", smsCaptcha);
    params.put("mobile", mobile);
    addCommonParams();
  }

  @Override
  protected String getEndpoint() {
    return ActionUrls.BIND_MOBILE;
  }

  @Override
  public void parseResponse(JSONObject json) throws Exception {
    Log.i("ActionSupport", "bind mobile success");
  }
}
