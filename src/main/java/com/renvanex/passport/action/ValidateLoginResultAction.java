/*
 * Checks a login ticket with the server and builds a UserInfo from the reply, turning each numeric
 * bind flag into a boolean. The UserInfo is left in meesage.
 */
package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.UserInfo;
import com.renvanex.passport.entry.EntryInfo;

import org.json.JSONObject;

/**
 * 签名校验action
 */
public class ValidateLoginResultAction extends ActionSupport {

	/**
	 * Sent as the version field on every request, as the text "21".
	 */
	private static final int PROTOCOL_VERSION = 21;
	
	public ValidateLoginResultAction(Context context) {
		super(context, 1);
	}

	@Override
	public void putReqData(Object... args) {
		// args[0] is the ticket and args[1] the custom security level, and both are sent as text.
		gContent.put("ticket", String.valueOf(args[0]));
    	gContent.put("customSecurityLevel", String.valueOf(args[1]));
    	gContent.put("version", String.valueOf(PROTOCOL_VERSION));
		gContent.put("appId", EntryInfo.getAppId());
        gContent.put("areaId", EntryInfo.getAreaId());
		
		putBasicData(1);
	}

	@Override
	protected String getURL() {
		return "http://hps.passport.example/cas/validate.signature";
	}

	@Override
	public void onSuccess(JSONObject resp) throws Exception {
        //获取所有字段信息
        String sndaId = resp.getString("sndaId");
        // Every field is read with getString or getInt, so a single missing key throws
        // JSONException and no UserInfo is produced.
        String displayAccount = resp.getString("displayAccount");
        String inputUserId = resp.getString("inputUserId");
        int userIdType = resp.getInt("userIdType");
        int ekeyBindFlag = resp.getInt("ekeyBindFlag");
        int ecardBindFlag = resp.getInt("ecardBindFlag");
        int loginType = resp.getInt("loginType");
        int emailBindFlag = resp.getInt("emailBindFlag");
        int mobileBindFlag = resp.getInt("mobileBindFlag");
        
        //保存所有数据
        UserInfo info = new UserInfo();
        info.setSndaId(sndaId);
        info.setDisplayAccount(displayAccount);
        info.setInputUserId(inputUserId);
        info.setUserIdType(userIdType);
        info.setLoginType(loginType);
        // Only a flag equal to 1 counts as bound; 0, 2 or -1 all give false.
        info.setBindedEcard(ecardBindFlag == 1);
        info.setBindedEkey(ekeyBindFlag == 1);
        info.setBindedEmail(emailBindFlag == 1);
        info.setBindedMobile(mobileBindFlag == 1);
        
        meesage = info;
	}

}
