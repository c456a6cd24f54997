/*
 * Looks up an account's real-name information by building a JSON body in pContent instead of form
 * fields. It splits the reply's Content string on '|' into a String array left in meesage.
 */
package com.renvanex.passport.action;

import android.content.Context;

import com.renvanex.passport.entry.EntryInfo;
import com.renvanex.passport.util.SystemUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询实名信息
 */
public class QueryRealNameStausAction extends ActionSupport {

	public QueryRealNameStausAction(Context context) {
		super(context, 20);
		// Set in the constructor, so it holds for every request this instance sends.
		httpHelper.setMethod(2);
	}

	@Override
	public void putReqData(Object... args) {
		try {
			JSONObject data = new JSONObject();
			// The body shape is {"data":{"appid","UserName","IPAddr","area_id"}}. args[0] is the
			// app id and args[1] the user name.
			data.put("appid", formatData(args[0]));
			data.put("UserName", formatData(args[1]));
			data.put("IPAddr", SystemUtil.getIpAddress());
			data.put("area_id", EntryInfo.getAreaId());
			
			JSONObject p = new JSONObject();
			p.put("data", data);
			pContent = p.toString();
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	protected String getURL() {
		return "http://203.0.113.53:8081/index.php/v1/ext/Woa/queryRealNameInfo";
	}

	@Override
	public void onSuccess(JSONObject resp) throws Exception {
		String content = resp.optJSONObject("data").optString("Content");
		// split takes a regex, so the pipe is escaped. For example, "a|b|c" gives {"a","b","c"}.
		// Trailing empty fields are dropped, so "a||" gives {"a"}.
		meesage = content.split("\\|");
	}

}
