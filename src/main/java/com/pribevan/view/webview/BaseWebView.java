/*
 * Extends WebView with preset settings and its own client and chrome client, and reports page
 * start, progress, title, errors and completion to an optional load listener. Content comes either
 * from loadUrl, which records the first URL, or from an asset HTML template filled with font,
 * margins, script and style tags, the content and a width. The listener can serve image requests
 * as streams, and links that do not start with "http" leave the view through an intent. File
 * choosing and geolocation run through a permission check, and the host must forward
 * onRequestPermissionsResult and onActivityResult here to finish them. The flags isDestroy,
 * isError and isFinish are shared by both clients and decide which callbacks still fire.
 */
package com.pribevan.view.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.utils.AssetCacheUtil;
import com.pribevan.utils.FontManager;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.R;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 描述 WebView
 */

public class BaseWebView extends WebView {
    public static final String WEB_IMG_HEADER = "HEADER:";
    public static final String WEB_IMG_SPLIT = "@:@";
    /**
     * Asset name of the HTML format template read by the three-argument loadDataWithBaseURL; it
     * must take nine arguments in the order that method fills them.
     */
    public static final String ASSETS_PATH ="webView_html.html";
    public static final String WEB_APP_CACHE_DIR = "/WEB_APP_CACHE";
    private OnWebViewLoadListener onWebViewLoadListener;
    private OnWebOperationListener onWebOperationListener;
    /**
     * Set by every loadUrl call, including the about:blank load in destroy; handleUrl compares
     * navigations against it.
     */
    private String firstUrl;

    /** 上下文对象 */
    private Context context;
    /**
     * Passed to requestDisallowInterceptTouchEvent on each touch event when that forwarding is
     * enabled; set from Java through setIntercept or from page script through
     * disPatchTouchViewPager.
     */
    boolean isIntercept;
    /**
     * 边距和文本尺寸
     * */
    int margin = 15,defaultTextSize = 15;
    /**
     * 加载是否错误
     * */
    boolean isError;
    /**
     * Becomes true once completion is reported by onPageFinished or by the progress heuristic, and
     * is reset by onPageStarted; handleUrl consults interceptUrlLoading only while it is true.
     */
    boolean isFinish;

    /**
     * Starts true and is cleared by the first handled navigation to a URL other than firstUrl, or
     * by onPageFinished; while it is set, that first navigation loads without asking the operation
     * listener.
     */
    boolean shouldOverrideUrlLoading = true;
    /**
     * Reads the default text size and margin from integer resources before calling initViewClient,
     * because initViewClient applies defaultTextSize to the settings; reversing the order would
     * apply the field initializer value of 15.
     */
    public BaseWebView(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        // 默认使用的文本尺寸
        defaultTextSize = context.getResources().getInteger(R.integer.webView_default_textSize);
        // 默认的间距
        margin = context.getResources().getInteger(R.integer.webView_default_margin);
        initViewClient();
    }
    public BaseWebView(Context context) {
        this(context,null);
    }

    /**
     * 设置边距
     * @param margin   边距
     */
    public void setMargin(int margin) {
        // Only affects the next template load, where it sets the padding values and reduces the
        // content width; a page already shown does not change.
        this.margin = margin;
    }

    public void setTextSize(int size) {
        // Changes the settings directly, so it affects the current page, but it leaves
        // defaultTextSize as it was.
        getSettings().setDefaultFontSize(size);
    }

    /**
     * 初始化ViewClient
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initViewClient() {
        // 初始化应该设为false
        isDestroy = false;

        // Also called from the constructor; it resets isDestroy and replaces both clients, so
        // calling it again drops any state held by the earlier client instances, such as pageUrl.
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultFontSize(defaultTextSize);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Text autosizing requires API 19 or higher; older devices use the normal layout.
        settings.setLayoutAlgorithm(Build.VERSION.SDK_INT >=19 ?WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING:WebSettings.LayoutAlgorithm.NORMAL);
        // Resources skip the HTTP cache, while DOM storage and the app cache are enabled
        // separately, with the app cache size unbounded.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 设置允许访问文件数据
        settings.setAllowFileAccess(true);

        // The user agent changes only when the resource string is non-empty. It then joins four
        // parts with semicolons: system agent, resource agent, extra resource string and app
        // version. With parts UA, A, B and 1.0 the result is "UA;A;B;1.0". If the version lookup
        // fails, the string ends with a semicolon.
        String userA= settings.getUserAgentString();
        String defaultUserAgent = getResources().getString(R.string.xsb_view_webView_userAgent);
        if(!TextUtils.isEmpty(defaultUserAgent)){
            defaultUserAgent = String.format("%s;%s;%s;%s",userA,defaultUserAgent,
                    getResources().getString(R.string.xsb_view_webView_userAgent_extra),getAppVersion());
            settings.setUserAgentString(defaultUserAgent);
        }

        // 设置地理定位
        settings.setGeolocationEnabled(true);
        // The client instances are kept in fields so that hideCustomView can call the chrome
        // client directly; destroy sets both fields to null.
        mMyWebViewClient = new WebViewClientImpl();
        setWebViewClient(mMyWebViewClient);
        mWebChromeClient = new WebChromeClientImpl();
        setWebChromeClient(mWebChromeClient);

        // Mixed-content mode exists only from API 21, so older devices keep the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    /**
     * Returns this package's versionName; if the package lookup throws, the stack trace is printed
     * and an empty string is returned.
     */
    public String getAppVersion() {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            return  packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    /**
     * 视频全屏参数
     */
    public BaseWebView setOnWebOperationListener(OnWebOperationListener onWebOperationListener) {
        // Returns this so the setter can be chained; the listener supplies URL rewriting,
        // navigation interception, and the activity and overlay used for fullscreen video.
        this.onWebOperationListener = onWebOperationListener;
        return this;
    }

    /**
     * 加载监听
     *
     * @param onWebViewLoadListener onWebViewLoadListener
     * @return BaseWebView
     */
    public BaseWebView setOnWebViewLoadListener(OnWebViewLoadListener onWebViewLoadListener) {
        // Returns this for chaining; destroy clears this listener.
        this.onWebViewLoadListener = onWebViewLoadListener;
        return this;
    }

    /**
     * Records the URL as firstUrl and marks the load as a URL load rather than a data load before
     * passing it on.
     */
    @Override
    public void loadUrl(String url) {
        isLoadHtml =false;
        firstUrl = url;
        super.loadUrl(url);
    }

    /**
     * True after a data load through loadDataWithBaseURL and false after loadUrl.
     */
    boolean isLoadHtml;//是否加载了HTML
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // firstUrl is not updated here, so after a data load handleUrl still compares navigations
        // against the last loadUrl URL, or null if there was none.
        isLoadHtml = true;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * A null list counts as size 0, so callers can pass null for no scripts or no styles.
     */
    private int getSize(List list){
        return list == null ? 0 : list.size();
    }

    /**
     * The template arguments are: 0 font name, 1 font file, 2 font CSS name, 3 and 4 margin, 5
     * content, 6 script and style tags, 7 and 8 content width. If the font is not ready, slots 0
     * to 2 stay null, and String.format prints them as the text "null" wherever the template uses
     * %s.
     */
    public void loadDataWithBaseURL(String content, List<String> jss, List<String> csss) {
        //增加html
        String htmlLoad = AssetCacheUtil.readAssetText(ASSETS_PATH, context);
        //字体名称，字体文件，margin ，content
        Object[] values = new Object[9];
        FontManager manager = FontManager.getInstance(getContext().getApplicationContext());
        // The font is used only when font types are enabled, a current font exists and its file
        // name is non-empty.
        boolean isHasText = manager.textTypeEnabled && manager.getCurrentFont()!=null && !TextUtils.isEmpty(manager.currentFontFile);//字体是否准备好
        if (isHasText) {
            //配置字体
            values[0] =manager.getCurrentFont().first;//字体名称
            values[1] =manager.currentFontFile;//字体文件
            values[2] =values[0];//字体CSS名称
        }
        values[3] = margin;//margin
        values[4] = margin;//margin
        values[5] = content;//内容

        //css,js
        int jsSize = getSize(jss);
        int cssSize = getSize(csss);
        // A builder is created only when at least one list has entries; all script tags come
        // first, then all stylesheet links. One script a.js and one style b.css give a script tag
        // for a.js followed by a link tag for b.css.
        StringBuilder sb =  (jsSize > 0 || cssSize > 0) ? new StringBuilder() : null;
        if(sb != null){
            for(int i=0; i< jsSize; i++) {
                sb.append(String.format("<script type=\"text/javascript\" src=\"%s\" charset=\"UTF-8\"></script>", jss.get(i)));
            }
            for(int i=0; i< cssSize; i++) {
                sb.append(String.format("<link rel=\"stylesheet\" type=\"text/css\" href=\"%s\">", csss.get(i)));
            }
            values[6] = sb.toString();
        }else {
            values[6] = "";
        }
        //内容宽度
        int width = ScreenUtils2.getScreenWidth(getContext());
        // The width is the value ScreenUtils2.convertPx returns for the screen width, minus the
        // margin on both sides. If it returns 360 and margin is 15, slots 7 and 8 both get 330.
        int widthPx = ScreenUtils2.convertPx(getContext(), width);
        values[7] = widthPx - margin * 2;
        values[8] = widthPx - margin * 2;
        // If the asset is missing or empty, the raw content is loaded without the template; a
        // template whose specifiers do not match the argument types makes String.format throw.
        if (!TextUtils.isEmpty(htmlLoad)) {
            content = String.format(htmlLoad, values);
        }
        //加载内容
        loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }


    /**
     * Returns null after destroy, for URLs without a known image extension, and when the listener
     * gives no stream; in each of these cases the WebView fetches the resource itself. A stream
     * from the listener is wrapped as the response body with the image MIME type and UTF-8
     * encoding.
     */
    @MainThread
    public WebResourceResponse getWebResourceResponse(String url){
        if (isDestroy) return null;
        WebResourceResponse webResourceResponse = null;
        String mimetype = getMimeType(url);
        if(mimetype == null){
            return null;
        }
        InputStream in = null;
        if(onWebViewLoadListener!=null){
            in = onWebViewLoadListener.interceptRequest(this,url);
        }
        if(in!=null) {
            webResourceResponse = new WebResourceResponse(mimetype, "UTF-8", in);
        }
        return webResourceResponse;
    }

    /**
     * Takes the text from the last dot and tests its lowercase form for five image extensions.
     * "a/b.PNG" gives "image/png". "a/b.png?v=1" yields ".png?v=1", which ends with none of them,
     * so the result is null. A URL whose only dot is in the host name gives null the same way.
     */
    public String getMimeType(String url){
        if(url == null){
            return null;
        }
        if(url.lastIndexOf(".")<0)return null;
        String subfixs = url.substring(url.lastIndexOf("."));
        if (subfixs.toLowerCase().endsWith(".jpg")) {
            return "image/jpg";
        } else if (subfixs.toLowerCase().endsWith(".gif")) {
            return "image/gif";
        } else if (subfixs.toLowerCase().endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (subfixs.toLowerCase().endsWith(".bmp")) {
            return "image/bmp";
        } else if (subfixs.toLowerCase().endsWith(".png")) {
            return "image/png";
        }
        return null;
    }

    /**
     * The code is an HTTP status from onReceivedHttpError or a WebView error code from
     * onReceivedError. The view is cast to BaseWebView, so it must be this class.
     */
    public void loadErrorWeb(WebView view, int code) {
        if(onWebViewLoadListener !=null){
            onWebViewLoadListener.onLoadError((BaseWebView) view,code);
        }
    }

    /**
     * 加载监听
     */
    public static abstract class OnWebViewLoadListener {

        public abstract void onLoadError(BaseWebView view, int code);

        /**
         * May be called more than once per page: onProgressChanged calls it on every progress
         * update of at least 70, and onPageFinished calls it only if no earlier completion set
         * isFinish.
         */
        public abstract void onPageFinished2(BaseWebView view, String url);

        public void onPageStarted2(BaseWebView view,String url) {
        }

        public void onProgressChanged2(BaseWebView view,int newProgress) {
        }

        public void onTitleReceived(BaseWebView view,String title) {

        }
        /**
         * Return a stream to serve an image URL from elsewhere; the default null lets the WebView
         * load it.
         */
        public InputStream interceptRequest(BaseWebView view,String url){
            return null;
        }
    }

    /**
     * 视频全屏监听
     */
    public static abstract class OnWebOperationListener {

        /**获取界面Activity*/
        public  Activity getActivity(BaseWebView view, int type){
            // With the default null, no fullscreen container is shown, but onShowCustomView still
            // records the video view, so canGoBack reports true until it is hidden.
            return null;
        };

        /**
         * 获取视频播放时叠加的视图
         * @param webView 当前WebView
         * @param container 全屏容器
         * */
        public  View getCustomViewOverlay(BaseWebView webView, WebFullScreenContainer container){
            // A returned view is added above the video, full width with wrap-content height.
            return null;
        };

        /**
         * A non-empty return replaces the URL before the scheme check in handleUrl; null or empty
         * keeps the original.
         */
        public  String overrideUrl(WebView view, WebResourceRequest request, String url) {
            return null;
        }

        /**
         * 是否拦截url加载
         */
        public  boolean interceptUrlLoading(WebView view, WebResourceRequest request, String url){
            // Consulted only after completion has been reported and before destroy, and not for
            // the first navigation that clears shouldOverrideUrlLoading; returning true stops the
            // WebView from loading the URL.
            return false;
        };

    }

    /**
     * Fullscreen video container attached to the activity's decor view; it is non-null only
     * between showing and hiding fullscreen with an activity.
     */
    WebFullScreenContainer container;
    /**
     * Set by destroy and reset by initViewClient; most client callbacks return early while it is
     * true.
     */
    public boolean isDestroy;
    private WebViewClientImpl mMyWebViewClient;
    private WebChromeClientImpl mWebChromeClient;
    /**
     * 自定义的video
     */
    private View xCustomView;
    /**
     * Stored by onShowCustomView and called by onHideCustomView to tell the WebView that
     * fullscreen has ended.
     */
    WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Pending callback from openFileChooser; chooseBelow answers it and sets it to null.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending callback from onShowFileChooser; chooseAbove answers it and sets it to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private class WebViewClientImpl extends WebViewClient {
        /**
         * URL of the most recently started page; errors are reported only when the failing URL
         * equals it.
         */
        String pageUrl;
        /**
         * Set to true by onPageStarted and never reset, so only errors before the first page start
         * are held back from the listener; those errors still set isError.
         */
        boolean isPageStarted;

        /**
         * Both overloads go through handleUrl; this one passes the request, and the string
         * overload passes null.
         */
        @Override
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return handleUrl(view, request, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, null, url);
        }

        /**
         * Order: let the listener rewrite the URL, send non-http schemes outside, let the first
         * differing navigation through, then ask the listener to intercept. Returning false lets
         * the WebView load the URL itself.
         */
        public boolean handleUrl(WebView view, WebResourceRequest request, String url) {
            if (onWebOperationListener != null) {
                String newUrl = onWebOperationListener.overrideUrl(view, request, url);
                if (!TextUtils.isEmpty(newUrl)) {
                    url = newUrl;
                }
            }

            // "https" also starts with "http", so both stay in the view. A URL such as "tel:123"
            // opens in an ACTION_VIEW activity, and the method returns true even when no activity
            // handles it, because the exception is caught; the WebView never tries to load it.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                return true;
            } else if (shouldOverrideUrlLoading && !url.equals(firstUrl)) {
                shouldOverrideUrlLoading = false;
            } else if(!isDestroy && isFinish && onWebOperationListener != null && onWebOperationListener.interceptUrlLoading(view, request, url)){
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clears the error and finish flags for the new page and records its URL before
            // telling the listener.
            if (isDestroy) return;
            isError = false;
            isPageStarted = true;
            isFinish = false;
            pageUrl = url;
            if (onWebViewLoadListener != null) {
                onWebViewLoadListener.onPageStarted2((BaseWebView) view, url);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (isDestroy) return;
            // Sub-resource failures are ignored; a main-frame failure sets isError even before a
            // page starts, which blocks both ways of reporting completion.
            if (!request.isForMainFrame()) return;
            isError = true;
            if (!isPageStarted) return;

            int code = errorResponse.getStatusCode();
            String url = request.getUrl().toString();
            if (url.equals(pageUrl)) {
                loadErrorWeb(view, code);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the request, so the failing resource is not loaded.
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Same rules as onReceivedHttpError, but it reports the WebView error code instead of
            // an HTTP status.
            if (isDestroy) return;
            if (!request.isForMainFrame()) return;
            isError = true;
            if (!isPageStarted) return;

            int code = error.getErrorCode();
            String url = request.getUrl().toString();
            if (url.equals(pageUrl)) {
                loadErrorWeb(view, code);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (isDestroy) return;
            // This overload has no main-frame flag, so only a failure of the URL the view is
            // currently showing counts.
            String url = view.getUrl();
            if (!failingUrl.equals(url)) return;
            isError = true;
            if (!isPageStarted) return;
            if (failingUrl.equals(pageUrl)) {
                loadErrorWeb(view, errorCode);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Completion is skipped after an error or before any page start; reaching this point
            // also ends the first-navigation pass in handleUrl.
            if (isDestroy) return;
            if (!isPageStarted) return;
            if (isError) return;
            isError = false;
            shouldOverrideUrlLoading = false;

            // 页面加载完成后，防止出现加载失败了还回调给页面显示
            String url2 = view.getUrl();
            // Reported only when the finished URL is the one the view shows and the progress
            // heuristic has not already reported it; a redirect's intermediate URL does not match
            // view.getUrl().
            if (!isFinish && url2 != null && url2.equals(url) && onWebViewLoadListener != null) {
                onWebViewLoadListener.onPageFinished2((BaseWebView) view, url);
            }
            isFinish = true;
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Both overloads share getWebResourceResponse, so the same image-only rule applies on
            // every API level.
            return getWebResourceResponse(url);
        }
        /**
         * api  >=21
         */
        @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return shouldInterceptRequest(view,request.getUrl().toString());
        }
    }

    /**
     * File URI for the camera output set by takePhoto; onActivityResult falls back to it when the
     * result carries no URI.
     */
    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Only the first permission is checked; if it is missing, the whole array is requested and
     * false is returned, and the answer arrives in onRequestPermissionsResult. A null or empty
     * array returns false without a request.
     */
    private boolean checkPermission(Activity activity, int requestCode, String...permissions) {
        if (permissions == null||permissions.length == 0) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    permissions,
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * Held across a permission request: acceptType so takePhoto can run again after the grant, and
     * the geolocation origin and callback so the page can be answered later.
     */
    String acceptType,geolocationOrigin;
    /**
     * REQUEST_CODE serves both the camera permission request and the chooser activity result;
     * REQUEST_LOCAL_CODE serves only the location permission.
     */
    public final int REQUEST_CODE = 33303,REQUEST_LOCAL_CODE=43303;
    GeolocationPermissions.Callback geolocationCallback;
    /**
     * Only the first grant result is read. If camera permission is granted, takePhoto runs again
     * with the saved acceptType; if it is denied, a cancelled result delivers null to the pending
     * upload callback. If location is denied, the geolocation callback is never invoked.
     */
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == REQUEST_CODE){
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto(acceptType);
            } else {
                onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
        }
        if(requestCode == REQUEST_LOCAL_CODE){
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(geolocationCallback!=null){
                    geolocationCallback.invoke(geolocationOrigin, true, true);
                }
            }
        }
    }

    private Uri imageUri;
    /**
     * Set by onShowFileChooser and cleared at the end of takePhoto; it chooses which chooser path
     * is built.
     */
    WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * 开始选择图片.
     */
    public void takePhoto(String acceptType){
        // Saved first so that an early return for permissions keeps both this value and
        // fileChooserParams for the retry.
        this.acceptType = acceptType;
        Activity activity = null;
        // If the context is not an Activity, no permission is checked and the chooser is never
        // started, so this method leaves the pending upload callback unanswered.
        if(getContext() instanceof Activity){
            activity = (Activity) getContext();
            if(!checkPermission(activity,REQUEST_CODE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)){
                return;//等待授权
            }
        }

        // The file name uses the pattern yyyyMMdd_hhmmss, where hh is the 12-hour clock, placed in
        // the public Pictures directory.
        String storageDirectory = Environment.getExternalStorageDirectory() + File.separator+ Environment.DIRECTORY_PICTURES + File.separator; // 储存照片的目录文件名
        String imgFileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(storageDirectory + imgFileName);
        imageUri = Uri.fromFile(file);

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to imageUri, so its result intent may carry no data
        // URI; onActivityResult handles that case.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);


        Intent video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Intent chooserIntent;
        Parcelable[] parcelables;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&  fileChooserParams != null){
            Intent intent = fileChooserParams.createIntent();
            chooserIntent = Intent.createChooser(intent, "选择图片或视频");
            if(TextUtils.isEmpty(acceptType)){
                parcelables = new Parcelable[]{camera, video};
            }else if(!acceptType.contains("image")){
                parcelables = new Parcelable[]{video};
            }else{
                parcelables = new Parcelable[]{camera};
            }
        }else{
            // Fallback picker built with ACTION_PICK and a MIME type chosen from acceptType using
            // the same rules.
            Intent cameraChooser = new Intent(Intent.ACTION_PICK);
            String acceptTypeStr;
            Intent cameraChooser2=null;
            if(TextUtils.isEmpty(acceptType)){
                // 一加、OPPO 机型单独提供视频选择
                String manufacturer = Build.MANUFACTURER;
                LogUtils.logDebug("--------------------->" + manufacturer);
                // For two manufacturers matched by name, when no type is given, the picker is
                // limited to images and a separate video picker is added as a third initial
                // intent.
                if (!TextUtils.isEmpty(manufacturer) && (TextUtils.equals(manufacturer.toUpperCase(),"ONEPLUS") || TextUtils.equals(manufacturer.toUpperCase(),"OPPO"))) {
                    cameraChooser2 = new Intent(Intent.ACTION_PICK);
                    cameraChooser2.setType("video/*");
                    acceptTypeStr = "image/*";
                } else {
                    acceptTypeStr = "image/*;video/*";
                }
            }else{
                acceptTypeStr = !acceptType.contains("image") ? "video/*" : "image/*";
            }
            cameraChooser.setType(acceptTypeStr);
            chooserIntent = Intent.createChooser(cameraChooser, "选择图片或视频");
            if(TextUtils.isEmpty(acceptType)){
                if (cameraChooser2 == null) {
                    parcelables = new Parcelable[]{camera, video};
                } else {
                    parcelables = new Parcelable[]{camera, video, cameraChooser2};
                }
            }else if(!acceptType.contains("image")){
                parcelables = new Parcelable[]{video};
            }else{
                parcelables = new Parcelable[]{camera};
            }
        }
        // The camera, video and picker intents appear as extra entries next to the chooser's main
        // intent.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelables);
        if (activity != null) {
            activity.startActivityForResult(chooserIntent, REQUEST_CODE);
        }
        // Cleared only after a launch attempt, so the next request starts fresh; the permission
        // path returned earlier and kept them.
        this.acceptType = null;
        fileChooserParams = null;
    }


    /**
     * The host activity must forward its results here. A missing intent or data URI is replaced
     * with imageUri, so a camera capture reports the captured file. The old-style callback is
     * tried first; if neither callback is pending, a toast is shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (null == data) {
                data = new Intent();
                data.setData(imageUri);
            }
            Uri uri = data.getData();
            if (uri == null) {
                data.setData(imageUri);
            }
            if (null != mUploadCallbackBelow) {
                chooseBelow(resultCode,data);
            }else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode,data);
            } else {
                ToastUtils.showToast(getContext(),"选择失败");
                return;
            }
        }
    }



    //5.0以下的处理方法
    private void chooseBelow(int resultCode,Intent data) {
        // On success the media scanner is notified and a single URI is delivered; any other result
        // code delivers null. The callback is cleared either way so the next chooser can register.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos(data);
            ValueCallback<Uri> callback = mUploadCallbackBelow;
            if (data == null) {
                callback.onReceiveValue(imageUri);

            } else {
                Uri result = data.getData();
                if (result != null) {
                    callback.onReceiveValue(result);
                } else {
                    callback.onReceiveValue(null);
                }
            }

        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    //5.0以上的处理方法
    private void chooseAbove(int resultCode, Intent data) {
        // Only data.getData() is read, so at most one URI is delivered in the array; a cancel
        // delivers null, which the page treats as no file chosen.
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos(data);
            if (data == null) {
                //拍照的（因为拍照没有data）
                ValueCallback<Uri[]> callback = mUploadCallbackAboveL;
                callback.onReceiveValue(new Uri[]{imageUri});

            } else {
                Uri result = data.getData();
                //上传一张照片
                if (result != null) {
                    ValueCallback<Uri[]> callback = mUploadCallbackAboveL;
                    Uri[] uris = new Uri[]{result};
                    callback.onReceiveValue(uris);
                } else {
                    ValueCallback<Uri[]> callback = mUploadCallbackAboveL;
                    callback.onReceiveValue(null);
                }
            }


        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Asks the media scanner to index the chosen or captured file so it appears in galleries; it
     * uses imageUri when the result has no URI.
     */
    private void updatePhotos(Intent data) {
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(data != null && data.getData() != null ? data.getData() : imageUri);
        getContext().sendBroadcast(intent);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void destroy() {
        try {
            // The blank page is loaded before isDestroy is set, so loadUrl still runs; after the
            // flag is set, late client callbacks return early.
            loadUrl("about:blank");
            isDestroy = true;
            stopLoading();
            if(container!=null) {
                container.removeAllViews();
            }
            container = null;
            onScrollListener = null;
            getSettings().setJavaScriptEnabled(false);
            onWebViewLoadListener = null;
            mWebChromeClient = null;
            mMyWebViewClient = null;
            setWebViewClient(null);
            setWebChromeClient(null);
            // Detaching from the parent before super.destroy keeps a destroyed view out of the
            // layout; any exception in the cleanup still reaches super.destroy.
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            removeAllViews();
            // Only the interface named "xsb" is removed here.
            removeJavascriptInterface("xsb");
            super.destroy();
        } catch (Exception e) {
            super.destroy();
        }
    }

    @Override
    public boolean canGoBack() {
        // Reports true while a fullscreen video view exists, so a back press first exits
        // fullscreen through goBack.
        return xCustomView != null || super.canGoBack();
    }

    @Override
    public void goBack() {
        // Leaves fullscreen instead of navigating back when a custom view is shown.
        if (xCustomView != null) {
            hideCustomView();
            return;
        }
        super.goBack();
    }

    public void hideCustomView() {
        // Calls the chrome client directly; it relies on mWebChromeClient, which destroy sets to
        // null.
        mWebChromeClient.onHideCustomView();
    }

    public class WebChromeClientImpl extends WebChromeClient {
        /**
         * Captured by hideSystemUi on API 19 or higher and restored by restoreSystemUi.
         */
        private int savedSystemUiVisibility;

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            //callback 决定是否允许js获取定位
            geolocationCallback = callback;
            // If the fine-location permission is already granted, the origin is allowed and
            // remembered at once; otherwise the callback waits for onRequestPermissionsResult. The
            // context is cast to Activity, so this expects an Activity context.
            geolocationOrigin = origin;
            boolean checkPermission = checkPermission((Activity) getContext(),REQUEST_LOCAL_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
            if(checkPermission){
                callback.invoke(origin, true, true);//第二个参数表示同意或拒绝，第三个参数表示是否记住
            }

        }

        // 旧版本WebView的文件选择
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Stores the single-URI callback and starts the same chooser flow; chooseBelow answers
            // it.
            mUploadCallbackBelow = uploadMsg;

            takePhoto(acceptType);

        }

        // For Android >= 5.0
        @Override
        public boolean onShowFileChooser(
                WebView view, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {

            mUploadCallbackAboveL = filePathCallback;
            String acceptType =null;
            if(fileChooserParams!=null) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if(acceptTypes!=null && acceptTypes.length > 0){
                    acceptType = acceptTypes[0];
                }
            }
            BaseWebView.this.fileChooserParams = fileChooserParams;
            takePhoto(acceptType);
            return true;
        }

        @Override
        public void onHideCustomView() {
            //隐藏全屏，全屏退出
            if (xCustomView == null) {
                // webView没有在全屏
                return;
            }

            // 已销毁时不处理
            if (isDestroy) {
                return;
            }

            Activity activity;
            if (onWebOperationListener != null) {
                // The operation listener is asked for the activity with type 0. Without an
                // activity, only the local fullscreen state is cleared.
                activity = onWebOperationListener.getActivity(BaseWebView.this, 0);
            } else {
                activity = null;
            }
            if (activity != null) {
                // 退出全屏
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                if(container!=null){
                    decor.removeView(container);
                }

                // 竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                restoreSystemUi(activity);

            }

            // 清空掉控件
            if(container!=null) {
                container.removeAllViews();
            }
            container = null;
            xCustomView = null;
            // The WebView is told last, after the container and view references are cleared; a
            // destroyed view returns earlier without telling it.
            xCustomViewCallback.onCustomViewHidden();
        }

        // 视频放大全屏
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored; the two-argument overload sets the sensor
            // orientation.
            onShowCustomView(view, callback);
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback xCustomViewCallback) {
            if (isDestroy) {
                // 已销毁时不处理全屏
                return;
            }

            if (xCustomView != null) {
                // 已在全屏中
                xCustomViewCallback.onCustomViewHidden();
                return;
            }

            Activity activity;
            if (onWebOperationListener != null) {
                // The operation listener is asked for the activity with type 8. Without an
                // activity the view is recorded but not shown.
                activity = onWebOperationListener.getActivity(BaseWebView.this, 8);
            } else {
                activity = null;
            }
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();

                container =  new WebFullScreenContainer(activity);
                // The video fills the container, and the optional overlay is added after it so it
                // is drawn on top.
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (onWebOperationListener != null) {
                    View otherView = onWebOperationListener.getCustomViewOverlay(BaseWebView.this, container);
                    if (otherView != null) {
                        container.addView(otherView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }

                decor.addView(container, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                hideSystemUi(activity);

            }
            // Recorded even when no activity was available, which makes canGoBack and goBack treat
            // the view as fullscreen.
            xCustomView = view;
            BaseWebView.this.xCustomViewCallback = xCustomViewCallback;
        }

        /**
         * Below API 19 the flags are reset to visible; from API 19 the value saved by hideSystemUi
         * is restored.
         */
        protected void restoreSystemUi(Activity activity) {
            // 退出全屏时恢复系统界面
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                View decorView = activity.getWindow().getDecorView();
                int uiOptions = savedSystemUiVisibility;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }

        protected void hideSystemUi(Activity activity) {
            // 全屏时隐藏虚拟按键
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                View decorView = activity.getWindow().getDecorView();
                savedSystemUiVisibility = decorView.getSystemUiVisibility();
                // Immersive sticky with fullscreen and hidden navigation keeps the system bars
                // hidden until the user swipes them in.
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (isDestroy) {
                return;
            }
            // 进度达到70且已有内容时视为加载完成
            int height = view.getContentHeight();
            // Treats a page with content and progress of at least 70 as loaded. It fires on each
            // such update, and setting isFinish here lets handleUrl consult interceptUrlLoading
            // before onPageFinished runs. For example, updates of 70, 90 and 100 with content give
            // three completion calls.
            if (!isError && height > 0 && newProgress>=70 && onWebViewLoadListener != null) {
                onWebViewLoadListener.onPageFinished2((BaseWebView) view, view.getUrl());
                isFinish = true;
            }
            if (onWebViewLoadListener != null) {
                // Progress is forwarded on every update, whether or not completion was reported.
                onWebViewLoadListener.onProgressChanged2((BaseWebView) view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (isDestroy) {
                return;
            }
            if (onWebViewLoadListener != null) {
                // Forwards the page title unless the view has been destroyed.
                onWebViewLoadListener.onTitleReceived((BaseWebView) view, title);
            }
        }
    }

    OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after the superclass has updated the scroll position, so the listener sees the
        // new offsets.
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    @JavascriptInterface
    public void disPatchTouchViewPager(boolean intercept) {
        isIntercept = intercept;
        LogUtils.logDebug("-----------disPatchTouchViewPager-------->" + intercept);
    }

    @SuppressLint("AddJavascriptInterface")
    public void addTouchJavascriptInterface(String methodName) {
        // Registers this whole view as a script object under the given name, so every method
        // marked with JavascriptInterface on it can be called from the page.
        addJavascriptInterface(this, methodName);
    }

    /**
     * When true, each touch event passes isIntercept to requestDisallowInterceptTouchEvent: true
     * stops parent views from taking the gesture, false lets them take it.
     */
    boolean requestDisallowInterceptTouchEvent;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (requestDisallowInterceptTouchEvent) {
            requestDisallowInterceptTouchEvent(isIntercept);
        }
        return super.onTouchEvent(event);
    }

    public void setIsRequestDisallowInterceptTouchEvent(boolean requestDisallowInterceptTouchEvent) {
        this.requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
