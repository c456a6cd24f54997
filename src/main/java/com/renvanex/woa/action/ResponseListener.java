package com.renvanex.woa.action;

/**
 * ActionUrls请求的结果：响应内容或错误
 */
public interface ResponseListener {

  void onResponse(String json);

  void onFailure(int code, String message);
}
