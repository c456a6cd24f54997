/*
 * Binds a mobile number or email address to an account through a signed GET request. putReqData
 * takes the type, the account id and the number or address, and getURL picks the phone or email
 * endpoint from the stored type. For a mobile bind, the key from ReqSmsCaptchaAction.getKey is
 * sent, and removeKey is called for that number after success.
 */
package com.renvanex.passport.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import org.json.JSONObject;

/**
 * 绑定手机或邮箱
 * 
 */
public class BindAction extends ActionSupport {
	public static final int TYPE_MOBILE = 0;
	public static final int TYPE_EMAIL = TYPE_MOBILE + 1;

	protected static final String TAG = "ReqBindAction";
	/**
	 * Indexed by TYPE_MOBILE and TYPE_EMAIL, giving the parameter name for the bound value.
	 */
	protected static final String[] typeKeys = { "mobile", "email" };

	protected String info;
	protected int type;

	public BindAction(Context context) {
		super(context, ACTION_ID_BIND);
	}

	protected BindAction(Context context, int actionId) {
		super(context, actionId);
	}

	@Override
	public void putReqData(Object... datas) {
		// datas[0] must be the Integer 0 or 1, because it indexes typeKeys and any other value
		// throws.
		type = (int) datas[0];
		gContent.put("sndaId", String.valueOf(datas[1]));
		info = String.valueOf(datas[2]);
		gContent.put(typeKeys[type], info);
		// Email binds send the literal "empty" as their session key.
		gContent.put((type == TYPE_MOBILE ? "smsSessionKey"
				: "emailSessionKey"),
				(type == TYPE_MOBILE ? ReqSmsCaptchaAction.getKey(info)
						: "empty"));
		gContent.put("periodDays", "0");
		gContent.put("clientIp", SystemUtil.getIpAddress());
		gContent.put("appId", EntryInfo.getAppId());
		gContent.put("areaId", EntryInfo.getAreaId());

		putBasicData(BASIC_DATA_MERCHANT_NAME);
	}

	@Override
	protected String getURL() {
		// type is read here, so putReqData must run before actionStart.
		return type == TYPE_MOBILE ? "http://api.passport.example/msc/info/bindPhoneNew"
				: "http://api.passport.example/msc/info/bindEmailNew";
	}

	@Override
	public void onSuccess(JSONObject json) throws Exception {
		Log.i(TAG, "bind " + typeKeys[type] + " success");
		if (type == TYPE_MOBILE) // 验证码key处理
			ReqSmsCaptchaAction.removeKey(info);
	}

}
