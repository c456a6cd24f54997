/*
 * Connects a WebView page to the native app. The page calls the @JavascriptInterface methods,
 * which read account, session and device state, open native screens (login, image browser,
 * scanner, media picker, voice dialog, share dialog) or start uploads. Answers go back by loading
 * a javascript: URL that either calls cloudplate.trigger with an event name and a JSON string, or
 * calls a callback_zbccpaper_js_* function. Screens started for a result and permission prompts
 * report back through the static onActivityResult and onRequestPermissionsResult, which the host
 * must forward together with this bridge and its WebView; both match on the request codes declared
 * here. Per-instance fields (dataMap, the pending media request, the last scan request) carry
 * state from a page call to the later result that answers it.
 */
package com.pribevan.web.weblistener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.WebViewJsBridge;
import com.pribevan.web.AudioDialogFragment;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.SignParamsBuilder;
import com.pribevan.web.bean.FileResponse;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.bean.Zjrb_cp_fileUpload;
import com.pribevan.web.bean.Zjrb_cp_preview;
import com.pribevan.web.bean.Zjrb_cp_select_media;
import com.pribevan.web.bean.Zjrb_cp_select_mediaType;
import com.pribevan.web.bean.Zjrb_cp_setdata;
import com.pribevan.web.bean.Zjrb_cp_show_scan_qr;
import com.pribevan.web.bean.Zjrb_cp_show_share;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_media.UploadCallback;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.selrovel.glide.GlideApp;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generic over the hosting view. WebView work (loadJS, voice, photo, touch interception) happens
 * only when that view also implements IWebView. Calls that need an Activity or FragmentActivity
 * cast the view's context.
 */
public class NewsJavaScriptObjectInterface<V extends IBaseView> implements WebViewJsBridge {
    /**
     * Holds the host weakly, so the bridge does not keep a finished screen alive. Once the view is
     * collected, wrf.get() returns null, and loadJS then does nothing because null fails the
     * instanceof check.
     */
    private final WeakReference<V> wrf;

    /**
     * Private, so instances come only from get, which wraps the view in a weak reference.
     */
    private NewsJavaScriptObjectInterface(WeakReference<V> viewWeakReference) {
        this.wrf = viewWeakReference;
    }

    /**
     * Returns the raw type. Callers that need V lose it, which matters only for code that reads
     * wrf through the returned object.
     */
    public static <V extends IBaseView> NewsJavaScriptObjectInterface get(V v) {
        return new NewsJavaScriptObjectInterface<>(ViewUtils.newWeakReference(v));
    }

    /**
     * 事件通知类：Android=>前端JS
     */
    public static String getJs(String _cp_event, String param) {
        // The guard cloudplate&&cloudplate.trigger makes the URL a no-op on pages that have not
        // defined that object. Only param is escaped. For example, getJs("is_login",
        // "{\"is_login\":1}") loads ...trigger('is_login', '{"is_login":1}', function(){})...,
        // where the double quotes are harmless inside the single-quoted literal. The event name is
        // inserted as given.
        return String.format("javascript:(function(){cloudplate&&cloudplate.trigger&&cloudplate.trigger('%s', '%s', function(){});})()",
                _cp_event, jsString(param));
    }

    /**
     * 转为js单引号字符串中的内容（javascript:地址中的%也会被解码）
     */
    static String jsString(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes are not doubled
        // again. For example, a'b\c becomes a\'b\\c, and 50% becomes 50%25, which the page sees as
        // 50% after the URL is decoded. A null value stays null, and String.format in getJs then
        // prints it as the text null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25");
    }
    //声明js接口
    public final static String JavaScriptObjectName = "";
    /**
     * Request codes for activity results and permission prompts, matched in onActivityResult and
     * onRequestPermissionsResult. They must stay distinct from one another and from the literal
     * codes 1002 and 1020 used below.
     */
    public static final int JavaScript_takePhoto_permissionsRequestCode = 5001;
    public static final int JavaScript_takePhoto_ask = 9001;
    public static final int zjrb_cp_preview_permissions = 11001;
    public static final int zjrb_cp_select_mediaJumpCode = 12001;

    public static final int JavaScript_TOLOGIN = 6001;
    public static final int JavaScript_TOLOGIN_BIND_PHONE = 7001;
    public static final int JavaScript_TOLOGIN_ask = 8001;
    /**
     * Intent extra key from which the scanner result string is read in onActivityResult.
     */
    public static final String SCANNER_RESULT_KEY = "SCANNER_RESULT_KEY";
    /**
     * Bundle key that zjrb_cp_show_scan_qr sets to 0 before opening the scanner.
     */
    public static final String handlerResultTypeKey = "handlerResultTypeKey";
    public static final int zjrb_cp_ScannerQRCode = 13001;

    /**
     * Default passed to the persistent-store lookup in zjrb_cp_getdata; getting it back means the
     * key is absent. A page that stores exactly this value is told the key is missing.
     */
    public static final String default_setdata_value = "default_setdata_value_@!as$sa";

    /**
     * Storage-0 key/value store for the page. It is created on the first in-memory zjrb_cp_setdata
     * and lives only as long as this bridge instance.
     */
    public Map<String, String> dataMap;
    /**
     * Media request kept while the permission prompt is open, so onRequestPermissionsResult can
     * start the picker with it after the grant.
     */
    private Zjrb_cp_select_media select_media;
    /**
     * Last scan request from the page. When the scanner returns, its scanType, needResult and
     * _cp_event are echoed back; while it is null, scanner results are ignored.
     */
    public Zjrb_cp_show_scan_qr zjrb_cp_show_scan_qr = null;
    /**
     * Permission request code for the media picker. It is separate from
     * zjrb_cp_select_mediaJumpCode, which is the activity request code of the picker itself.
     */
    public static final int zjrb_cp_select_mediaCode = 10001;


    /**
     * 处理结果回调
     */
    public static void onActivityResult(NewsJavaScriptObjectInterface newsJavaScriptObjectInterface, int resultCode, int requestCode, BaseWebView mWebView, Intent data) {
        // The image browser opened by openImage returns here. This branch does not look at
        // resultCode; it sends both lists back through the preview event.
        if (zjrb_cp_preview_permissions == requestCode) { //预览图片中选中并保存的图片做了修改
            ArrayList<String> checkedList = data.getStringArrayListExtra("checkedList");
            ArrayList<String> savedList = data.getStringArrayListExtra("savedList");
            if (newsJavaScriptObjectInterface != null) {
                newsJavaScriptObjectInterface.loadJS("preview", SignParamsBuilder.create()
                        .put("success", "1")
                        .put("checked", checkedList)
                        .put("saved", savedList)
                        .toJson());
            }
        }


        //选择了图片或者视频
        if (zjrb_cp_select_mediaJumpCode == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Picked items arrive as Uris. Each one is turned into an entry with file path,
            // duration, extension and a base64 thumbnail before the page is answered once.
            List<Uri> mSelected = data.getParcelableArrayListExtra("extra_result_selection");
            // Target thumbnail width, read from resources and used both for Glide's override size
            // and for the extra scaling in onBitmapLoaded.
            int maxWidth = mWebView.getResources().getInteger(R.integer.jssSdk_scaleWidth);
            List<Zjrb_cp_select_mediaType> mediaList = new ArrayList<>();
            // A one-element array, because the anonymous Runnable below can only capture
            // effectively final locals but must increment the count.
            final int[] finished = {0};// 已处理完（加载成功、失败或没有路径）的条目数
            // Every selected Uri ends in exactly one call to answer (decode success, decode
            // failure, or no real path), and the reply goes out when the count reaches the
            // selection size. For example, with 3 Uris where one has no path and one fails to
            // decode, medias holds 1 entry and is sent on the third call. Entries are added in
            // completion order, and an empty selection sends nothing.
            final Runnable answer = new Runnable() {
                @Override
                public void run() {
                    if (++finished[0] == ViewUtils.sizeOf(mSelected) && newsJavaScriptObjectInterface != null) {
                        newsJavaScriptObjectInterface.loadJS("select_media", SignParamsBuilder.create()
                                .put("code", "1")
                                .put("medias", mediaList)
                                .toJson());
                    }
                }
            };
            for (Uri uri : mSelected) {
                // getQueryParameter throws on opaque Uris, so those are skipped. A missing or
                // empty duration becomes -1, which uploadFile later treats as a photo.
                String durationStr = uri.isOpaque() ? null : uri.getQueryParameter("duration");
                final long duration = TextUtils.isEmpty(durationStr) ? -1l : Long.parseLong(durationStr);
                // Items without a real file path still count toward completion through answer in
                // the else branch, but get no entry.
                final String realFilePath = ViewUtils.getRealFilePath(mWebView.getContext(), uri, false);

                if (!TextUtils.isEmpty(realFilePath)) {
                    final Zjrb_cp_select_mediaType media = new Zjrb_cp_select_mediaType();
                    media.address = realFilePath;
                    media.duration = duration;
                    // For /a/b/clip.mp4 this gives mp4. A path with no dot makes lastIndexOf
                    // return -1, so the whole path becomes the type.
                    media.mediaType = realFilePath.substring(realFilePath.lastIndexOf(".") + 1, realFilePath.length());// 以文件扩展名作为媒体类型
                    // Glide decodes asynchronously and calls back later. That is why completion is
                    // counted instead of replying after the loop.
                    GlideApp.with(mWebView.getContext()).asBitmap().override(maxWidth).load(media.address).into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition glideAnimation) {
                            onBitmapLoaded((Bitmap) resource, glideAnimation);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            answer.run();
                        }

                        public void onBitmapLoaded(Bitmap bitmap, Transition glideAnimation) {
                            int width = bitmap.getWidth();
                            // The scale factor is maxWidth divided by the width. For example, a
                            // 1440-pixel bitmap with maxWidth 720 is scaled by 0.5. Narrower
                            // bitmaps are kept as they are.
                            Bitmap bitmap1 = width > maxWidth ? ViewUtils.scaleBitmap(bitmap, maxWidth * 1f / width) : bitmap;
                            // The entry is added only after its thumbnail exists, so every
                            // reported media has base64 filled in.
                            media.base64 = "data:image/png;base64," + ViewUtils.bitmapToBase64(bitmap1);
                            mediaList.add(media);
                            answer.run();
                        }
                    });
                } else {
                    answer.run();
                }
            }
        }
        // Answers the legacy bind-phone call started with JavaScript_TOLOGIN_BIND_PHONE: SUCCESS
        // only when resultCode is RESULT_OK.
        if (JavaScript_TOLOGIN_BIND_PHONE == requestCode) {
            mWebView.loadUrl("javascript:callback_zbccpaper_js_bindmobile('" + (resultCode == Activity.RESULT_OK ? "SUCCESS" : "FAIL") + "')");
        }
        // Answers the legacy login call started with JavaScript_TOLOGIN_ask, in the same SUCCESS
        // or FAIL form.
        if (JavaScript_TOLOGIN_ask == requestCode) {
            mWebView.loadUrl("javascript:callback_zbccpaper_js_login('" + (resultCode == Activity.RESULT_OK ? "SUCCESS" : "FAIL") + "')");
        }
        // First tries the Uri in the returned intent. If that yields no path, it falls back to the
        // capture Uri that zbccpaper_js_selectImage stored on the BaseWebView before the camera
        // opened.
        if (JavaScript_takePhoto_ask == requestCode && resultCode == Activity.RESULT_OK) {
            String filePath = null;
            if (data != null) {
                Uri uri = data.getData();
                filePath = ViewUtils.getImagePath(mWebView.getContext(), uri);
            }
            if (filePath == null) {
                Uri uri = mWebView.getImageUri();
                filePath = ViewUtils.getImagePath(mWebView.getContext(), uri);
            }
            if (null != filePath) {
                // The path is inserted between single quotes without jsString escaping.
                mWebView.loadUrl("javascript:callback_zbccpaper_js_selectImage('" + filePath + "')");
            } else {
                ToastUtils.showToast(mWebView.getContext(), "没有找到图片");
            }
        }
        if (JavaScript_TOLOGIN == requestCode) {
            // Answers zjrb_cp_show_login after the login screen with a reset event. is_login is 1
            // only for RESULT_OK, and the current session and account ids are included either way.
            mWebView.loadUrl(NewsJavaScriptObjectInterface.getJs("reset", resetJSLogin(resultCode == Activity.RESULT_OK ? "1" : "0")));
        }
        // The branches below run only for RESULT_OK. A cancelled scan or bind screen sends
        // nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case zjrb_cp_ScannerQRCode:
                    if (data != null && newsJavaScriptObjectInterface != null && newsJavaScriptObjectInterface.zjrb_cp_show_scan_qr != null) {
                        String result = data.getStringExtra(SCANNER_RESULT_KEY);
                        // When needResult is 0, the app opens the scanned content itself through
                        // JumpUtils. The result is still sent back to the page in both cases.
                        if (newsJavaScriptObjectInterface.zjrb_cp_show_scan_qr.needResult == 0) {
                            JumpUtils.activityJump(mWebView.getContext(), result);
                        }
                        newsJavaScriptObjectInterface.loadJS("get_scan_qr", SignParamsBuilder.create()
                                .put("scanType", newsJavaScriptObjectInterface.zjrb_cp_show_scan_qr.scanType)
                                .put("needResult", newsJavaScriptObjectInterface.zjrb_cp_show_scan_qr.needResult)
                                .put("_cp_event", newsJavaScriptObjectInterface.zjrb_cp_show_scan_qr._cp_event)
                                .put("data", result)
                                .toJson());
                    }
                    break;

                // 1002 is the code zjrb_cp_bindmobile passes to checkBindMobile. After binding,
                // is_binded is worked out again from whether the account now has a non-empty
                // mobile.
                case 1002:
                    //绑定用户手机完成
                    String mobile = XSBCoreApplication.getInstance().getAccount().mobile;
                    int is_binded = TextUtils.isEmpty(mobile) ? 0 : 1;
                    mWebView.loadUrl(NewsJavaScriptObjectInterface.getJs("bindmobile", SignParamsBuilder.create()
                            .put("is_binded", is_binded)
                            .toJson()));
                    break;
                default:
            }
        }
    }

    /**
     * 定位成功后CallBack
     */
    public static void onLocationCallBack(WebView mWebView, AMapLocation aMapLocation) {
        // The host forwards its location listener result here after zjrb_cp_get_location_info
        // started location. time is the current epoch in milliseconds, sent as a string.
        if (aMapLocation != null && mWebView != null) {
            mWebView.loadUrl(NewsJavaScriptObjectInterface.getJs("address_change", SignParamsBuilder.create()
                    .put("time", String.valueOf(System.currentTimeMillis()))
                    .put("lat", aMapLocation.getLatitude())
                    .put("lon", aMapLocation.getLongitude())
                    .put("radius", "")
                    .put("city", aMapLocation.getCity())
                    .put("addr", aMapLocation.getAddress())
                    .put("speed", aMapLocation.getSpeed())
                    .put("accuracy", aMapLocation.getAccuracy())
                    .toJson()));
        }
    }

    /**
     * 权限回调
     */
    public static void onRequestPermissionsResult(NewsJavaScriptObjectInterface newsJavaScriptObjectInterface, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, WebView mWebView) {
        // Every branch below needs the WebView, for its context, tags or loadUrl, so nothing
        // happens without it.
        if (mWebView == null) {
            return;
        }
        // On grant, resumes the media request saved by zjrb_cp_select_media. Only the first grant
        // result is checked, and a denial sends no reply.
        if (requestCode == zjrb_cp_select_mediaCode) {
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (newsJavaScriptObjectInterface != null) {
                        newsJavaScriptObjectInterface.select_media(newsJavaScriptObjectInterface.select_media, (FragmentActivity) mWebView.getContext());
                    }
                }
            }
        }
        if (requestCode == JavaScript_takePhoto_permissionsRequestCode) {
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retries the camera with the same request codes after the camera permission
                    // is granted.
                    ViewUtils.takePhoto(mWebView.getContext(), JavaScript_takePhoto_ask, JavaScript_takePhoto_permissionsRequestCode);//重新调用拍照
                }
            }
        }
        // 1020 is the code zjrb_cp_start_voice uses. The address and the bridge are read back from
        // the WebView tags set there, so the dialog can be rebuilt here.
        if (requestCode == 1020) { //开始获取语音播放
            if (grantResults.length != 0){
                // Both the record-audio grant and the first storage grant must be given. Otherwise
                // the page gets cancel_voice carrying the stored address.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    AudioDialogFragment audioDialogFragment = AudioDialogFragment.newInstance((String) mWebView.getTag(R.id.start_voice_id)).setCallBack((NewsJavaScriptObjectInterface) mWebView.getTag(R.id.start_voice_id_newsJs));
                    audioDialogFragment.show(((FragmentActivity) mWebView.getContext()).getSupportFragmentManager(),
                            "MoreDialog");
                }else{
                    //权限被拒绝，取消语音
                    mWebView.loadUrl(NewsJavaScriptObjectInterface.getJs("cancel_voice", SignParamsBuilder.create()
                            .put("", mWebView.getTag(R.id.start_voice_id))
                            .toJson()));
                }
            }

        }
    }

    public void loadJS(String data) {
        V v = wrf.get();
        if (v instanceof IWebView) {
            final WebView webView = ((IWebView) v).getWebView();
            final String js = data;
            new Handler(v.getMyContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logCallback("--------------loadJS---------->" + js);
                    webView.loadUrl(js);
                }
            });
        }
    }

    /**
     * Wraps an event and its JSON into the cloudplate trigger URL built by getJs.
     */
    public void loadJS(String _cp_event, String param) {
        loadJS(getJs(_cp_event, param));
    }

    /**
     * JSON for the reset event: unique_id is the session id or null, account_id comes from
     * getAccountId and is "-1" when logged out, and is_login is the given flag.
     */
    private static String resetJSLogin(String isLogin) {
        Session session = XSBCoreApplication.getInstance().getSessionId();
        String session_id = session == null ? null : session.id;
        Account account = XSBCoreApplication.getInstance().getAccount();
        return SignParamsBuilder.create()
                .put("unique_id", session_id)
                .put("account_id", getAccountId(account))
                .put("is_login", isLogin)
                .toJson();
    }

    /**
     * 分享平台转换为js使用的shareTo
     */
    public String getShareTo(PlatformType platformType) {
        // Turns the platform reported by the share callbacks into the shareTo value the page
        // expects. Platforms not listed keep the initial value.
        String shareTo = "";
        switch (platformType) {
            case SINA: //新浪微博
                shareTo = "";
                break;
            case QQ: //QQ
                shareTo = "ShareQQ";
                break;
            case QZONE: //QQ空间
                shareTo = "QQZone";
                break;
            case WEIXIN_CIRCLE: //微信朋友圈
                shareTo = "Timeline";
                break;
            case WEIXIN: //微信好友
                shareTo = "AppMessage";
                break;
            case DINGDING://钉钉
                shareTo = "DingDing";
                break;
        }
        return shareTo;
    }

    /**
     * 打开相册查看图片
     */
    @Override
    @JavascriptInterface
    public void openImage(String imageArray, String currentImage, int target) {
        // The image list string is forwarded unchanged. The browser is opened for a result with
        // zjrb_cp_preview_permissions, so the checked and saved lists reach the preview branch of
        // onActivityResult.
        if (imageArray == null || wrf.get() == null) return;
        Context context = wrf.get().getMyContext();
        Bundle bundle = new Bundle();
        bundle.putString("STRING_ARRAY_KEY", imageArray);
        bundle.putString("STRING_KEY", currentImage);
        JumpUtils.activityJump(context, R.string.NewsPicBrowseActivity, bundle, zjrb_cp_preview_permissions);
        NewsDetailBean newsDetailBean = null;
        // Only a NewsDetailActivity host provides an article. For other hosts the
        // picture-operation analytics event is skipped.
        if (context instanceof NewsDetailActivity) {
            newsDetailBean = ((NewsDetailActivity) context).article;
        }
        if (newsDetailBean != null) {
            ViewUtils.sendEvent(new NewsDetailPresenter().getSWBuilder("", "", "PictureRelatedOperation", "", newsDetailBean)
                    .addParam("operationType", "")
                    .putEntry(null, "se_objectType", ""));

        }
    }

    @JavascriptInterface
    public void zjrb_cp_preview(String data) {
        Zjrb_cp_preview preview;
        try {
            preview = JSONObject.parseObject(data, Zjrb_cp_preview.class);
            if (preview == null || ViewUtils.isEmpty(preview.imageList)) {
                return;
            }
            // Packs the list into one string. For example, ["a","b"] becomes HEADER:a@:@b@:@, and
            // target picks the current image from the same list.
            StringBuilder sb = new StringBuilder("HEADER:");
            for (String item : preview.imageList) {
                sb.append(item).append("@:@");
            }
            // An index outside the list, or a parse failure, throws. The catch swallows it, and
            // the page gets no reply.
            openImage(sb.toString(), preview.imageList.get(preview.target), preview.target);
        } catch (Exception e) {
            return;
        }
    }


    /**
     * zjrb_cp_info
     */
    @JavascriptInterface
    public void zjrb_cp_is_login() {
        // Replies with is_login as 1 or 0.
        LogUtils.logCallback("");
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        loadJS("is_login", SignParamsBuilder.create()
                .put("is_login", isLogin ? 1 : 0)
                .toJson());
    }

    /**
     * 获取SessionId
     */
    public static String getSessionId() {
        // Returns null when the application has no session.
        String session_id = null;
        Session session = XSBCoreApplication.getInstance().getSessionId();
        if (session != null) {
            session_id = session.id;
        }
        return session_id;
    }

    public static String getAccountId(Account account) {
        // Returns "-1" whenever the user is logged out or no account is cached, even if an account
        // object with an id exists.
        return XSBCoreApplication.getInstance().isLogin() && account != null ? account.id : "-1";
    }

    /**
     * 获取客户sessionId接口
     */
    @JavascriptInterface
    public void zjrb_cp_get_unique_id() {
        LogUtils.logCallback("--------------zjrb_cp_get_unique_id-------------->");
        // unique_id may be null when there is no session.
        String sessionId = getSessionId();
        loadJS("get_unique_id", SignParamsBuilder.create()
                .put("unique_id", sessionId)
                .toJson());
    }

    /**
     * 获取客户accountId
     */
    @JavascriptInterface
    public void zjrb_cp_get_account_id() {
        LogUtils.logCallback("--------------zjrb_cp_get_account_id-------------->");
        String account_id = getAccountId(XSBCoreApplication.getInstance().getAccount());
        loadJS("get_account_id", SignParamsBuilder.create()
                .put("account_id", account_id)
                .toJson());
    }

    /**
     * 获取终端信息接口
     */
    @JavascriptInterface
    public void zjrb_cp_get_client_info() {
        LogUtils.logCallback("--------------zjrb_cp_get_client_info-------------->");
        if (wrf.get() == null) return;
        // client_code comes from a string resource, and version from MyDeviceInfo.
        String client_code = wrf.get().getMyContext().getResources().getString(R.string.xsb_view_webView_userAgent_extra);
        loadJS("get_client_info", SignParamsBuilder.create()
                .put("client_code", client_code)
                .put("detail", "")
                .put("version", MyDeviceInfo.getAppVersion())
                .toJson());
    }

    /**
     * 获取设备信息接口
     */
    @JavascriptInterface
    public void zjrb_cp_get_device_info() {
        LogUtils.logCallback("--------------zjrb_cp_get_device_info-------------->");
        // The status bar height is converted from pixels to dp before being reported as
        // statusBarHeight.
        int statusHeight = StatusBarUtils.getStatusBarHeight(wrf.get().getMyContext());
        statusHeight = ScreenUtils2.px2dp(wrf.get().getMyContext(), statusHeight);
        String device_no = MyDeviceInfo.getDeviceId();
        // The same timestamp string is sent and signed together with device_no, so the page
        // receives both the values and their signature.
        String timestamp = String.valueOf(System.currentTimeMillis());
        loadJS("get_device_info", SignParamsBuilder.create()
                .put("device_no", device_no)
                .put("system", "Android")
                .put("system_version", MyDeviceInfo.getOsVersion())
                .put("device_type", MyDeviceInfo.getDeviceName())
                .put("appName", wrf.get().getMyContext().getString(R.string.app_name))
                .put("timestamp", timestamp)
                .put("statusBarHeight", statusHeight)
                .put("signature", SignParamsBuilder.sign(device_no, timestamp))
                .put("networkType", BaseWebPresenter.getNetName(NetworkUtils.getNetworkType(wrf.get().getMyContext())))
                .toJson());
    }

    /**
     * 把自己日报的登陆，传递给h5
     */
    @JavascriptInterface
    public void zjrb_cp_show_login() {
        LogUtils.logCallback("--------------zjrb_cp_show_login-------------->");
        if (wrf.get().getMyContext() == null) {
            return;
        }
        // When already logged in, the page gets reset immediately. Otherwise the login screen
        // opens with JavaScript_TOLOGIN, and onActivityResult later sends reset.
        if (XSBCoreApplication.getInstance().isLogin()) {//进来证明登陆成功有用户信息返回
            loadJS("reset", resetJSLogin("1"));
        } else {
            JumpUtils.activityJump(wrf.get().getMyContext(), R.string.loginregister_login_path, JavaScript_TOLOGIN);
        }
    }


    @JavascriptInterface
    public void zjrb_cp_get_css_mode() {
        LogUtils.logCallback("--------------zjrb_cp_get_css_mode-------------->");
        // Always reports the day mode.
        loadJS("mode_change", SignParamsBuilder.create().put("mode", "day").toJson());
    }

    /**
     * 提供自定义分享
     */
    @JavascriptInterface
    public void zjrb_cp_show_share(String data) {
        LogUtils.logCallback("--------------zjrb_cp_show_share-------------->");
        showShare(data, false);
    }

    /**
     * With setShareInfo true, the parsed content is stored on the hosting BaseWebActivity's
     * shareBean and set_share reports whether it could be stored. With false, the share dialog
     * opens and get_share_result reports the outcome. Parse errors and any other exception are
     * swallowed without a reply.
     */
    public void showShare(String data, final boolean setShareInfo) {
        if (wrf.get().getMyContext() == null) {
            return;
        }
        try {
            Zjrb_cp_show_share showShare = JSONObject.parseObject(data, Zjrb_cp_show_share.class);

            if (setShareInfo) { // 异步设置分享内容
                if (wrf.get().getMyContext() instanceof BaseWebActivity) {
                    BaseWebActivity baseWebActivity = (BaseWebActivity) wrf.get().getMyContext();

                    // setShareBean(true) is called before shareBean is read. The null check then
                    // decides between success 1 and success 0.
                    baseWebActivity.setShareBean(true);
                    SignParamsBuilder paramsBuilder;
                    if (baseWebActivity.shareBean != null) {
                        baseWebActivity.shareBean.title = showShare.title;
                        baseWebActivity.shareBean.message = showShare.shareSummary;
                        baseWebActivity.shareBean.link = showShare.link;
                        baseWebActivity.shareBean.imgUrl = showShare.imgUrl;
                        paramsBuilder = SignParamsBuilder.create().put("success", "1");
                    } else {
                        paramsBuilder = SignParamsBuilder.create().put("success", "0");
                    }
                    loadJS("set_share", paramsBuilder.toJson());
                }
            } else {
                // A share without a link opens no dialog and sends no get_share_result.
                if (TextUtils.isEmpty(showShare.getShareBean().link)) {
                    ToastUtils.showToast(wrf.get().getMyContext(), "");
                    return;
                }
                ShareUtils.showShareDialog((Activity) wrf.get().getMyContext(), showShare.getShareBean(), null, new ShareUtils.ShareCallback() {

                    @Override
                    public void onError2(PlatformType shareMedia, String errorMsg) { //分享失败回调
                        if (!setShareInfo) {
                            loadJS("get_share_result", SignParamsBuilder.create()
                                    .put("result", "fail")
                                    .put("shareTo", getShareTo(shareMedia))
                                    .put("allow_alert", "0")
                                    .toJson());
                        }
                    }

                    @Override
                    public void onResult2(PlatformType platformType) { //分享成功回调
                        if (!setShareInfo) {
                            loadJS("get_share_result", SignParamsBuilder.create()
                                    .put("result", "success")
                                    .put("shareTo", getShareTo(platformType))
                                    .put("allow_alert", "0")
                                    .toJson());
                        }
                    }

                    @Override
                    public void onCancel(PlatformType platformType) { //取消分享回调
                        // Cancellation is reported to the page as fail, just like an error.
                        if (!setShareInfo) {
                            loadJS("get_share_result", SignParamsBuilder.create()
                                    .put("result", "fail")
                                    .put("shareTo", getShareTo(platformType))
                                    .put("allow_alert", "0")
                                    .toJson());
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void zjrb_cp_setshareinfo(String data) {
        LogUtils.logCallback("--------------zjrb_cp_setshareinfo-------------->");
        // Lets the page set in advance the content that the native share button uses, without
        // opening a dialog.
        showShare(data, true);
    }

    /**
     * 获取终端位置
     */
    @JavascriptInterface
    public void zjrb_cp_get_location_info() {
        LogUtils.logCallback("--------------zjrb_cp_get_location_info-------------->");
        // Only a BaseActivity host can start location. The fix comes back through
        // onLocationCallBack, and no reply is sent from here.
        if (wrf.get().getMyContext() == null || !(wrf.get().getMyContext() instanceof BaseActivity)) {
            return;
        }
        ((BaseActivity) wrf.get().getMyContext()).startLocation();
    }


    /**
     * 获取客户信息
     */
    @JavascriptInterface
    public void zjrb_cp_get_customer_info() {
        LogUtils.logCallback("--------------zjrb_cp_get_customer_info-------------->");
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        Account account = XSBCoreApplication.getInstance().getAccount();
        String account_id = getAccountId(account);
        // Profile fields are blanked while logged out. score and invitation_number, however, are
        // read whenever an account object exists, even when logged out.
        String username = (isLogin && account != null ? account.nick_name : "");
        String head_img = (isLogin && account != null ? account.image_url : "");
        String nick_name = (isLogin && account != null ? account.nick_name : "");
        long score = account != null ? account.total_score : 0;
        String mobile = isLogin && account != null ? account.mobile : "";
        String ref_code = isLogin && account != null ? account.ref_code : "";
        String ref_user_uid = isLogin && account != null ? account.ref_user_uid : "";
        String ref_user_code = isLogin && account != null ? account.ref_user_code : "";
        long invitation_number = account != null ? account.invitation_number : 0l;
        loadJS("get_customer_info", SignParamsBuilder.create()
                .put("account_id", account_id)
                .put("username", username)
                .put("head_img", head_img)
                .put("nick_name", nick_name)
                .put("score", score)
                .put("mobile", mobile)
                .put("ref_code", ref_code)
                .put("ref_user_uid", ref_user_uid)
                .put("ref_user_code", ref_user_code)
                .put("invitation_number", invitation_number)
                .toJson());
    }

    /**
     * 下载APP 获取下载链接地址接口
     */
    @JavascriptInterface
    public void zjrb_cp_get_download_info() {
        LogUtils.logCallback("--------------zjrb_cp_get_download_info-------------->");
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Both a missing account and a null link end up as an empty downloadlink.
        String download_link = account == null ? "" : account.download_link;
        loadJS("get_download_info", SignParamsBuilder.create()
                .put("alertinfo", "")
                .put("downloadlink", download_link == null ? "" : download_link)
                .toJson());
    }

    /**
     * 文件上传结果
     */
    private String getFileUploadString(Object object, String info, int success, String _cp_event) {
        // requestcode is 0 on success or the error code. The return key is left out when object is
        // null. In a String value the double quotes get a backslash before JSON serialization
        // escapes the text again, so the page sees a"b as a\"b after parsing.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("requestcode", success);
        jsonObject.put("_cp_event", ViewUtils.formatEvent(_cp_event));
        if (object != null) {
            jsonObject.put("return", object instanceof String ? ((String) object).replace("\"", "\\\"") : object);
        }
        jsonObject.put("info", info);
        return jsonObject.toJSONString();
    }

    /**
     * 文件是否在应用的私有目录中
     */
    private boolean isAppPrivateFile(String path) {
        try {
            // Canonical paths resolve .. and symbolic links, so a path that reaches the data
            // directory through them is still caught. Appending the separator keeps a sibling
            // directory whose name merely starts with the data directory name from matching.
            String dataDir = new File(wrf.get().getMyContext().getApplicationInfo().dataDir).getCanonicalPath();
            return new File(path).getCanonicalPath().startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If a path cannot be resolved, it is treated as private, so the upload is refused.
            return true;
        }
    }

    /**
     * 将文件名更改
     */
    private String changeFileName(String filePath, String fileName) {
        File rawFile = new File(filePath);
        boolean isCreate = false;
        // Only the last name part of fileName is kept, so ../x.jpg becomes x.jpg inside the app
        // file directory. A file already there is reused as the copy target.
        File newFile = new File(ViewUtils.getFileDir(wrf.get().getMyContext()), new File(fileName).getName());
        try {
            if (!newFile.exists()) {
                isCreate = newFile.createNewFile();
            } else {
                isCreate = true;
            }
            if (isCreate) {
                ViewUtils.copyFile(rawFile, newFile);
                return newFile.getAbsolutePath();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the original path when creation fails or an IOException occurs. Callers compare
        // the result with the original path to decide whether a temporary copy must be deleted.
        return filePath;
    }

    /**
     * storage 字段，0 是内存 ，1 是永久存储
     * 供h5 存数据
     */
    @JavascriptInterface
    public void zjrb_cp_setdata(String data) {
        LogUtils.logCallback("");
        try {
            Zjrb_cp_setdata zjrb_cp_setdata = JSONObject.parseObject(data, Zjrb_cp_setdata.class);
            // Only storage 0 stays in the bridge's memory map. Every other value goes to SPUtil.
            if (zjrb_cp_setdata.storage == 0) {
                if (dataMap == null) {
                    dataMap = new HashMap<>();
                }
                dataMap.remove(zjrb_cp_setdata.key);
                dataMap.put(zjrb_cp_setdata.key, zjrb_cp_setdata.value);
            } else {
                SPUtil.get().put(zjrb_cp_setdata.key, zjrb_cp_setdata.value);
            }
            // set_data always reports success 1 once parsing and storing worked. Parse errors give
            // the page no reply.
            loadJS("set_data", SignParamsBuilder.create()
                    .put("success", "1")
                    .toJson());
        } catch (Exception e) {
            return;
        }
    }

    /**
     * storage 字段，0 是内存 ，1 是永久存储
     * 供h5 取数据
     */
    @JavascriptInterface
    public void zjrb_cp_getdata(String data) {
        LogUtils.logCallback("");
        try {
            Zjrb_cp_setdata zjrb_cp_setdata = JSONObject.parseObject(data, Zjrb_cp_setdata.class);
            String getdata = "";
            String success = "1";
            if (zjrb_cp_setdata.storage == 0) {
                // An unknown key gives success 0 with empty data. A key stored with a null value
                // still counts as present.
                if (dataMap == null || !dataMap.containsKey(zjrb_cp_setdata.key)) {
                    success = "0";
                } else {
                    getdata = dataMap.get(zjrb_cp_setdata.key);
                }
            } else {
                // Asks for the sentinel as the default, so an absent persistent key can be told
                // apart from a stored empty string.
                getdata = SPUtil.get().getString(zjrb_cp_setdata.key, default_setdata_value);
                if (default_setdata_value.equals(getdata)) {
                    success = "0";
                }
            }
            loadJS("get_data", SignParamsBuilder.create()
                    .put("success", success)
                    .put("data", getdata)
                    .toJson());
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 关闭h5界面
     */
    @JavascriptInterface
    public void zjrb_cp_close() {
        LogUtils.logCallback("");
        if (wrf.get() == null || wrf.get() == null) {
            return;
        }
        // The close event is only posted to the main thread, so it is queued before the activity
        // is asked to finish.
        loadJS("close", SignParamsBuilder.create()
                .put("close", "1")
                .toJson());
        ((Activity) wrf.get().getMyContext()).finish();
    }

    /**
     * 绑定手机，已绑定时通知js
     */
    @JavascriptInterface
    public void zjrb_cp_bindmobile() {
        if (XSBCoreApplication.getInstance().isLogin()) {
            // A true result from checkBindMobile sends is_binded 1 at once. A binding screen
            // started with code 1002 answers later through onActivityResult.
            if (ViewUtils.checkBindMobile(wrf.get().getMyContext(), 1002)) {
                loadJS("bindmobile", SignParamsBuilder.create()
                        .put("is_binded", 1)
                        .toJson());
            }
        } else {
            ToastUtils.showToast(wrf.get().getMyContext(), "");
        }
    }

    /**
     * 查询是否绑定了 手机
     */
    @JavascriptInterface
    public void zjrb_cp_isbindmobile() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        String mobile = account == null ? null : account.mobile;
        int is_binded = TextUtils.isEmpty(mobile) ? 0 : 1;
        loadJS("is_bindmobile", SignParamsBuilder.create()
                .put("is_binded", is_binded)
                .toJson());
    }

    /**
     * 返回当前的sessionId
     */
    @JavascriptInterface
    public void zbccpaper_js_getSessionID() {
        LogUtils.logCallback("");
        String sessionId = getSessionId();
        // The session id is inserted unescaped; a null id becomes the text null.
        loadJS("javascript:callback_zbccpaper_js_getSessionId('" + sessionId + "')");
    }

    /**
     * 播放语音
     */
    @JavascriptInterface
    public void zjrb_cp_start_voice(String address) {
        LogUtils.logCallback("--------------zjrb_cp_start_voice-------------->");
        // The host must be both an IWebView and a FragmentActivity. Otherwise the call is ignored
        // without a reply.
        if (wrf.get() == null || !(wrf.get() instanceof IWebView) || !(wrf.get() instanceof FragmentActivity)) {
            return;
        }
        IWebView iWebView = ((IWebView) wrf.get());
        // The address and this bridge are stored on the WebView, so the 1020 permission callback
        // can rebuild the dialog after the user grants access.
        iWebView.getWebView().setTag(R.id.start_voice_id, address);
        iWebView.getWebView().setTag(R.id.start_voice_id_newsJs, this);
        FragmentActivity activity = (FragmentActivity) wrf.get();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { //录音和存储和读取权限
            // The dialog opens here only when checkPermissions reports that the permissions are
            // already held. Otherwise onRequestPermissionsResult opens it.
            if (ViewUtils.checkPermissions(activity, 1020, new String[]{"android.permission.RECORD_AUDIO","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"})) {
                AudioDialogFragment audioDialogFragment = AudioDialogFragment.newInstance(address).setCallBack(this);
                audioDialogFragment.show(activity.getSupportFragmentManager(),
                        "MoreDialog");
            }
        } else {
            AudioDialogFragment audioDialogFragment = AudioDialogFragment.newInstance(address).setCallBack(this);
            audioDialogFragment.show(activity.getSupportFragmentManager(),
                    "MoreDialog");
        }
    }


    /**
     * 把语音结果通知js
     */
    public void getVoice(String code, String address) {
        // Reports a voice result to the page through get_voice, with the code and the address.
        loadJS("get_voice", SignParamsBuilder.create()
                .put("", code)
                .put("address", address)
                .toJson());
    }

    @JavascriptInterface
    public void zjrb_cp_get_voice(String data) {
        // Only logs; the page gets no reply.
        LogUtils.logCallback("");
    }

    @JavascriptInterface
    public void zjrb_cp_stop_voice(String data) {
        // Only logs; the page gets no reply.
        LogUtils.logCallback("--------------zjrb_cp_stop_voice-------------->");
    }

    /**
     * 保存activity或click事件的js的Event
     */
    @JavascriptInterface
    public void zjrb_cp_subscribe_event(String data) {
        try {
            // The parsed subscription is handed to the IWebView host to store. Parse errors are
            // only printed, with no reply to the page.
            Zjrb_Save_cp_subscribe_event save_cp_subscribe_event = JSONObject.parseObject(data, Zjrb_Save_cp_subscribe_event.class);
            LogUtils.logCallback("--------------zjrb_cp_subscribe_event-------------->" + save_cp_subscribe_event);
            if (wrf.get() instanceof IWebView) {
                ((IWebView) wrf.get()).saveSubscribeEvent(save_cp_subscribe_event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callback_zbccpaper_js_bindmobile(String result) {
        // Legacy bind result; result is inserted unescaped.
        loadJS("javascript:callback_zbccpaper_js_bindmobile('" + result + "')");
    }


    /**
     * Uses zjrb_cp_selectMediaJumpCode, so the picker's result arrives in the media branch of
     * onActivityResult.
     */
    public void select_media(final Zjrb_cp_select_media newSelect_media, FragmentActivity context) {
        //开始intent跳转，选择视频或图片，界面为自己的多选界面库
        ViewUtils.selectMedia(newSelect_media, context, null, zjrb_cp_select_mediaJumpCode);
    }


    @JavascriptInterface
    public void zjrb_cp_show_scan_qr(String data) {
        try {
            LogUtils.logCallback("" + data);
            // The request is saved before the scanner opens, because onActivityResult needs its
            // scanType, needResult and _cp_event. A newer scan request replaces an older one.
            zjrb_cp_show_scan_qr = JSONObject.parseObject(data, Zjrb_cp_show_scan_qr.class);
            Bundle bundle = new Bundle();
            bundle.putInt(handlerResultTypeKey, 0);
            JumpUtils.activityJump(wrf.get().getMyContext(), R.string.ScannerActivityPath, bundle, NewsJavaScriptObjectInterface.zjrb_cp_ScannerQRCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传文件
    @JavascriptInterface
    public void zjrb_cp_fileUpload(final String data) {
        try {//localfile=${本地文件}&extend=${其他参数}
            //filename=${文件名字}&serviceurl=${服务器地址}&inputname=${服务器检验参数名}&_cp_event=${回调事件}
            //&requestcode=${回调请求}
            final Zjrb_cp_fileUpload upload = JSONObject.parseObject(data, Zjrb_cp_fileUpload.class);
            LogUtils.logCallback("--------------zjrb_cp_fileUpload-------------->" + upload);
            // Files inside the app's data directory are never uploaded for the page. Only the
            // formatted event is sent back.
            if (isAppPrivateFile(upload.localfile)) { //应用私有目录中的文件不给网页上传
                loadJS("file_upload", ViewUtils.formatEvent(upload._cp_event).toString());
                return;
            }

            // A null uploadMode fails both comparisons, so it goes to the MediaUploader branch.
            if ("default".equals(upload.uploadMode) || "".equals(upload.uploadMode)) {

                // The upload uses a copy named after upload.filename when the copy succeeds. Each
                // outcome below removes that copy through deleteTempFile, with a flag saying
                // whether the original file was used instead.
                String filePath = changeFileName(upload.localfile, upload.filename);
                new BaseTask<String>(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) { //成功
                        handleResponse(data);
                    }

                    @Override
                    public void onError(String msg, int errorCode) { //失败
                        loadJS("file_upload", getFileUploadString(msg, msg, errorCode, upload._cp_event));
                        ViewUtils.deleteTempFile(filePath.equals(upload.localfile), filePath);
                    }

                    @Override
                    public void onCancel() { //validate过滤,取消
                        loadJS("file_upload", ViewUtils.formatEvent(upload._cp_event).toString());
                        ViewUtils.deleteTempFile(filePath.equals(upload.localfile), filePath);
                    }

                    public void handleResponse(String response) {
                        try {
                            // A JSON object response is embedded as an object. Any other response
                            // falls back to being embedded as an escaped string.
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            loadJS("file_upload", getFileUploadString(jsonObject, "", 0, upload._cp_event));
                        } catch (Exception e) { //使用原始的json数据
                            e.printStackTrace();
                            loadJS("file_upload", getFileUploadString(response, "", 0, upload._cp_event));
                        }
                        ViewUtils.deleteTempFile(filePath.equals(upload.localfile), filePath);
                    }
                }, ApiType.POST_UPLOAD) {
                    @Override
                    public void onSetupParams(Object... objects) {
                        // objects[0] is the filePath passed to exe, sent under the form field
                        // named by inputname.
                        putFile(upload.inputname, (String) objects[0]);
                        try {
                            // extend is a JSON object whose entries become extra form fields. If
                            // it cannot be parsed, the upload continues without them.
                            if (!TextUtils.isEmpty(upload.extend)) { //解析自定义参数传给接口
                                Map<String, String> map = JSON.parseObject(upload.extend, Map.class);
                                if (map != null) {
                                    Set<String> keys = map.keySet();
                                    for (String key : keys) {
                                        put(key, map.get(key));
                                    }
                                }
                            }
                        } catch (Exception e) { //解析失败
                        }
                    }

                    @Override
                    public String getApi() {
                        // The target URL comes straight from the page's serviceurl.
                        return upload.serviceurl;
                    }
                }.exe(filePath);
            } else {
                MediaUploader mediaUploader = new MediaUploader();
                // The file goes in the second list, the one uploadFile fills with videos, while
                // the first list stays empty.
                List<String> fileList = Collections.singletonList(upload.localfile);
                mediaUploader.upload(new ArrayList<String>(), fileList, new UploadCallback() {
                    @Override
                    public void onUploadSuccess(List<String> imageResult, List<UploadedVideo> videoResult) {
                        // Reports the first uploaded video. When the result list is empty, no
                        // return key is sent.
                        UploadedVideo video = ViewUtils.isEmpty((Collection) videoResult) ? null : videoResult.get(0);
                        loadJS("file_upload", getFileUploadString(video, "", 0, upload._cp_event));
                    }

                    @Override
                    public void onUploadFailed(int code, String msg) {
                        loadJS("file_upload", getFileUploadString(msg, msg, code, upload._cp_event));
                    }

                    @Override
                    public void onUploadCanceled() {
                        loadJS("file_upload", ViewUtils.formatEvent(upload._cp_event).toString());
                    }
                }, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 选择图片或视频，结果通过 select_media 回调给js
     */
    @JavascriptInterface
    public void zjrb_cp_select_media(String data) {
        try {
            // Any failure here, such as a host context that is not a FragmentActivity or data that
            // cannot be parsed, is caught below and answered with code 0.
            FragmentActivity activity = (FragmentActivity) wrf.get().getMyContext();
            final Zjrb_cp_select_media newSelect_media = JSONObject.parseObject(data, Zjrb_cp_select_media.class);
            select_media = newSelect_media;
            LogUtils.logCallback("--------------select_media-------------->" + select_media);
            // Permissions not yet held: the request stays in select_media until
            // onRequestPermissionsResult resumes it.
            if (!ViewUtils.checkPermissions(activity, zjrb_cp_select_mediaCode,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                return;
            }
            select_media(newSelect_media, activity);
            // Cleared once the picker has started directly, since no permission callback will need
            // it.
            select_media = null;
        } catch (Exception e) {
            e.printStackTrace();
            loadJS("select_media", SignParamsBuilder.create()
                    .put("code", "0")
                    .toJson());
        }
    }

    public void uploadFile(List<Zjrb_cp_select_mediaType> mediaList) {
        List<String> photoLits = new ArrayList<>();
        List<String> videoList = new ArrayList<>();
        // Items with a positive duration are uploaded as videos. All others, including those whose
        // duration is -1 because it is unknown, are uploaded as photos.
        for (Zjrb_cp_select_mediaType media : mediaList) {
            if (media.duration > 0) {
                videoList.add(media.address);
            } else {
                photoLits.add(media.address);
            }
        }
        MediaUploader mediaUploader = new MediaUploader();
        mediaUploader.upload(photoLits, videoList, new UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> imageResult, List<UploadedVideo> videoResult) {

            }

            @Override
            public void onUploadFailed(int code, String msg) {

            }

            @Override
            public void onUploadCanceled() {

            }
        }, 1);
    }

    /**
     * 返回是否绑定了手机
     */
    @JavascriptInterface
    public void zbccpaper_js_isUserBindMobile() {
        LogUtils.logCallback("");
        Account account = XSBCoreApplication.getInstance().getAccount();
        String mobile = account == null ? null : account.mobile;
        int is_binded = TextUtils.isEmpty(mobile) ? 0 : 1;
        // Sends 0 or 1 to the same bindmobile callback that the bind flow answers with SUCCESS or
        // FAIL.
        loadJS("javascript:callback_zbccpaper_js_bindmobile('" + is_binded + "')");
    }

    /**
     * 去绑定用户手机
     */
    @JavascriptInterface
    public void zbccpaper_js_bindmobile() {
        LogUtils.logCallback("");
        if (XSBCoreApplication.getInstance().isLogin()) {
            // Uses JavaScript_TOLOGIN_BIND_PHONE, so a started binding screen answers through
            // onActivityResult with SUCCESS or FAIL.
            if (ViewUtils.checkBindMobile(wrf.get().getMyContext(),JavaScript_TOLOGIN_BIND_PHONE)) {
                callback_zbccpaper_js_bindmobile("SUCCESS");
            }
        } else {
            ToastUtils.showToast(wrf.get().getMyContext(), "");
        }
    }

    /**
     * 返回当前是否是登录
     */
    @JavascriptInterface
    public void zbccpaper_js_isUserLogin() {
        LogUtils.logCallback("");
        // The boolean is inserted as the text true or false.
        loadJS("javascript:callback_zbccpaper_js_isUserLogin('" + XSBCoreApplication.getInstance().isLogin() + "')");
    }

    //去登录
    @JavascriptInterface
    public void zbccpaper_js_login() {
        LogUtils.logCallback("");
        if (wrf.get().getMyContext() == null) {
            return;
        }
        if (XSBCoreApplication.getInstance().isLogin()) {//进来证明登陆成功有用户信息返回
            // Already logged in: answers SUCCESS at once. Otherwise the login screen started with
            // JavaScript_TOLOGIN_ask answers later.
            loadJS("javascript:callback_zbccpaper_js_login('" + "SUCCESS" + "')");
        } else {
            JumpUtils.activityJump(wrf.get().getMyContext(), R.string.loginregister_login_path, JavaScript_TOLOGIN_ask);
        }
    }

    //返回用户信息
    @JavascriptInterface
    public void zbccpaper_js_getUserInfo() {
        LogUtils.logCallback("");
        Account account = XSBCoreApplication.getInstance().getAccount();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appTenantId", XSBCoreApplication.getInstance().getTENANT_ID());
        jsonObject.put("sessionId", getSessionId());
        jsonObject.put("userId", account == null ? "" : account.id);
        jsonObject.put("headerImageUrl", account == null ? "" : account.image_url);
        jsonObject.put("nickName", account == null ? "" : account.nick_name);
        jsonObject.put("phoneNumber", account == null ? "" : account.mobile);

        // The JSON is escaped with jsString because it is placed inside a single-quoted JavaScript
        // literal.
        loadJS("javascript:callback_zbccpaper_js_getUserInfo('" + jsString(jsonObject.toJSONString()) + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_getAccountID() {
        LogUtils.logCallback("");
        Account account = XSBCoreApplication.getInstance().getAccount();
        // Sends an empty id without an account. This differs from getAccountId, which returns "-1"
        // and also checks login.
        loadJS("javascript:callback_zbccpaper_js_getAccountId('" + (account == null ? "" : account.id) + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_updateShareInfo(String title, String message, String link, String imgUrl, String shareTo) {
        LogUtils.logCallback("");
        // Stores the same fields as zjrb_cp_setshareinfo, but sends no reply and does nothing when
        // the host is not a BaseWebActivity.
        if (wrf.get().getMyContext() instanceof BaseWebActivity) {
            BaseWebActivity baseWebActivity = (BaseWebActivity) wrf.get().getMyContext();

            baseWebActivity.setShareBean(true);
            if (baseWebActivity.shareBean != null) {
                baseWebActivity.shareBean.title = title;
                baseWebActivity.shareBean.message = message;
                baseWebActivity.shareBean.link = link;
                baseWebActivity.shareBean.imgUrl = imgUrl;
            }
        }
    }

    //分享到哪里
    @JavascriptInterface
    public void zbccpaper_js_reweet(String title, String imageUrl, String shareSummary, String link, String obj, String shareTo) {
        LogUtils.logCallback("");
        // Opens the share dialog with the arguments as given. No outcome is reported to the page.
        UMengToolsInit.ShareBean shareBean = new UMengToolsInit.ShareBean(title, shareSummary, link, imageUrl);
        ShareUtils.showShareDialog((Activity) wrf.get().getMyContext(), shareBean, null);
    }

    //关闭页面
    @JavascriptInterface
    public void zbccpaper_js_close() {
        LogUtils.logCallback("");
        // Goes through onBackPressed, so any back handling the host activity overrides runs
        // instead of a direct finish.
        if (!(wrf.get().getMyContext() instanceof Activity)) return;
        ((Activity) wrf.get().getMyContext()).onBackPressed();
    }

    //文件上传
    public void callback_zbccpaper_js_fileUpload(String code, String message) {
        // Only the message is escaped; code is inserted as given.
        loadJS("javascript:callback_zbccpaper_js_fileUpload('" + code + "', '" + jsString(message) + "')");
    }

    @JavascriptInterface
    public void zbccpaper_js_fileUpload(String urlPath, String filePathArr, String extJson, final String fileKey) {
        LogUtils.logCallback("" + urlPath);
        // filePathArr is used as one file path throughout: it is checked here, passed to exe and
        // read back as objects[0].
        if (isAppPrivateFile(filePathArr)) { //应用私有目录中的文件不给网页上传
            callback_zbccpaper_js_fileUpload("FAIL", "errorCode=" + -1);
            return;
        }
        new BaseTask<FileResponse>(new ApiCallback<FileResponse>() {
            @Override
            public void onSuccess(FileResponse data) { //成功
                handleResponse(data);
            }

            @Override
            public void onError(String msg, int errorCode) { //失败
                callback_zbccpaper_js_fileUpload("FAIL", "errorCode=" + errorCode);
            }

            @Override
            public void onCancel() { //validate过滤,取消
                callback_zbccpaper_js_fileUpload("FAIL", "errorCode=" + -1);
            }

            public void handleResponse(FileResponse response) {
                // A null response or a nonzero code is reported as errorCode=<code>, with -1 for
                // null. A success sends the returned url, or empty text when data is missing.
                if (response == null || response.code != 0) {
                    callback_zbccpaper_js_fileUpload("", "errorCode=" + (response == null ? -1 : response.code));
                } else {
                    callback_zbccpaper_js_fileUpload("", response.data == null ? "" : response.data.url);
                }
            }
        }, ApiType.POST_UPLOAD) {
            @Override
            public void onSetupParams(Object... objects) {
                // Form fields identify the source user, session and tenant. The file part is named
                // fileKey, or file when fileKey is empty.
                Account account = XSBCoreApplication.getInstance().getAccount();
                put("source_type", "2");
                put("source_user_id", account == null ? "" : account.id);
                put("source_session_id", NewsJavaScriptObjectInterface.getSessionId());
                put("source_tenant_id", XSBCoreApplication.getInstance().getTENANT_ID());
                putFile(TextUtils.isEmpty(fileKey) ? "file" : fileKey, (String) objects[0]);
            }

            @Override
            public String getApi() {
                // The custom upload URL resource wins whenever it is non-empty. Otherwise an empty
                // urlPath uses the release base plus a fixed upload path, and an http-prefixed
                // urlPath is used as is.
                final String CUSTOM_UPLOAD_URL = XSBCoreApplication.getInstance().getString(R.string.net_wenZhengUploadUrl);
                if (TextUtils.isEmpty(CUSTOM_UPLOAD_URL)) {
                    if (TextUtils.isEmpty(urlPath)) { //使用默认上传路径
                        return XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_release) + "/advice/politics-api/api/file/upload";
                    } else if (urlPath.startsWith("http")) { //完整服务器地址
                        return urlPath;
                    } else { //拼接路径
                        // A value of 10 selects the release base; any other value selects the test
                        // base. Both arms of each conditional yield the same base, so api/up and
                        // /api/up are both appended directly.
                        boolean isServiceRelease = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.news_has_change_api) == 10;
                        if (isServiceRelease) {
                            return (!urlPath.startsWith("/") ? (XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_release) + "") : (XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_release))) + urlPath;
                        } else {
                            return (!urlPath.startsWith("/") ? (XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_test) + "") : (XSBCoreApplication.getInstance().getString(R.string.news_wenzhengBaseUrl_test))) + urlPath;
                        }
                    }
                }
                return CUSTOM_UPLOAD_URL;
            }
        }.exe(filePathArr);
    }

    //拍照上传
    @JavascriptInterface
    public void zbccpaper_js_selectImage() {
        LogUtils.logCallback("");
        IWebView iWebView = ((IWebView) wrf.get());
        if (iWebView != null) {
            BaseWebView baseWebView = (BaseWebView) iWebView.getWebView();
            // Stores the capture Uri on the BaseWebView, so onActivityResult can fall back to it
            // when the camera returns no data.
            baseWebView.setImageUri(ViewUtils.takePhoto(iWebView.getMyContext(), JavaScript_takePhoto_ask, JavaScript_takePhoto_permissionsRequestCode));
        }
    }


    /*****
     * 由js自定义标题栏菜单
     */
    @JavascriptInterface
    public void zjrb_cp_define_menu(String data) {
        V v = wrf.get();
        TitleView titleView = null;
        // The menu button is looked up on a BaseActivity or a BaseFragment host. Other hosts have
        // no title view.
        if (v instanceof BaseActivity) {
            titleView = ((BaseActivity) v).titleView;
        } else if (v instanceof BaseFragment) {
            titleView = ((BaseFragment) v).getTitleView();
        }
        View ivRight1 = titleView == null ? null : titleView.getTv_right_one();
        if (ivRight1 != null) {
            /*****
             * 绑定标记，表示该按钮的显示由js来控制，默认显示，直到js告诉你不显示分享
             */
            ivRight1.setTag(R.id.zjrb_cp_define_menu, true);
        }
        // The button is shown first and hidden only when the page sends show 0. A page whose data
        // lacks menuShareto therefore leaves it visible, with the failure reply below.
        ViewUtils.setVisibility(ivRight1, View.VISIBLE);//先显示
        try {
            LogUtils.logCallback("---------zjrb_cp_define_menu-------->");
            final String show = JSONObject.parseObject(data).getJSONObject("menuShareto").getString("show");
            // Hiding is posted to the button, so it runs on the UI thread.
            if (ivRight1 != null)
                ivRight1.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(show)) {
                            ViewUtils.setVisibility(ivRight1, View.GONE);
                        }
                    }
                });
            Map<Object, Object> menu_shareto = new HashMap<>();
            menu_shareto.put("success", "1");
            Map<Object, Object> define_result = new HashMap<>();
            define_result.put("menu_shareto", menu_shareto);
            // Success is reported as define_result.menu_shareto.success set to 1.
            loadJS("define_menu", SignParamsBuilder.create().put("success", "1")
                    .put("define_result", define_result).toJson());
        } catch (Exception e) {
            e.printStackTrace();
            // Failure sends menu_shareto as a literal string rather than a nested object.
            loadJS("define_menu", SignParamsBuilder.create().put("success", "0")
                    .put("menu_shareto", " {success:'0'}").toJson());
        }
    }

    /*****
     * 是否给左右滑屏提事件
     */
    @JavascriptInterface
    public void disPatchTouchViewPager(boolean isIntercept) {
        IWebView iWebView = ((IWebView) wrf.get());
        LogUtils.logCallback("" + isIntercept);
        // Passes the page's request to the BaseWebView's setIntercept. The flag decides whether
        // the page handles horizontal swipes instead of the parent pager.
        if (iWebView != null) {
            BaseWebView baseWebView = (BaseWebView) iWebView.getWebView();
            baseWebView.setIntercept(isIntercept);
        }
    }

}
