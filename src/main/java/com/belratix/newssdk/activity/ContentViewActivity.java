package com.belratix.newssdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.share.ShareHandler;
import com.belratix.newssdk.webview.NewsWebCallback;
import com.belratix.newssdk.webview.WebViewJsBridge;

/**
 * 资讯内容页：网页展示资讯（intent的url），页面经_CPLUSB桥与原生交互
 */
public class ContentViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        new WebViewJsBridge(url, webView, getIntent().getStringExtra("spot"), ContentViewActivity.class, this,
                new ShareHandler());
        webView.loadUrl(url);
    }

    /**
     * 页面打开的资讯项（url、json、set），交给宿主的回调
     */
    public void setItemData(String itemData) {
        NewsWebCallback callback = NewsSdk.getNewsWebCallback();
        if (callback != null) {
            callback.onItemData(itemData);
        }
    }
}
