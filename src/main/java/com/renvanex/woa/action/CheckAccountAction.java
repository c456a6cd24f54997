package com.renvanex.woa.action;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 查询账号（用户名或手机号）是否存在
 */
public class CheckAccountAction extends BaseAction {

  public CheckAccountAction(Context context) {
    super(context, 7);
  }

  public void fillRequest(String account) {
    try {
      params.put("account", URLEncoder.encode(account, "utf-8"));
    } catch (java.io.UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
    addCommonParams();
  }

  @Override
  protected String getEndpoint() {
    return ActionUrls.CHECK_ACCOUNT;
  }

  @Override
  public void parseResponse(JSONObject json) throws Exception {
    result = json.getBoolean("exist");
  }
}
