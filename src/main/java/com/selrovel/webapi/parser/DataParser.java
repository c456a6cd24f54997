package com.selrovel.webapi.parser;

import com.alibaba.fastjson.JSONObject;

/**
 * 解析响应中的 data 对象并回调结果，供 {@link ResponseParser} 使用
 *
 * @param <T> 解析结果类型
 */
public abstract class DataParser<T> {

    /**
     * 解析 data，格式不对时可抛出运行时异常（按解析失败处理）
     */
    abstract T parse(JSONObject data);

    /**
     * 把解析结果交给回调
     */
    abstract void deliver(T result);
}
