package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.presenter.UserProtocolPresenter;
import com.pribevan.xsb.loginregister.response.AgreementResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 用户协议：取协议内容（html）后显示
 */
public class UserProtocolActivity extends BaseActivity<UserProtocolPresenter> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserProtocolActivity.class));
    }

    @Override
    public void initView(UserProtocolPresenter presenter) {
        presenter.agreement();
    }

    @MvpNetResult(netRequestCode = 1)
    public void onAgreementSuccess(AgreementResponse response) {
        disMissProgress();
        ((WebView) findViewById(R.id.web_view)).loadDataWithBaseURL(null, response.user_agreement, "text/html", "UTF-8", null);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onAgreementFail(String msg, int code) {
        disMissProgress();
        ToastUtils.showTopToast(this, msg);
    }
}
