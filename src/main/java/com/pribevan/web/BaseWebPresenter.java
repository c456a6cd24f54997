/*
 * Prepares and drives the web screens for their views. initUrlWebView and initHtmlWebView attach
 * load, link, download, long-press and optional touch listeners plus the JavaScript bridge to a
 * BaseWebView, then load a checked URL or HTML data and return the bridge to the caller. Other
 * methods read the title and share extras from the intent, choose which link a news item opens or
 * whether to jump elsewhere, and push events into the page by loading a JavaScript call built from
 * JSON. getNetChangeReceiver reports network changes only for pages that saved a
 * sub_network_change subscription. News actions go to a new NewsDetailPresenter with the same
 * view.
 */
package com.pribevan.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.bean.Zjrb_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.web.weblistener.FontZoomTouchListener;
import com.pribevan.web.weblistener.DownloadIntentListener;
import com.pribevan.web.weblistener.UrlOverrideListener;
import com.pribevan.web.weblistener.WebLoadListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;

import java.util.List;
import java.util.regex.Pattern;

public class BaseWebPresenter extends IBasePresenter<IBaseView> {
    public <V extends IBaseView> BaseWebPresenter(V view) {
        super(view);
    }

    /**
     * Each news action below creates a fresh NewsDetailPresenter and hands it this presenter's
     * view v.
     */
    public void getNewsDetail(GetNewsDetailRequest mrequest) {
        new NewsDetailPresenter().getNewsDetail(v, mrequest, true);
    }

    public void newsCollection(String newsType, boolean collectionComment) {
        new NewsDetailPresenter().newsCollection(v, newsType, collectionComment);
    }

    public void newsZan(String Params, boolean isZan) {
        new NewsDetailPresenter().newsZan(null, v, Params, isZan);
    }


    /**
     * 初始化网页
     */
    public NewsJavaScriptObjectInterface initUrlWebView(BaseActivity action, String url, BaseWebView bwv_news_tab, boolean javascriptOperation) {
        // Returns null when there is no web view, so callers may hold a null bridge.
        if (bwv_news_tab == null) return null;
        // An int read from the URL with default 0; 0 hides the right text of the title bar.
        int anInt = ViewUtils.getIntParam(url, 0);
        TitleView titleView = null;
        // The title bar comes from v when it is a fragment or activity, otherwise from action.
        if (v instanceof BaseFragment) {
            titleView = ((BaseFragment) v).getTitleView();
        } else if (v instanceof BaseActivity) {
            titleView = ((BaseActivity) v).titleView;
        } else {
            titleView = action.titleView;
        }
        if (titleView != null) {
            ViewUtils.setViewState(titleView.getTv_right_one(), anInt == 0 ? View.GONE : View.VISIBLE);
            ShareUtils.setTitleRightIcon(titleView, R.mipmap.app_navigation_icon_share);
        }
        //设置滚动下圆圈
        v.showProgressDialog("正在加载");
        //视图加载监听
        WebLoadListener loadListener;
        //web加载监听
        loadListener = WebLoadListener.create(v, false);
        //web交互监听
        NewsJavaScriptObjectInterface initWebViewListener = initWebViewListener(loadListener, bwv_news_tab, javascriptOperation, false);
        // Listeners are in place before loading; an invalid URL is not loaded but reported to
        // action with code 804, and the load listener is flagged as failed.
        boolean verifyUrl = verifyUrl(url);
        if (verifyUrl) {
            bwv_news_tab.loadUrl(url);
        } else {
            action.disMissProgressError("地址无效", 804);
            //        加载加载错误标识
            loadListener.loadError = true;
        }
        return initWebViewListener;
    }

    public static boolean verifyUrl(String url) {
        String regex = "[a-zA-z]+://[^\\s]*";
        return url != null && Pattern.compile(regex).matcher(url).matches();
    }

    /**
     * 初始化网页
     */
    public NewsJavaScriptObjectInterface initHtmlWebView(BaseWebView bwv_news_tab, String baseUrl, List<String> data, List<String> outCode) {
        // Requires a non-null web view; isImage is true here so the font-zoom touch listener is
        // attached, and javaScript is false.
        bwv_news_tab.loadDataWithBaseURL(baseUrl, data, outCode);
        WebLoadListener loadListener;
        //web加载监听
        loadListener = WebLoadListener.create(v, true);
        //网页监听
        NewsJavaScriptObjectInterface javaScriptObjectInterface = initWebViewListener(loadListener, bwv_news_tab, false, true);
        return javaScriptObjectInterface;
    }

    /**
     * 添加加载和操作监听
     *
     * @param isImage 为true时设置点击监听
     */
    @SuppressLint("AddJavascriptInterface")
    private NewsJavaScriptObjectInterface initWebViewListener(WebLoadListener loadListener, BaseWebView bwv_news_tab, boolean javaScript, boolean isImage) {
        NewsJavaScriptObjectInterface javaScriptObjectInterface = NewsJavaScriptObjectInterface.get(v);
        //点击监听
        if (isImage && v != null) {
            bwv_news_tab.setOnTouchListener(FontZoomTouchListener.create(v));
        }
        //视图加载监听
        bwv_news_tab.setOnWebViewLoadListener(loadListener);
        //web交互监听
        bwv_news_tab.setOnWebOperationListener(UrlOverrideListener.create(v, javaScript));
        //添加交互实现
        bwv_news_tab.addJavascriptInterface(javaScriptObjectInterface, "xsb");
        bwv_news_tab.addTouchJavascriptInterface("xsb_");
        bwv_news_tab.setIsRequestDisallowInterceptTouchEvent(true);
        bwv_news_tab.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing an image opens its URL and consumes the event; any other target
                // returns false so default handling continues.
                WebView.HitTestResult result = bwv_news_tab.getHitTestResult();
                int type = result.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 获取长按点击的图片资源
                    String picUrl = result.getExtra();
                    ViewUtils.openLink(bwv_news_tab.getContext(), picUrl, null, null, null);
                    return true;
                }
                return false;
            }
        });
        //下载监听
        bwv_news_tab.setDownloadListener(DownloadIntentListener.create(v));
        return javaScriptObjectInterface;
    }

    public void setResult(NewsDetailWebActivity activity, String result) {
        new NewsDetailPresenter().setResult(activity, result);
    }

    /**
     * 初始化标题
     */
    public void initTitleView(TitleView titleView, Activity activity) {
        // A non-empty "web_title" extra replaces the title; a non-empty "web_share" extra clears
        // the right text, otherwise the share icon is set.
        String title = JumpUtils.getString("web_title", activity.getIntent());
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        String share = JumpUtils.getString("web_share", activity.getIntent());
        if (!TextUtils.isEmpty(share)) {
            titleView.setRightOneText(null);
        } else {
            ShareUtils.setTitleRightIcon(titleView, R.mipmap.app_navigation_icon_share);
        }
    }

    /**
     * 根据跳转路径返回链接
     */
    public String getUrl(Intent intent, NewsDetailBean bean) {
        // Chooses by the path of the intent's data: the live path gives live_url, any other path
        // web_link; no data, no view or no context gives null.
        if (v == null) return null;
        if (v.getMyContext() == null) return null;
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getPath();
            if (v.getMyContext().getString(R.string.news_type_LIVE_Path).equals(host)) {
                return bean.live_url;
            } else {
                return bean.web_link;
            }
        }
        return null;
    }

    public void onSHWAnalyticsEvent(NewsDetailBean bean, int neType, String Type) {
        new NewsDetailPresenter().onSHWAnalyticsEvent(bean, neType, Type);
    }

    public void subscribe_event(WebView webView, String event, String key, String data, String _cp_event) {
        // Builds a one-entry data object from key and data, wraps it with event and the encoded
        // _cp_event, and loads the resulting JavaScript call into the page. For key "network" and
        // data "wifi", data becomes {"network":"wifi"}. Does nothing without a web view.
        if (webView == null) return;
        JSONObject subevent = new JSONObject();
        subevent.put(key, data);
        String sign;
        sign = SignParamsBuilder
                .create()
                .put("event", event)
                .put("data", subevent)
                .put("_cp_event", ViewUtils.encodeEventValue(_cp_event))
                .toJson();
        //调用js触发事件
        String callback = NewsJavaScriptObjectInterface.getJs("subscribe_event", sign);
        LogUtils.logCallback("----------subscribe_event----->" + callback);
        webView.loadUrl(callback);
    }


    public BroadcastReceiver getNetChangeReceiver() {
        // A new receiver per call; it acts only when v is an IWebView.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (v instanceof IWebView) {
                    IWebView iWebView = (IWebView) v;
                    int type = NetworkUtils.getNetworkType(context);
                    String netType = getNetName(type);
                    Zjrb_Save_cp_subscribe_event subscribeEvent = iWebView.getSubscribeEvent();
                    Zjrb_cp_subscribe_event event = new Zjrb_cp_subscribe_event("sub_network_change");
                    // Finds the saved sub_network_change entry through equals on a new event
                    // object, then sends that entry's key as the event name, "network" as key and
                    // the network name as data.
                    if (subscribeEvent != null && subscribeEvent.events != null && subscribeEvent.events.contains(event)) {
                        LogUtils.logCallback("---------getNetChangeReceiver-------->" + type);
                        int i = subscribeEvent.events.indexOf(event);
                        iWebView.subscribe_event(subscribeEvent.events.get(i).key, "network", netType, subscribeEvent._cp_event);
                    }
                }
            }
        };
    }

    /**
     * Maps 0 to unavailable, 1 to wifi, 2 and 3 to mobile, and any other value, such as 5, to
     * unavailable.
     */
    public static String getNetName(int type) {
        String netType = "unavailable";
        switch (type) {
            case 0:
                netType = "unavailable";
                break;
            case 1:
                netType = "wifi";
                break;
            case 2:
            case 3:
                netType = "mobile";
                break;
        }
        return netType;
    }

    /**
     * 判断是否需要跳转
     */
    public boolean isNeedRedirectUrl(Activity activity, NewsDetailBean bean) {
        // Only a news item opened with intent data whose path is not the live path, and with a
        // web_link, can redirect.
        boolean isNewsDetail = (activity.getIntent().getData() != null && !activity.getString(R.string.news_type_LIVE_Path).equals(activity.getIntent().getData().getPath()));
        if (isNewsDetail && bean.web_link != null) {
            Uri webUri = Uri.parse(bean.web_link);
            Uri dataUrl = Uri.parse(bean.url);
            if (webUri == null || dataUrl == null) return false;
            if (webUri.getHost() == null) return false;
            String path = webUri.getPath();
            if (path == null) return false;
            String H5 = activity.getString(R.string.news_type_webDetails_Path);
            // Redirects when web_link has the same host as bean.url, is not the link path and
            // starts with the web-details path; the jump is started and this activity finished
            // before true is returned.
            if (webUri.getHost().equals(dataUrl.getHost()) && !activity.getString(R.string.news_type_LINK_Path).equals(path) && path.startsWith(H5)) {
                JumpUtils.activityJump(activity, bean.web_link);
                activity.finish();
                return true;
            }
        }
        return false;
    }
}
