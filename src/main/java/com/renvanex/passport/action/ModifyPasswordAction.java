/*
 * Changes an account password with a signed GET request. putReqData takes the username, the old
 * password and the new password in that order, and adds the app id, the client IP, two flags set
 * to 0 and the merchant basic data. Success is only logged, and meesage stays unset.
 */
package com.renvanex.passport.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import org.json.JSONObject;

public class ModifyPasswordAction extends ActionSupport {

	private static final String TAG = "ModifyPasswordAction";

	public ModifyPasswordAction(Context context) {
		super(context, ACTION_ID_MODIFY_PASSWORD);
		// This matches the base default, so run reads return_code and return_message.
		resultKey = RESULT_KEY_RETURN_CODE;
	}

	@Override
	public void putReqData(Object... datas) {
		gContent.put("username", String.valueOf(datas[0]));
		gContent.put("appId", EntryInfo.getAppId());
		// Both passwords are stored as given, and doRequest places them in the query string
		// without encoding.
		gContent.put("oldPwd", String.valueOf(datas[1]));
		gContent.put("newPwd", String.valueOf(datas[2]));
		gContent.put("clientIp", SystemUtil.getIpAddress());
		gContent.put("isAsynUnbind", "0");
		gContent.put("isAsyncSendNotify", "0");
		putBasicData(BASIC_DATA_MERCHANT_NAME);
	}

	@Override
	protected String getURL() {
		return "http://api.passport.example/msc/user/newModifyPwd";
	}

	@Override
	public void onSuccess(JSONObject json) throws Exception {
		Log.i(TAG, "modify password success");
	}

}
