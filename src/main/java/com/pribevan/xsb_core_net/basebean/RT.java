/*
 * Generic outer wrapper for network replies carrying code, message, typed data and request id. The
 * code starts at -1, so it never matches a success code unless it is parsed in.
 */
package com.pribevan.xsb_core_net.basebean;

/**
 * 网络最外层数据Bean
 */
public class RT<T> {
	/**
	 * 错误消息
	 */
	public String message;

	/**
	 * 错误代码
	 */
	public int code = -1;

	/**
	 * 内容主体
	 */
	public T data;

    /**
     * 请求id
     */
    public String request_id;


    /**
     * 是否是页面加载时从缓存读取的数据，在okhttp缓存拦截器处重新赋值
     */
    public boolean isFromCache;

	@Override
	public String toString() {
		// Leaves out request_id and isFromCache.
		return "RT{" +
			"message='" + message + '\'' +
			", code=" + code +
			", data=" + data +
			'}';
	}
}
