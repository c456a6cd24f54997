/*
 * Handles the last step of password reset. It checks the new password length locally, submits
 * phone, SMS code and password through ApiFacade.resetPassword, and on success closes the three
 * reset-flow activities through AppManager.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pribevan.mvp.utils.AppManager;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.activity.ResetInputNewPwdActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.ResetPasswordActivity;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.callback.BasicCallback;

public class ResetInputNewPwdPresenter extends LoginBasePresenter<LoginView> {

    public void resetPwd(final String phone, String sms, String pwd) {
        // 行为事件
        Analytics.reportEvent(EventBuilder.create("浙报通行证→在设置新密码页面，重置密码", "A0001", "AppTabClick", "重置密码页").addParam("clickTabName", "重置密码"));


        // The event above is reported before validation, so rejected attempts are counted too. The
        // bounds are inclusive: 6 and 15 characters pass, while 5 or 16 are rejected.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 15) {
            ToastUtils.showTopToast((Context) v, "密码须为6-15位");
            return;
        }
        ApiFacade.resetPassword(phone, sms, pwd, new BasicCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showTopToast((Context) v, "密码重置成功");
                // Closes every screen of the reset flow by class, including this page.
                AppManager.getAppManager().finishActivity(ResetPasswordActivity.class);
                AppManager.getAppManager().finishActivity(ResetInputSmsActivity.class);
                AppManager.getAppManager().finishActivity(ResetInputNewPwdActivity.class);
            }

            @Override
            public void onError(int code, String message) {
                // Unlike the login calls, this passes false as the last flag. It falls back to a
                // generic retry toast whenever the shared handler returns false.
                if (!getActivity().generalNetError(code, message, false, true, false)) {
                    ToastUtils.showTopToast((Context) v, "密码重置失败，请重试");
                }
            }
        });
    }
}
