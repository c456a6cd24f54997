package com.pribevan.xsb.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.presenter.SettingsWebPresenter;
import com.pribevan.xsb.loginregister.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * <b>功能描述：</b>用户协议/版权声明页面 <br>
 * <b>使用场景：</b><br>
 */
public class SettingWebActivity extends BaseActivity<SettingsWebPresenter> {
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R2.id.webView)
    BaseWebView mWebView;

    public final static String LOAD_TYPE = "load_type";
    /**
     * Read from the intent in initView and read again in onAgreementSuccess to pick the field to
     * show.
     */
    public int loadType;
    public final static int LOAD_AGREEMENT = 0;
    public final static int LOAD_PRIVACY = 1;
    public final static int LOAD_COPYRIGHT = 2;

    @Override
    public void initView(final SettingsWebPresenter presenter) {
        // A missing extra defaults to the user agreement.
        loadType = getIntent().getIntExtra(LOAD_TYPE, LOAD_AGREEMENT);
        mWebView.setOnWebViewLoadListener(new BaseWebView.OnWebViewLoadListener() {

            @Override
            public void onProgressChanged2(BaseWebView webView, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if hidden and updates
                // it, so a later load brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onPageFinished2(BaseWebView webView, String s) {

            }

            @Override
            public void onTitleReceived(BaseWebView webView, String s) {

            }

            @Override
            public void onLoadError(BaseWebView webView, int i) {
            }
        });
        if (loadType == LOAD_AGREEMENT) {
            titleView.setTitle(getString(R.string.settings_user_protocol));
            // The Handler is created on the thread running initView, and the request runs 400 ms
            // later. The presenter is null-checked at that time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        presenter.agreement();
                    }
                }
            }, 400);
        } else if (loadType == LOAD_PRIVACY) {
            titleView.setTitle(getString(R.string.settings_user_privacy));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        // Same request as for the agreement; onAgreementSuccess shows
                        // privacy_policy because loadType is LOAD_PRIVACY.
                        presenter.agreement();
                    }
                }
            }, 400);
        } else {
            titleView.setTitle("版权声明");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        presenter.copyright();
                    }
                }
            }, 400);
        }
    }

    public static void start(Context context, int loadType) {
        Intent intent = new Intent();
        intent.setClass(context, SettingWebActivity.class);
        intent.putExtra(LOAD_TYPE, loadType);
        context.startActivity(intent);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onAgreementSuccess(AgreementResponse responseBody) {
        disMissProgress();
        // Loaded with a null base URL as UTF-8 text/html. Any loadType other than LOAD_AGREEMENT
        // selects privacy_policy.
        mWebView.loadDataWithBaseURL(null, loadType == LOAD_AGREEMENT ? responseBody.user_agreement : responseBody.privacy_policy, "text/html", "UTF-8", null);

    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onAgreementFail(String tip, int status) {
        disMissProgress();
        ToastUtils.showToast(this, tip);
    }

    @MvpNetResult(netRequestCode = 2)
    public void onCopyRightSuccess(CopyRightResponse responseBody) {
        disMissProgress();
        mWebView.loadDataWithBaseURL(null, responseBody.copyright_notice, "text/html", "UTF-8", null);

    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void onCopyRightFail(String tip, int status) {
        disMissProgress();
        ToastUtils.showToast(this, tip);
    }
}
