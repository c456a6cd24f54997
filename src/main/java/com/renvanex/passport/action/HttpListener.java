package com.renvanex.passport.action;

/**
 * HttpHelper请求的结果：响应内容或错误
 */
public interface HttpListener {

	void onComplete(String response);

	void onError(int errorCode, String errorMsg);
}
