/*
 * Submits real-name details for a user and role as a JSON body in pContent. It logs the reply and
 * keeps the whole reply object in meesage.
 */
package com.renvanex.passport.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.passport.util.SystemUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class SetRealNameAction extends ActionSupport {

	private static final String TAG = "SetRealNameAction";
	
	public SetRealNameAction(Context context) {
		super(context, 21);
		// Set in the constructor, so it holds for every request this instance sends.
		httpHelper.setMethod(2);
	}

	@Override
	public void putReqData(Object... args) {
		try {
			JSONObject data = new JSONObject();
			// The body shape is {"data":{"UserName","UserSdid","RoleID","IDCard","IPAddr"}}, built
			// from args[0] to args[3] plus the client IP.
			data.put("UserName", formatData(args[0]));
			data.put("UserSdid", formatData(args[1]));
			data.put("RoleID", formatData(args[2]));
			data.put("IDCard", formatData(args[3]));
			data.put("IPAddr", SystemUtil.getIpAddress());
			
			JSONObject p = new JSONObject();
			p.put("data", data);
			pContent = p.toString();
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	protected String getURL() {
		return "http://203.0.113.53:8081/index.php/v1/ext/Woa/setRealNameInfo";
	}

	@Override
	public void onSuccess(JSONObject resp) throws Exception {
		Log.i(TAG, resp.toString());
		meesage = resp;
	}

}
