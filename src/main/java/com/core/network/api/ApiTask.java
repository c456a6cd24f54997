package com.core.network.api;

import com.core.network.callback.ApiCallback;

import java.lang.reflect.Type;

/**
 * 网络任务，供解析与过滤使用
 */
public interface ApiTask {

    ApiCallback getCallback();

    Type getReturnType();
}
