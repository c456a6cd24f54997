/*
 * Asks whether a phone number can be used to log in to an account, sending the app and client
 * details with the number and account id. It keeps the reply's querySessionKey in meesage.
 * SetMobileToLoginAction sends a field with the same name, taken from its third argument.
 */
package com.renvanex.passport.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import org.json.JSONObject;

/**
 * 查询手机号登录状态
 */
public class QueryMobileToLoginAction extends ActionSupport {

	private static final String TAG = "QueryMobileToLoginAction";
	
	public QueryMobileToLoginAction(Context context) {
		super(context, 16);
	}

	@Override
	public void putReqData(Object... args) {
		gContent.put("appId", EntryInfo.getAppId());
    	// areaId is sent only when it is neither null nor empty.
    	if (!TextUtils.isEmpty(EntryInfo.getAreaId())) {
    		gContent.put("areaId", EntryInfo.getAreaId());
		}
		gContent.put("clientIp", SystemUtil.getIpAddress());
    	// args[0] is the phone number and args[1] the account id. A null becomes the text "null"
    	// instead of being left out.
    	gContent.put("mobile", String.valueOf(args[0]));
    	gContent.put("sndaId", String.valueOf(args[1]));
        
		putBasicData(2);
	}

	@Override
	protected String getURL() {
		return "http://hps.passport.example/msc/user/querybindLoginPhoneStatus";
	}

	@Override
	public void onSuccess(JSONObject resp) throws Exception {
		Log.i(TAG, "query mobile to login success");
		// getString throws if querySessionKey is missing, so onSuccess fails rather than storing a
		// null key.
		meesage = resp.getString("querySessionKey");
	}

}
