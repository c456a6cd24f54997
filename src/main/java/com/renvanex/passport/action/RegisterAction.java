/*
 * Registers a new account, either quickly with the server choosing the credentials, or with a
 * chosen user name and password. putReqData records the type, and the type then picks both the URL
 * and how onSuccess reads the reply. The result in meesage is a String array.
 */
package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import org.json.JSONObject;

/**
 * 注册action
 */
public class RegisterAction extends ActionSupport {

	//快速注册
	public static final int TYPE_QUICK_REGISTER = 0;
	
	//普通注册
	public static final int TYPE_NORMAL_REGISTER = 1;
	
	/**
	 * Set by putReqData and read by getURL and onSuccess, so putReqData must run before either of
	 * them.
	 */
	private int type;
	
	public RegisterAction(Context context) {
		super(context, 11);
		resultKey = 1;
	}

	@Override
	public void putReqData(Object... args) {
		type = (Integer) args[0];
		
		switch (type) {
		case TYPE_QUICK_REGISTER:
			break;
			
		// Normal registration reads args[1] to args[4]: user name, password, captcha session key
		// and an optional captcha code. args[4] must exist even when it is null, or indexing it
		// throws ArrayIndexOutOfBoundsException.
		case TYPE_NORMAL_REGISTER:
			gContent.put("userName", formatData(args[1]));
        	gContent.put("password", formatData(args[2]));
        	gContent.put("sessionKey", String.valueOf(args[3]));
        	if (args[4] != null) {
        		gContent.put("validateCode", String.valueOf(args[4]));
			}
			break;
			
		default:
			break;
		}
    	
    	// Sent for every type, including quick registration, which adds no other fields.
    	gContent.put("userIp", SystemUtil.getIpAddress());
		gContent.put("appId", EntryInfo.getAppId());
		
		putBasicData(0);
	}

	@Override
	protected String getURL() {
		String url = null;
		
		switch (type) {
		case TYPE_QUICK_REGISTER:
			url = "http://reguser.passport.example/user/register/quick.json";
			break;
			
		case TYPE_NORMAL_REGISTER:
			url = "http://reguser.passport.example/user/register/username.json";
			break;
			
		default:
			break;
		}
		
		return url;
	}

	@Override
	public void onSuccess(JSONObject resp) throws Exception {
		
		switch (type) {
		case TYPE_QUICK_REGISTER:
			//快速注册由服务端分配帐号密码
			String account = resp.getString("bfAccount");
			String password = resp.getString("password");
			// Four entries, in this order: sndaId, account, password, ptId.
			meesage = new String[]{
					resp.getString("sndaId"),
					account,
					password,
					resp.getString("ptId")};
			break;
			
		case TYPE_NORMAL_REGISTER:
			// Two entries: sndaId, then username.
			meesage = new String[] {resp.getString("sndaId"), resp.getString("username")};
			break;
			
		default:
			break;
		}
	}

}
