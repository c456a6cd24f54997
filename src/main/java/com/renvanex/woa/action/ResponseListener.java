package com.renvanex.woa.action;

/** Answer of a request ActionUrls sent: the response body, or the error. */
public interface ResponseListener {

	void onResponse(String json);

	void onFailure(int code, String message);
}
