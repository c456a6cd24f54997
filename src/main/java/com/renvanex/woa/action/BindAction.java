package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Binds a mobile to the signed-in account (its session id). */
public class BindAction extends BaseAction {

	public BindAction(Context context) {
		super(context, 6);
	}

	public void fillRequest(String sessionId, String mobile) {
		params.put("sessionId", sessionId);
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
