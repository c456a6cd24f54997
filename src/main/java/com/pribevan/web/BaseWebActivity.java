/*
 * Shows a web page in an activity and keeps the title bar, loading view and share data in step
 * with it. initView reads the URL from the launching intent and hands it, with the web view, to
 * BaseWebPresenter, which installs listeners and the JavaScript bridge and starts the load; the
 * returned bridge is kept for forwarding later results. Loading and title callbacks stop the
 * loading view or show the failure view, update the title and share data, and refresh the close
 * icon. A network receiver lives from each resume to the next pause, and a saved page subscription
 * lets the presenter report network changes back to the page.
 */
package com.pribevan.web;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_uploader_media.MediaUploader;

public class BaseWebActivity extends BaseActivity<BaseWebPresenter> implements LoadingView.LoadingListener, IProgressWebView {
    /**
     * Optional binding: stays null when the layout has no such view, so every use below checks it
     * first.
     */
    @Nullable
    @BindView(com.pribevan.xsb_news.R2.id.bwv_news_tab)
    public BaseWebView bwv_news_tab;
    @BindView(com.pribevan.xsb_news.R2.id.lv_loading)
    protected LoadingView lv_loading;
    @BindView(com.pribevan.xsb_news.R2.id.pb_load)
    ProgressBar pb_load;
    @BindView(com.pribevan.xsb_news.R2.id.ll_webContent)
    public LinearLayout ll_webContent;
    /**
     * URL from the launching intent; loadData reuses it, so reLoad loads the same address again.
     */
    String url;
    /**
     * Default share data built in initView; onLoadUrlTitle can overwrite its title and link, and
     * the right title button passes it to the share dialog.
     */
    public UMengToolsInit.ShareBean shareBean;
    protected NewsJavaScriptObjectInterface javaScriptObjectInterface;
    Zjrb_Save_cp_subscribe_event events;
    BroadcastReceiver receiver;

    /**
     * When true, onLoadUrlTitle stops changing shareBean.
     */
    boolean isSetShare = false;


    @Override
    public void initView(BaseWebPresenter presenter) {
        url = JumpUtils.getString(null, getIntent());
        LogUtils.logCallback("-----------BaseWebActivity--->" + url);
        // Runs before shareBean exists; the presenter shows the loading view, or reports code 804
        // through disMissProgressError when the URL fails verifyUrl.
        loadData();
        shareBean = new UMengToolsInit.ShareBean(getString(com.pribevan.xsb_news.R.string.share_default_title_link), url, null, getString(com.pribevan.xsb_news.R.string.share_default_summary));
        presenter.initTitleView(titleView, this);
        lv_loading.setListener(this);
        ViewUtils.setupTitleAndContent(url, titleView, ll_webContent);
        if (this.titleView != null) {
            ViewUtils.setViewState(titleView.getView_statusBar(), View.GONE);
        }
    }

    /**
     * Stores the bridge the presenter returns, which is null when the web view is absent; reLoad
     * calls this again to rebuild listeners and reload.
     */
    protected void loadData() {
        javaScriptObjectInterface = presenter.initUrlWebView(this, url, bwv_news_tab, false);
    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading();
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
        setTitleLeftImg();
    }

    @Override
    public void disMissProgressError(String msg, int code) {
        // Code 804 is what the presenter passes for a URL that fails verifyUrl. Online with any
        // other code, the error just ends loading; otherwise the failure view shows 804 as is and
        // maps every other code to 404, e.g. offline with 500 shows 404.
        if (NetworkUtils.isNetworkAvailable(lv_loading.getContext()) && code != 804) {
            disMissProgress();
        } else {
            ViewUtils.showLoadFail(lv_loading, msg, code == 804 ? 804 : 404);
        }
        setTitleLeftImg();
    }

    /**
     * Shows the close icon only while web history can go back; 0 clears it.
     */
    private void setTitleLeftImg() {
        titleView.setLeftTwoImge(canBack() ? com.pribevan.xsb_news.R.mipmap.app_navigation_icon_close_dark : 0);

    }

    @Override
    protected void onLeftOneClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onLeftTwoClick(View view) {
        finish();
    }

    /**
     * Steps back through web history first and finishes only when there is none or no web view.
     */
    @Override
    public void onBackPressed() {
        if (canBack() && bwv_news_tab != null) {
            bwv_news_tab.goBack();
        } else {
            finish();
        }
    }


    private boolean canBack() {
        return bwv_news_tab != null && bwv_news_tab.canGoBack();
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        return bwv_news_tab == null ? null : (View) bwv_news_tab.getParent();
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String title) {
        if (bwv_news_tab == null) return;
        if (!isSetShare && !TextUtils.isEmpty(title)) {
            if (shareBean != null && !(bwv_news_tab.getUrl()).contains(title) && !(this instanceof NewsDetailWebActivity)) {
                shareBean.title = title;
                shareBean.link = webView.getUrl();
            }
        }
        if (titleView != null) {
            if (!TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().contains(title)) {
                titleView.setTitle(title);
            }
        }
        setTitleLeftImg();
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    @Override
    protected void onRightOneClick(View view) {
        // Opens the share dialog with the current shareBean and getBean(), which is null in this
        // class.
        ShareUtils.showShareDialog(this, shareBean, getBean());
    }

    public NewsDetailBean getBean() {
        return null;
    }

    /**
     * Forwards the result to the web view and to the bridge; the bridge helper is called even when
     * the web view or bridge is null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bwv_news_tab != null) {
            bwv_news_tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, bwv_news_tab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bwv_news_tab != null) {
            bwv_news_tab.onActivityResult(requestCode, resultCode, data);
        }
        // The bridge helper takes resultCode before requestCode, unlike the web view call above.
        NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_tab, data);
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean reLoad(View v) {
        loadData();
        return true;
    }

    public void setShareBean(boolean b) {
        isSetShare = b;
    }

    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int errorCode) {
        // Passes the location to the bridge for the page; errorCode is not forwarded.
        NewsJavaScriptObjectInterface.onLocationCallBack(bwv_news_tab, aMapLocation);
    }

    @Override
    public void subscribe_event(String event, String key, String data, String _cp_event) {
        presenter.subscribe_event(getWebView(), event, key, data, _cp_event);
    }

    @Override
    protected void onResume() {
        // Registers a new receiver on each resume; onPause unregisters it, keeping the two calls
        // paired.
        super.onResume();
        registerNetReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view and cancels every upload started through MediaUploader.
        super.onDestroy();
        if (bwv_news_tab != null) {
            bwv_news_tab.destroy();
        }
        MediaUploader.cancelAll();
    }

    @Override
    public void registerNetReceiver() {
        //注册网络变化监听
        receiver = presenter.getNetChangeReceiver();
        registerReceiver(receiver, NewsVideoManager.createNetworkFilter());
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }


    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        // The presenter's network receiver reads this saved subscription to look for
        // sub_network_change.
        this.events = events;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }
}
