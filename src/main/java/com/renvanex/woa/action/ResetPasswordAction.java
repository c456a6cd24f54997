package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.util.CryptoUtil;

import org.json.JSONObject;

/**
 * 用发到手机的短信验证码重置账号密码
 */
public class ResetPasswordAction extends BaseAction {

  public ResetPasswordAction(Context context) {
    super(context, 8);
  }

  public void fillRequest(String account, String smsCaptcha, String newPassword) {
    params.put("account", account);
    params.put("smsCode", smsCaptcha);
    params.put("password", CryptoUtil.encryptByPublicKey(GuidAction.getPubKey(context), newPassword));
    params.put("pubKeyVersion", GuidAction.getPubKeyVersion(context));
    addCommonParams();
  }

  @Override
  protected String getEndpoint() {
    return ActionUrls.RESET_PASSWORD;
  }

  @Override
  public void parseResponse(JSONObject json) throws Exception {
    Log.i("ActionSupport", "reset password success");
  }
}
