/*
 * Contract BaseWebPresenter uses to reach a web screen: its web view and container, title
 * callback, event push to the page, network receiver registration, the JavaScript bridge, and the
 * saved event subscription.
 */
package com.pribevan.web;

import android.view.View;
import android.webkit.WebView;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

public interface IWebView extends IBaseView {
    /**
     * 获取WebView
     */
    WebView getWebView();

    /**
     * 获取web容器
     *
     * @return 容器布局
     */
    View getWebViewParentView();

    void onLoadUrlTitle(BaseWebView webView, String title);

    /**
     * event names the page event; key and data form its one-entry data object.
     */
    void subscribe_event(String event, String key, String data, String _cp_event);

    void registerNetReceiver();

    NewsJavaScriptObjectInterface getJavaScriptObjectInterface();

    /**
     * 保存订阅事件
     */
    void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events);

    Zjrb_Save_cp_subscribe_event getSubscribeEvent();

}
