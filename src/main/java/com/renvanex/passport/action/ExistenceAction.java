/*
 * Checks whether a username, email or mobile is already registered, with an unsigned request that
 * reads the status and message fields. getURL picks the endpoint by testing the raw input as an
 * email, then as a mobile, and falls back to username. onSuccess leaves {existing, recommendNames}
 * in meesage.
 */
package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.util.RegularUtil;

import org.json.JSONObject;

public class ExistenceAction extends ActionSupport {

	private String input;

	public ExistenceAction(Context context) {
		super(context, ACTION_ID_EXISTENCE);
		ignoreSignature = true;
		resultKey = RESULT_KEY_STATUS;
	}

	@Override
	public void putReqData(Object... datas) {
		input = String.valueOf(datas[0]);
		// The parameter is stored URL-encoded because doRequest does not encode values, while the
		// raw input is kept for getURL.
		gContent.put("username", formatData(input));
		putBasicData(BASIC_DATA_NONE);
	}

	@Override
	protected String getURL() {
		if (RegularUtil.validateEmail(input)) {
			return "http://reg.passport.example/user/existence/email";
		} else if (RegularUtil.validateMobile(input)) {
			return "http://reg.passport.example/user/existence/mobile";
		} else {
			return "http://reg.passport.example/user/existence/username";
		}
	}

	@Override
	public void onSuccess(JSONObject json) throws Exception {
		// A missing existing field throws, which run reports as ERROR.
		boolean exist = json.getBoolean("existing");
		String recommendNames = json.has("recommendNames") ? json
				.getString("recommendNames") : null;
		// recommendNames is null when the response lacks it.
		meesage = new Object[] { exist, recommendNames };
	}

}
