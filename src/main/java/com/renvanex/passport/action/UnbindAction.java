/*
 * Removes a bound phone (type 0) or email (any other type) from an account. The comment field is
 * optional, and success is only logged.
 */
package com.renvanex.passport.action;

import android.content.Context;
import android.util.Log;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;

import org.json.JSONObject;

public class UnbindAction extends BindAction {

	public UnbindAction(Context context) {
		super(context, 3);
	}

	@Override
	public void putReqData(Object... args) {
		// Stores the type for getURL and onSuccess, so putReqData must run before either of them.
		type = (Integer) args[0];
		
		gContent.put("sndaId", String.valueOf(args[1]));
		// args[2] must exist even when it is null, because it is indexed directly. Only a non-null
		// value adds the comment field.
		if (args[2] != null) {
			gContent.put("comment", String.valueOf(args[2]));
		}
		gContent.put("clientIp", SystemUtil.getIpAddress());
		gContent.put("appId", EntryInfo.getAppId());
        gContent.put("areaId", EntryInfo.getAreaId());
		
		putBasicData(2);
	}

	@Override
	protected String getURL() {
		if (type == 0) {
			return "http://hps.passport.example/msc/info/unbindPhone";
		} else {
			return "http://hps.passport.example/msc/info/unbindEmail";
		}
	}

	@Override
	public void onSuccess(JSONObject resp) throws Exception {
		// Indexes typeKeys with type, so type must be a valid index of that array or this throws
		// after the request itself has succeeded.
		Log.i("ReqBindAction", "unbind " + typeKeys[type] + " success");
	}
	
}
