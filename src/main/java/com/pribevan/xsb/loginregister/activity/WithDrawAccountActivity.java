package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.request.LogOutRequest;
import com.pribevan.xsb.loginregister.response.LogoutResponse;
import com.pribevan.xsb.loginregister.service.LoginServiceHolder;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * 注销账号：说明注销的后果，确认后退出该账号
 */
public class WithDrawAccountActivity extends BaseActivity<IBasePresenter> {
    TextView tvDesc;

    @Override
    public void initView(IBasePresenter presenter) {
        tvDesc.setText("注销后，该账号的积分、收藏、评论等记录将无法找回，并退出登录。");
    }

    void onClick(View v) {
        XSBDialog.createDialog(this, "确定注销当前账号？", "", "取消", "注销")
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean isOk) {
                        dialog.dismiss();
                        if (isOk) {
                            presenter.getHttpData(LoginServiceHolder.getService().logout(new LogOutRequest()), 0);
                        }
                    }
                }).show();
    }

    @MvpNetResult
    public void onWithDrawSuccess(LogoutResponse response) {
        XSBCoreApplication.getInstance().setAccount(response.account);
        XSBCoreApplication.getInstance().setSessionId(response.session);
        ToastUtils.showToast(this, "账号已注销");
        setResult(RESULT_OK);
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onWithDrawFail(String msg, int code) {
        ToastUtils.showTopToast(this, msg);
    }
}
