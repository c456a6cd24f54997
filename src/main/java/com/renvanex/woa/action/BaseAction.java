/*
 * Serves as the base for one server request: a subclass fills params or requestBody, and execute
 * sends them to its endpoint through ActionUrls. The response or failure comes back through the
 * ResponseListener callbacks. Those callbacks rerun this object as a Runnable, on the UI thread
 * when the context is an Activity. There run decodes the JSON and broadcasts a status number to
 * observers: 0 for success after parseResponse, 1 for a non-zero resultCode, 2 for no response or
 * a parse error. Results stay in the protected fields for observers to read.
 */
package com.renvanex.woa.action;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.renvanex.woa.core.ActivityCheck;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Observable;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public abstract class BaseAction extends Observable implements
		ResponseListener, Runnable {
	protected int resultCode;
	protected String resultMessage;
	protected Object result;
	protected String responseJson;
	protected int actionType;
	protected ActionUrls requester;
	protected Context context;
	protected boolean uiThread;
	protected TreeMap<String, String> params;
	protected byte[] requestBody;
	protected int method;

	public BaseAction(Context context, int actionType) {
		this.context = context;
		this.actionType = actionType;
		requester = new ActionUrls(context);
		// 1 sends params as a query string; 2 posts requestBody as raw bytes.
		method = 1;
		params = new TreeMap<>();
		uiThread = true;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	@Override
	public void onFailure(int code, String message) {
		Log.e("ActionSupport", "do action response error");
		resultCode = code;
		resultMessage = message;
		// Clearing the JSON is what makes run report status 2 with the code and message set here.
		responseJson = null;
		if ((uiThread) && ((context instanceof Activity)))
			((Activity) context).runOnUiThread(this);
		else
			run();
	}

	@Override
	public void onResponse(String json) {
		if (ActivityCheck.isDebugMode())
			Log.d("ActionSupport", "action response json is " + json);
		responseJson = json;
		if ((uiThread) && ((context instanceof Activity)))
			((Activity) context).runOnUiThread(this);
		else
			run();
	}

	public void execute(String url, Object values) throws UnsupportedEncodingException {
		HttpUriRequest request = null;
		// A POST expects values to be a byte array; any other type fails the cast.
		if (method == 2) {
			request = requester.createRequest(url, method);
			((HttpPost)request).setEntity(new ByteArrayEntity((byte[])values));
		} else {
			StringBuilder actionUrl = new StringBuilder(url + "?");
			Iterator<String> keyIterator;
			for (keyIterator = params.keySet().iterator(); keyIterator.hasNext();) {
				String key = keyIterator.next();
				actionUrl.append(key + "=" + (String) params.get(key)
						+ "&");
			}
			String fullUrl = actionUrl.toString();
			// Drops the trailing & or, with no params, the lone ?. TreeMap keeps keys sorted, so
			// appid=7 and areaid=1 give url?appid=7&areaid=1. Values are appended as stored;
			// encode is available for escaping them.
			url = fullUrl.substring(0, fullUrl.length() - 1);
			request = requester.createRequest(url, method);
		}
		if (ActivityCheck.isDebugMode())
			Log.d("ActionSupport", "action request url is " + url);
		requester.sendRequest(request, this);
	}

	public abstract void parseResponse(JSONObject json)
			throws Exception;

	public int getResultCode() {
		return resultCode;
	}

	protected String encode(String value) {
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return "unknow";
	}

	public void execute() {
		try {
			execute(getEndpoint(), method == 1 ? params : requestBody);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	protected void addCommonParams() {
		params.put("appid", com.renvanex.woa.core.AppInfo.getAppId());
		params.put("areaid", com.renvanex.woa.core.AppInfo.getAreaId());
		params.put("clientversion", "2.6.0");
		params.put("endpointos", "android");
	}

	protected abstract String getEndpoint();

	@Override
	public void run() {
		try {
			// 0: 成功, 1: 业务失败, 2: 网络或解析错误
			Integer num = 0;
			
			// Marked changed up front so the notifyObservers in the catch block still reaches
			// observers when parsing throws.
			setChanged();
			if (responseJson == null) {
				num = 2;
			} else {
				JSONObject json = new JSONObject(responseJson);
				// This local hides the field; the field is only updated on a non-zero code, so on
				// success it keeps its previous value.
				int resultCode = json.getInt("resultCode");
				if (!json.isNull("resultMsg")) {
					resultMessage = json.getString("resultMsg");
				}
				if (resultCode == 0) {
					parseResponse(json);
				} else {
					this.resultCode = resultCode;
					num = 1;
				}
			}
			notifyObservers(num);
		} catch (Exception e) {
			Log.e("ActionSupport", "parse json error on action run method");
			ThrowableExtension.printStackTrace(e);
			resultMessage = "parse response json error";
			notifyObservers(2);
		}
	}
}
