/*
 * Base class for passport HTTP actions. A subclass fills gContent (or pContent for POST) in
 * putReqData and supplies getURL, then actionStart builds the request and sends it through
 * HttpHelper with this object as listener. For GET, doRequest joins the key-sorted parameters into
 * the query string and, unless ignoreSignature is set, appends an MD5 signature. The response
 * callbacks store the body or error fields and then call run, on the UI thread when context is an
 * Activity. run parses the JSON, calls the subclass's onSuccess when the chosen status field is 0,
 * and notifies observers with SUCCESS, FAILURE or ERROR.
 */
package com.renvanex.passport.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvanex.passport.entry.PassportConfig;
import com.renvanex.passport.util.SecurityUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Observable;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActionSupport extends Observable implements HttpListener,
		Runnable {

	private static final String TAG = "ActionSupport";

	public static final int ACTION_ID_VALIDATE_LOGIN_RESULT = 1;
	public static final int ACTION_ID_BIND = 2;
	public static final int ACTION_ID_UNBIND = 3;
	public static final int ACTION_ID_QUERY_BINDED = 4;
	public static final int ACTION_ID_REQ_SMS_CAPTCHA = 5;
	public static final int ACTION_ID_VALIDATE_SMS_CAPTCH = 6;

	public static final int ACTION_ID_REGISTER = 11;
	public static final int ACTION_ID_REQ_IMAGE_CAPTCHA = 12;
	public static final int ACTION_ID_EXISTENCE = 13;
	public static final int ACTION_ID_QUERY_ACCOUNT = 14; // 根据手机查绑定的账号
	public static final int ACTION_ID_MODIFY_PASSWORD = 15;
	public static final int ACTION_ID_QUERY_MOBILE_TO_LOGIN = 16;
	public static final int ACTION_ID_SET_MOBILE_TO_LOGIN = 17;
	public static final int ACTION_ID_QUERY_EMAIL_TO_LOGIN = 18;
	public static final int ACTION_ID_SET_EMAIL_TO_LOGIN = 19;
	public static final int ACTION_ID_QUERY_REAL_NAME = 20;
	public static final int ACTION_ID_SET_REAL_NAME = 21;

	public static final int SUCCESS = 0;
	public static final int FAILURE = SUCCESS + 1;
	public static final int ERROR = SUCCESS + 2;

	protected static final int RESULT_KEY_RETURN_CODE = 0;
	protected static final int RESULT_KEY_STATUS = 1;

	protected static final int BASIC_DATA_NONE = 0;
	protected static final int BASIC_DATA_OSAP_USER = 1;
	protected static final int BASIC_DATA_MERCHANT_NAME = 2;
	/**
	 * Result object that a subclass's onSuccess may set; ActionObserver passes it to its own
	 * onSuccess.
	 */
	protected Object meesage;
	protected int errorCode;
	protected String errorMsg;
	protected String pContent;
	/**
	 * The TreeMap keeps keys sorted, so query order and signature input follow key names, not
	 * insertion order.
	 */
	protected TreeMap<String, String> gContent;

	protected String response;

	protected int actionId;
	protected Context context;
	protected HttpHelper httpHelper;
	/**
	 * Chooses the JSON fields run reads: return_code and return_message, or status and message.
	 */
	protected int resultKey;
	protected boolean ignoreSignature;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getActionCode() {
		// Action ids are offset by 600, so ACTION_ID_BIND (2) gives 602.
		return 600 + actionId;
	}

	public Context getContext() {
		return context;
	}

	public ActionSupport(Context context, int actionId) {
		this.context = context;
		this.actionId = actionId;
		httpHelper = new HttpHelper(context);
		// 1: GET
		httpHelper.setMethod(1);
		gContent = new TreeMap<String, String>();

		resultKey = RESULT_KEY_RETURN_CODE;
	}

	public void actionStart() {
		try {
			// 2: POST
			if (httpHelper.getMethod() == 2)
				doRequest(getURL(), pContent);
			else
				doRequest(getURL(), gContent);
		} catch (Exception e) {
			// An exception while building or sending the request is only printed, and this path
			// notifies no observer.
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * BASIC_DATA_NONE adds nothing. The other two types add an identity field, signature_method
	 * and a millisecond timestamp, so subclasses call this inside putReqData, before actionStart.
	 */
	protected void putBasicData(int type) {
		switch (type) {
		case BASIC_DATA_OSAP_USER:
			gContent.put("osap_user", "MERCHANT_ID_PLACEHOLDER");
			gContent.put("signature_method", "MD5");
			gContent.put("timestamp", String.valueOf(System.currentTimeMillis()));
			break;
		case BASIC_DATA_MERCHANT_NAME:
			gContent.put("merchant_name", "MERCHANT_ID_PLACEHOLDER");
			gContent.put("signature_method", "MD5");
			gContent.put("timestamp", String.valueOf(System.currentTimeMillis()));
			break;
		}
	}

	public void doRequest(String url, Object datas)
			throws UnsupportedEncodingException {
		if (PassportConfig.isDebug())
			Log.d(TAG, "action request url is " + url);

		HttpUriRequest request = null;
		// With no data the URL is used unchanged for either method.
		if (datas == null) {
			request = httpHelper.createHttpRequest(url);
		} else {
			// For POST, datas must be the String body, because the cast fails on a map.
			if (2 == httpHelper.getMethod()) {
				request = httpHelper.createHttpRequest(url);
				((HttpPost) request).setEntity(new StringEntity((String) datas));
			} else { // 需要追加签名参数

				TreeMap<String, String> reqDatas = (TreeMap<String, String>) datas;
				StringBuilder reqUrl = new StringBuilder(url + "?");

				StringBuilder tempContent = new StringBuilder();

				Iterator<String> it = reqDatas.keySet().iterator();
				String key, value;
				while (it.hasNext()) {
					key = it.next();
					value = reqDatas.get(key);

					// Values go into the URL as stored, so a subclass that needs encoding applies
					// formatData first, as ExistenceAction does.
					reqUrl.append(key + "=" + value + "&");
					// The signature input has no separators: the map {a=1, b=2} gives a=1b=2, and
					// then the key is appended.
					tempContent.append(key + "=" + value);
				}

				// 拼接key
				tempContent.append("SIGNATURE_KEY_PLACEHOLDER");

				String reqUrlStr;
				// Without a signature the trailing & is cut. With one, the & stays and separates
				// signature=.
				if (ignoreSignature) {
					// 去除url后最后一个&符号
					reqUrlStr = reqUrl.toString().substring(0,
							reqUrl.length() - 1);
				} else {// 加密参数追加
					reqUrlStr = reqUrl
							.append("signature=" + SecurityUtil.md5(tempContent.toString()))
							.toString();
				}

				request = httpHelper.createHttpRequest(reqUrlStr);
			}
		}

		httpHelper.request(request, this);
	}

	public abstract void putReqData(Object... datas);

	protected abstract String getURL();

	@Override
	public void onComplete(String response) {
		if (PassportConfig.isDebug())
			Log.d(TAG, "action response json is " + response);

		this.response = response;
		// For an Activity context, run is queued on the main thread so observers can touch views;
		// otherwise it runs on the calling thread.
		if (context instanceof Activity)
			((Activity) context).runOnUiThread(this);
		else
			run();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		Log.e(TAG, "do action response error");
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		// Clearing response makes run report ERROR with the code and message set here.
		response = null;
		if (context instanceof Activity)
			((Activity) context).runOnUiThread(this);
		else
			run();
	}

	@Override
	public void run() {
		try {
			// Without setChanged, notifyObservers would send nothing; calling it first also covers
			// the catch branch.
			setChanged();
			int data = SUCCESS;
			if (response == null) {
				data = ActionSupport.ERROR;
			} else {
				JSONObject json = new JSONObject(response);

				// If the status field is missing, -1 remains, so the response counts as FAILURE
				// with errorCode -1.
				int retMessage = -1;

				switch (resultKey) {
				case RESULT_KEY_RETURN_CODE:
					if (json.has("return_code")) {
						retMessage = json.getInt("return_code");
					}
					if (json.has("return_message")) {
						errorMsg = json.getString("return_message");
					}
					setDataMessage(json);
					break;
				case RESULT_KEY_STATUS:
					if (json.has("status")) {
						retMessage = json.getInt("status");
					}
					if (json.has("message")) {
						errorMsg = json.getString("message");
					}
					break;
				}

				// onSuccess runs before observers are notified; if it throws, the catch reports
				// ERROR instead of SUCCESS.
				if (retMessage == 0) {
					onSuccess(json);
				} else {
					data = ActionSupport.FAILURE;
					errorCode = retMessage;
				}
			}

			notifyObservers(data);
		} catch (Exception e) {
			// A malformed body, a non-int status or an exception from onSuccess lands here;
			// errorMsg is replaced, but errorCode keeps its earlier value.
			Log.e(TAG, "parse json error on action run method");
			ThrowableExtension.printStackTrace(e);
			errorMsg = "parse response json error";
			notifyObservers(ActionSupport.ERROR);
		}
	}

	private void setDataMessage(JSONObject json) {
		// A non-empty top-level message takes priority; only without one is data searched, in the
		// order message, failReason, return_message.
		if(!TextUtils.isEmpty(errorMsg))
			return;
		
		if(json.isNull("data"))
			return;
		
		try {
			// If data is not an object this throws, and errorMsg is left unchanged.
			JSONObject obj = json.getJSONObject("data");
			String msg;
			if(obj.has("message"))
				msg = obj.getString("message");
			else if(obj.has("failReason"))
				msg = obj.getString("failReason");
			else if(obj.has("return_message"))
				msg = obj.getString("return_message");
			else
				return;
			
			errorMsg = msg;
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	protected void putBasicData(JSONObject json) throws JSONException {

	}

	public abstract void onSuccess(JSONObject json) throws Exception;

	/**
	 * Encodes the value as UTF-8 URL form; null or an encoding failure gives an empty string.
	 */
	public String formatData(Object obj) {
		try {
			if (obj != null)
				return URLEncoder.encode(String.valueOf(obj), "utf-8");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return "";
	}
}
