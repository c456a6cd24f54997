/*
 * Builds a password-change request from a session id and the new password, encrypting the password
 * with the stored public key. A successful reply needs no parsing, so result stays null.
 */
package com.renvanex.woa.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.woa.util.CryptoUtil;

import org.json.JSONObject;

public class ChangePasswordAction extends BaseAction {
	public ChangePasswordAction(Context context) {
		super(context, 5);
	}
	
	@Override
	protected String getEndpoint() {
		return ActionUrls.CHANGE_PASSWORD_URL;
	}

	@Override
	public void parseResponse(JSONObject json) throws Exception {
		Log.i("ActionSupport", "change password success");
	}

	public void fillRequest(Object... params) {
		// String.valueOf turns a null argument into the text null.
		String sessionId = String.valueOf(params[0]);
		String newPassword = String.valueOf(params[1]);
		this.params.put("sessionId", sessionId);
		this.params.put("password", CryptoUtil.encryptByPublicKey(GuidAction.getPubKey(context), newPassword));
		this.params.put("pubKeyVersion", GuidAction.getPubKeyVersion(context));
		addCommonParams();
	}
}
