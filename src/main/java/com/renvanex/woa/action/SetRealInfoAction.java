package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 设置已登录账号（会话id）的真实姓名与身份证号
 */
public class SetRealInfoAction extends BaseAction {

  public SetRealInfoAction(Context context) {
    super(context, 9);
  }

  public void fillRequest(String sessionId, String realName, String idCard) {
    params.put("sessionId", sessionId);
    try {
      params.put("realName", URLEncoder.encode(realName, "utf-8"));
    } catch (java.io.UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
    params.put("idCard", idCard);
    addCommonParams();
  }

  @Override
  protected String getEndpoint() {
    return ActionUrls.SET_REAL_INFO;
  }

  @Override
  public void parseResponse(JSONObject json) throws Exception {
    Log.i("ActionSupport", "set real info success");
  }
}
