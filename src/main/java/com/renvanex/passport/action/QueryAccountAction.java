/*
 * Looks up the accounts bound to a mobile number with a signed GET request, sending the session
 * key that ReqSmsCaptchaAction.getKey returns for that number. On success, the bfAccount array
 * inside data becomes a String[] in meesage.
 */
package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据手机号查询账号
 */
public class QueryAccountAction extends ActionSupport {

	public QueryAccountAction(Context context) {
		super(context, ACTION_ID_QUERY_ACCOUNT);
	}

	@Override
	public void putReqData(Object... datas) {
		String mobile = String.valueOf(datas[0]);
		gContent.put("mobile", mobile);
		// The number must match the one used when the SMS captcha key was obtained, or a different
		// key is looked up.
		gContent.put("smsSessionKey", ReqSmsCaptchaAction.getKey(mobile));
		gContent.put("appId", EntryInfo.getAppId());
		gContent.put("areaId", EntryInfo.getAreaId());
		gContent.put("clientIp", SystemUtil.getIpAddress());
		putBasicData(BASIC_DATA_MERCHANT_NAME);
	}

	@Override
	protected String getURL() {
		return "http://api.passport.example/msc/info/querySndaIdByPhone";
	}

	@Override
	public void onSuccess(JSONObject json) throws Exception {
		// A missing data or bfAccount throws, which run reports as ERROR. An empty array gives a
		// zero-length String[].
		JSONArray array = json.getJSONObject("data").getJSONArray("bfAccount");
		int count = array.length();
		List<String> accounts = new ArrayList<String>();

		for (int i = 0; i < count; i++) {
			accounts.add(array.getString(i));
		}

		// Observers read this through ActionObserver.onSuccess and cast it back to String[].
		meesage = accounts.toArray(new String[accounts.size()]);
	}

}
