/*
 * Checks an SMS code for a number, sending the smsSessionKey that ReqSmsCaptchaAction cached for
 * that same string. On success it returns the number itself in meesage.
 */
package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import org.json.JSONObject;

/**
 * 验证手机短信验证码
 */
public class ValidateSmsCaptchAction extends ActionSupport {

	//手机号
    private String mobile;
	
	public ValidateSmsCaptchAction(Context context) {
		super(context, 6);
	}

	@Override
	public void putReqData(Object... args) {
		mobile = String.valueOf(args[0]);
		
    	gContent.put("vcode", String.valueOf(args[1]));
    	// The lookup uses the exact string that was given to ReqSmsCaptchaAction. Nothing is
    	// removed here, so the entry stays until removeKey is called.
    	gContent.put("smsSessionKey", ReqSmsCaptchaAction.getKey(mobile));
        
    	gContent.put("appId", EntryInfo.getAppId());
    	gContent.put("areaId", EntryInfo.getAreaId());
		gContent.put("clientIp", SystemUtil.getIpAddress());
		
        putBasicData(2);
	}

	@Override
	protected String getURL() {
		return "http://hps.passport.example/msc/info/validCode";
	}

	/**
	 * meesage is set to the mobile stored by putReqData, not to any value from the reply.
	 */
	@Override
	public void onSuccess(JSONObject resp) throws Exception {
		//如果成功，直接将手机号返回去
		meesage = mobile;
	}

}
