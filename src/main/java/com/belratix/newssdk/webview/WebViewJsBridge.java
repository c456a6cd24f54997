/*
 * Each of five constructors turns on JavaScript for a given WebView, registers a local class under
 * the script name "_CPLUSB" whose @JavascriptInterface methods the page can call, and installs a
 * ChromeClientWrapper. The first two constructors serve list and content pages. Item clicks parse
 * the page's JSON, post an Activity start to the UI thread and report a click event. reloadList
 * fetches the url with OkHttp and then reloads the WebView, or shows a bundled failure page. The
 * other constructors expose single probes. The bridge object itself holds no state: the work
 * happens through the WebView it configures in the constructor.
 */
package com.belratix.newssdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.c.NewsLogger;
import com.belratix.newssdk.share.ShareHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页与原生交互通道
 *
 */
public class WebViewJsBridge {

    /**
     * Bridge for the list page: url is what reloadList fetches and reloads, activityClass is the
     * screen started for a clicked item, adspot is echoed into app info, and pre_recomm supplies
     * province and city.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewJsBridge(final String url, final Context context,
                           final WebView webView, final String mUrl, final Class activityClass,
                           final String adspot, final SharedPreferences pre_recomm) {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);

        // Local class, so its methods can read the constructor's final parameters directly; a new
        // instance is created for each constructor call and handed to the WebView.
        class CPlusBJsInterface {

            /**
             * Answers the page's environment probe with the fixed string "no".
             */
            @JavascriptInterface
            public String isInApp() {
                NewsLogger.info("isInApp..");
                return "no";
            }

            /**
             * Expects a JSON object string with "itemid" and "uri"; if either key is absent or the
             * text is not JSON, getString or the constructor throws JSONException, which is
             * caught, so no screen is opened and no event is sent.
             */
            @JavascriptInterface
            public String getItemInfo(String a) {
                NewsLogger.info("ttt getItemInfo a=" + a);
                NewsLogger.info("getItemInfo");
                JSONObject json = null;
                try {
                    json = new JSONObject(a);
                    // sdkv is added only to the copy sent as the click event; the Intent below
                    // still carries the page's original string a. For a =
                    // {"itemid":"7","uri":"u"}, the event gets {"itemid":"7","uri":"u","sdkv":...}
                    // while the "json" extra stays unchanged.
                    json.put("sdkv", NewsSdk.getSdkVersion());
                    
                    String itemId = json.getString("itemid");
                    final String uri = json.getString("uri");
                    NewsLogger.info("ttt itemId=" + itemId + ",uri=" + uri);

                    // JavaScript interface methods are called off the UI thread, so the Activity
                    // start is posted to the WebView's thread instead of being run here.
                    webView.post(new Runnable() {
                    	public void run() {
                    		// 跳转到详情页
                    		Intent intent = new Intent();
                    		intent.setClass(context.getApplicationContext(),
                    				activityClass);
                    		intent.putExtra("url", uri);
                    		intent.putExtra("json", a);
                    		// Required because the start goes through the application Context
                    		// rather than an Activity.
                    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    		context.getApplicationContext().startActivity(intent);
                    	};
                    });
                    // An empty itemid still opens the detail screen but skips the recommendation
                    // click event.
                    if(itemId!=null&&!"".equals(itemId)){
                        MAgent.onRecommCliEvent(context, "clk", "Recomm_cli", json.toString());
                    }
                } catch (JSONException e) {
                	ThrowableExtension.printStackTrace(e);
                }
                // Always returns "{}", whether or not parsing succeeded.
                return new JSONObject().toString();
            }

            /**
             * 获取app信息
             */
            @JavascriptInterface
            public String _getAppInfo() {
                // Builds the app-info JSON for the page; province and city fall back to "" when
                // pre_recomm has no value for them.
                NewsLogger.info("ttt 列表_getAppInfo .........." + pre_recomm.getString("province", "") + " ===  " + pre_recomm.getString("city", ""));
                JSONObject json = new JSONObject();
                try {
                    json.put("at", NewsSdk.getAdType());
                    json.put("ma", MAgent.getUuid());
                    json.put("recomm_adspot", adspot);
                    json.put("sub_adspot", adspot);
                    // The device type is the fixed value 1.
                    json.put("mobType", 1);
                    json.put("province", pre_recomm.getString("province", ""));
                    json.put("city", pre_recomm.getString("city", ""));

                } catch (Exception e) {
                	ThrowableExtension.printStackTrace(e);
                }
                NewsLogger.info("ttt 列表2_getAppInfo a=" + json.toString());
                return json.toString();
            }

            /**
             * 重加载列表页
             */
            @JavascriptInterface
            public String reloadList() {
                NewsLogger.info("reloadList1111111111111111..");

                // The request is queued asynchronously on a new client, so reloadList returns ""
                // to the page at once, before either callback runs.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call arg0, IOException arg1) {
                        NewsLogger.info("CPlusBJsInterface onFailure=");
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("file:///android_asset/headnews_netfail.html");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call arg0, final Response response) {
                        NewsLogger.info("CPlusBJsInterface response=" + response);
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces the ChromeClientWrapper set up by the constructor with
                                // a client that makes the WebView visible once loading reaches 100
                                // percent.
                                webView.setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        super.onProgressChanged(view, newProgress);
                                        if (newProgress >= 100) {
                                            webView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                webView.loadUrl(url);
                            }
                        });
                    }
                });

                return "";
            }
        }


        // Page scripts reach these methods as window._CPLUSB.<method>(...).
        webView.addJavascriptInterface(new CPlusBJsInterface(), "_CPLUSB");
        // Passing null makes the wrapper delegate to a plain WebChromeClient.
        webView.setWebChromeClient(new ChromeClientWrapper(null));
    }

    /**
     * 内容页交互桥接类，page交互
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewJsBridge(final String url, final WebView webView, final String adspot, final Class activityClass,
                           final ContentViewActivity activity, final ShareHandler shareHandler) {
        // 设置与Js交互的权限
        webView.getSettings().setJavaScriptEnabled(true);

        // Bridge for the content page; it adds closing the screen and sharing to the list page's
        // calls and keeps the last clicked item in the given ContentViewActivity.
        class CPlusBJsInterface {

            @JavascriptInterface
            public String isInApp() {
                NewsLogger.info("isInApp..");
                return "no";
            }

            /**
             * 页面返回 ("关闭")
             */
            @JavascriptInterface
            public String pageBack() {
                // Finishing the Activity is posted to the UI thread; the page receives null as the
                // return value.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
                return null;
            }

            /**
             * 获取资讯数据item 读取news的信息
             */
            @JavascriptInterface
            public String getItemInfo(String a) {
                // Same parsing rules as the list bridge: missing "itemid" or "uri" ends in the
                // catch below with no navigation.
                NewsLogger.info("ttt getItemInfo a====" + a);

                JSONObject json = null;
                try {
                    json = new JSONObject(a);

                    String itemId = json.getString("itemid");
                    final String uri = json.getString("uri");

                    NewsLogger.info("ttt itemId=" + itemId + ",uri=" + uri);

                    webView.post(new Runnable() {
                        public void run() {
                            // 跳转到详情页 --- 传入json、mid、set、uri、spot
                            JSONObject jsonItem = new JSONObject();
                            // Before the detail screen starts, the activity receives
                            // {"url":uri,"json":a,"set":""} through setItemData.
                            try {
                                jsonItem.put("url", uri);
                                jsonItem.put("json", a);
                                jsonItem.put("set", "");
                                activity.setItemData(jsonItem.toString());
                            } catch (JSONException e) {
                            	ThrowableExtension.printStackTrace(e);
                            }

                            Intent intent = new Intent();
                            intent.setClass(activity.getApplicationContext(), activityClass);

                            intent.putExtra("url", uri);
                            // spot, mid and set are always sent as empty strings from this bridge.
                            intent.putExtra("spot", "");
                            intent.putExtra("mid", "");
                            intent.putExtra("set", "");
                            intent.putExtra("json", a);
                            // Needed because the start uses the application Context, not the
                            // activity itself.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.getApplicationContext().startActivity(intent);
                        }
                    });

                    // Unlike the list bridge, no sdkv is added here, so the event payload is the
                    // page's JSON as parsed.
                    if (itemId != null && !"".equals(itemId)) {
                        MAgent.onRecommCliEvent(activity, "clk", "Recomm_cli", json.toString());
                    }
                } catch (JSONException e) {
                	ThrowableExtension.printStackTrace(e);
                }
                return new JSONObject().toString();
            }

            /**
             * 重加载列表页
             */
            @JavascriptInterface
            public String reloadList() {
                NewsLogger.info("reloadList2222222222222222222..");

                // Same asynchronous reload as the list bridge: the reply is given before loading
                // finishes.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call arg0, IOException arg1) {
                        NewsLogger.info("CPlusBJsInterface onFailure=");
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Shown only when the request fails at the network level.
                                webView.loadUrl("file:///android_asset/headnews_netfail.html");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call arg0, final Response response) {
                        NewsLogger.info("CPlusBJsInterface response=" + response);
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces the wrapper client, so callbacks after a reload go only
                                // to this anonymous client.
                                webView.setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        super.onProgressChanged(view, newProgress);
                                        if (newProgress >= 100) {
                                            webView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                webView.loadUrl(url);
                            }
                        });
                    }
                });

                // This bridge answers "no", where the list bridge answers "".
                return "no";
            }

            /**
             * 分享接口
             */
            @JavascriptInterface
            public void onShare(String json) {
                NewsLogger.info("onShare.." + json);
                NewsLogger.info("onShare..share==" + shareHandler);
                // Runs directly on the JavaScript bridge thread, not posted to the UI thread; the
                // raw JSON string and the activity are handed to the share handler.
                shareHandler.share(json, activity);
            }
        }

        // 设置交互类，提供给js
        webView.addJavascriptInterface(new CPlusBJsInterface(), "_CPLUSB");
        webView.setWebChromeClient(new ChromeClientWrapper(null));
    }

    /**
     * Minimal bridge whose only method reports that the page runs inside the SDK.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewJsBridge(Context context, WebView webView, int fontSize) {
        // 设置与Js交互的权限
        webView.getSettings().setJavaScriptEnabled(true);

        class CPlusBJsInterface {
            @JavascriptInterface
            public String isInSDK(String a) {
                // Always "yes", whatever argument the page passes.
                return "yes";
            }
        }
        webView.addJavascriptInterface(new CPlusBJsInterface(), "_CPLUSB");
        WebChromeClient wrapper = new ChromeClientWrapper(null);
        webView.setWebChromeClient(wrapper);
    }


    /**
     * Bridge that lets the page test whether a URL answers.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewJsBridge(Context context, WebView webView, Boolean BooleanA) {
        // 设置与Js交互的权限
        webView.getSettings().setJavaScriptEnabled(true);

        class CPlusBJsInterface {
            @JavascriptInterface
            public String isLinkedNet(String url) {
                // Performs a blocking GET on the JavaScript bridge thread, so the page's call
                // waits for the network round trip.
                try {
                    URL obj = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                    // optional default is GET
                    con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
                    con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

                    con.setRequestMethod("GET");
                    int responseCode = con.getResponseCode();
                    // Only status 200 counts as reachable; any other code, a malformed URL or an
                    // IO error returns "false".
                    if (responseCode == 200) {
                        return "true";
                    }
                } catch (Exception e) {
                	ThrowableExtension.printStackTrace(e);
                }
                return "false";
            }
        }
        webView.addJavascriptInterface(new CPlusBJsInterface(), "_CPLUSB");
        WebChromeClient wrapper = new ChromeClientWrapper(null);
        webView.setWebChromeClient(wrapper);
    }

    /**
     * Bridge for a page whose Chrome callbacks should reach the caller's own WebChromeClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewJsBridge(final Context context, final WebView webContent, WebChromeClient webClient) {
        WebSettings ws = webContent.getSettings();
        ws.setJavaScriptEnabled(true);

        class CPlusBJsInterface {
            @JavascriptInterface
            public String _getOs() {
                // Fixed platform name for the page.
                return "android";
            }
        }
        webContent.addJavascriptInterface(new CPlusBJsInterface(), "_CPLUSB");
        // webClient becomes the delegate, so every callback the wrapper overrides is forwarded to
        // it.
        WebChromeClient wrapper = new ChromeClientWrapper(webClient);
        webContent.setWebChromeClient(wrapper);
    }

    /**
     * Inner class that forwards each overridden WebChromeClient callback to a delegate; callbacks
     * not overridden here keep the default WebChromeClient behaviour.
     */
    final class ChromeClientWrapper extends WebChromeClient {
        WebChromeClient delegate = null;

        public ChromeClientWrapper(WebChromeClient webChromeClient) {
            // Guarantees delegate is non-null: null input is replaced by a default
            // WebChromeClient.
            if (webChromeClient == null) {
                delegate = new WebChromeClient();
            } else {
                delegate = webChromeClient;
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            delegate.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Returns the delegate's answer; the default WebChromeClient returns false, so no new
            // window is created.
            return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            delegate.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onHideCustomView() {
            delegate.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning the delegate's false, the default, lets the WebView show its own alert
            // dialog.
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return delegate.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsTimeout() {
            return delegate.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Forwarded only while this wrapper is installed; after reloadList it is replaced and
            // no longer called.
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            delegate.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            delegate.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onRequestFocus(WebView view) {
            delegate.onRequestFocus(view);
        }
    }

}
