/*
 * Asks the registration service for a captcha session and reports whether an image code is
 * required. It returns {sessionKey, needValidateCode, imgSrc} in meesage. The first value matches
 * the sessionKey field that RegisterAction sends for normal registration.
 */
package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import org.json.JSONObject;

/**
 * 请求图形验证码action
 */
public class ReqImageCaptchaAction extends ActionSupport {

	public ReqImageCaptchaAction(Context context) {
		super(context, 12);
		// The signature is skipped for this request, which no other action shown here does.
		ignoreSignature = true;
		resultKey = 1;
	}

	@Override
	public void putReqData(Object... args) {
		gContent.put("userIp", SystemUtil.getIpAddress());
		gContent.put("appId", EntryInfo.getAppId());
		
		putBasicData(0);
	}

	@Override
	protected String getURL() {
		return "http://reguser.passport.example/user/validate-code.json";
	}

	@Override
	public void onSuccess(JSONObject resp) throws Exception {
        String sessionKey = resp.getString("sessionKey");
        boolean needValidateCode = resp.getBoolean("isNeedValidateCode");
        
        //imgSrc字段可能不存在
        String imgSrc = null;
        // imgSrc stays null when the key is absent, so the result array always has three entries.
        if (resp.has("imgSrc")) {
        	imgSrc = resp.getString("imgSrc");
		}
        
        // needValidateCode is autoboxed to Boolean inside the Object array.
        meesage = new Object[] {sessionKey, needValidateCode, imgSrc};
	}

}
