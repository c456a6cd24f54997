/*
 * Declares three void callbacks: one without arguments, two taking a string.
 */
package com.belratix.newssdk.webview;

/**
 * 新闻webview页面交互回调
 *
 */
public interface NewsWebCallback {

	void onDone();
	void onResult(String data);
	void onItemData(String item);
	
}
