package com.core.network.option;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 把参数Map或请求对象转为请求体（POST）或带参数的url（GET）
 */
public interface JsonRequestBodyConverter {
    RequestBody convertPost(Map<String, Object> params, Object requestObject);

    String convertGet(String url, Map<String, Object> params, Object requestObject);
}
