/*
 * Enables an email as a login name for an account, sending the email, the account id and two
 * session keys. Success is only logged, and no result is set in meesage.
 */
package com.renvanex.passport.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import org.json.JSONObject;

/**
 * 设置邮箱登录Action
 */
public class SetEmailToLoginAction extends ActionSupport {

	private static final String TAG = "SetEmailToLoginAction";
	
	public SetEmailToLoginAction(Context context) {
		super(context, 19);
	}

	@Override
	public void putReqData(Object... args) {
		gContent.put("appId", EntryInfo.getAppId());
    	// areaId is sent only when it is neither null nor empty.
    	if (!TextUtils.isEmpty(EntryInfo.getAreaId())) {
    		gContent.put("areaId", EntryInfo.getAreaId());
		}
		gContent.put("clientIp", SystemUtil.getIpAddress());
    	gContent.put("email", String.valueOf(args[0]));
    	gContent.put("sndaId", String.valueOf(args[1]));
    	// args[2] goes under the same field name that QueryEmailToLoginAction stores from its
    	// reply, and args[3] is the email session key. A null becomes the text "null" rather than
    	// leaving the field out.
    	gContent.put("querySessionKey", String.valueOf(args[2]));
    	gContent.put("emailSessionKey", String.valueOf(args[3]));
    	
		putBasicData(2);
	}

	@Override
	protected String getURL() {
		return "http://hps.passport.example/msc/user/bindLoginEmail";
	}

	@Override
	public void onSuccess(JSONObject resp) throws Exception {
		Log.i(TAG, "set email to login success");
	}

}
