package com.renvanex.passport.action;

/** Answer of an HTTP request HttpHelper sent: the response body, or the error. */
public interface HttpListener {

	void onComplete(String response);

	void onError(int errorCode, String errorMsg);
}
