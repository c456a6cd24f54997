/*
 * Requests an SMS code for a phone number or login account, and stores the returned smsSessionKey
 * in a static map keyed by the input string. ValidateSmsCaptchAction looks up that key by the same
 * string, so this request must succeed before validation. removeKey discards an entry.
 */
package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 申请手机短信验证码
 */
public class ReqSmsCaptchaAction extends ActionSupport {
	
	//key为手机号，value为smsSessionKey
	private static Map<String, String> keyMap = new HashMap<String, String>();
	
	/**
	 * Reads the map shared by all instances and returns null if nothing is stored. A later success
	 * for the same input overwrites the earlier key.
	 */
	public static String getKey(String key) {
		return keyMap.get(key);
	}
	
	public static void removeKey(String key) {
		keyMap.remove(key);
	}
	
	//手机号
    private String mobile;

	public ReqSmsCaptchaAction(Context context) {
		super(context, 5);
	}

	@Override
	public void putReqData(Object... args) {
		// Stored because onSuccess uses it as the map key.
		mobile = String.valueOf(args[0]);
		
		//默认判断传入的输入框内容是否为手机号
		boolean isMobile = isMobile(mobile);
		
		//未显式指定时按本地判断结果决定
		TreeMap<String, String> content = gContent;
		// An explicit args[1] overrides the regex: true sends the value as mobile, false as
		// loginAccount. With one argument, or a null second one, the regex result decides.
		if (args.length > 1 && args[1] != null ? (Boolean) args[1] : isMobile) {
			content.put("mobile", mobile);
		} else {
			content.put("loginAccount", mobile);
		}
		
    	gContent.put("appId", EntryInfo.getAppId());
    	gContent.put("areaId", EntryInfo.getAreaId());
		gContent.put("clientIp", SystemUtil.getIpAddress());
        gContent.put("businessId", "-303");
        
        putBasicData(2);
	}
	
	/**
     * 进行本地手机号判断
     * 13X,15X,18X
     * @param mobile
     */
	private boolean isMobile(String mobile) {
	    // Matches exactly 11 digits starting with 13, 15 or 18. For example, "13812345678"
	    // matches, but "17012345678" and "1381234567" do not.
	    return Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$").matcher(mobile).matches();
	}

	@Override
	protected String getURL() {
		return "http://hps.passport.example/msc/info/sendCode";
	}

	@Override
	public void onSuccess(JSONObject resp) throws Exception {
		meesage = resp.getJSONObject("data").getString("smsSessionKey");
		// Cached under the raw input string, whether it was sent as mobile or as loginAccount.
		keyMap.put(mobile, (String) meesage);
	}

}
