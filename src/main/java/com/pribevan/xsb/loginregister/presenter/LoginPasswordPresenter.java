/*
 * Runs the password login screen's success step, which matches LoginMainPresenter's. It stores the
 * account and session, binds push and logs analytics. A user with an empty or null phone_number is
 * then sent to BindPhoneNumberActivity with no bundle; everyone else goes to the navigator with
 * loginType.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_statistics.Analytics;

public class LoginPasswordPresenter extends LoginPresenter<LoginPasswordActivity> {
    @Override
    public void handleLoginSuccess(LoginResponse data, int loginType) {
        data.account.download_link = data.download_link;
        XSBCoreApplication.getInstance().setAccount(data.account);
        XSBCoreApplication.getInstance().setSessionId(data.session);
        v.disMissProgress();
        ToastUtils.showToast(v, "登录成功");
        XSBCoreApplication.getInstance().bindPushCliendId();
        Analytics.logInfo(((Account) data.account).id, data.account.nick_name);
        //判断该用户是否拥有有效手机号码，如果没有需要强制其绑定手机号码
        boolean hasPhoneNumber = !TextUtils.isEmpty(data.account.phone_number);
        if (!hasPhoneNumber) {
            // Only one of the two routes runs, so the loginType bundle is never built for a user
            // without a phone number.
            BindPhoneNumberActivity.routeToThisActivity(v, v.getClass(), null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(LoginKeys.loginregisterLoginType, loginType);
            LoginNavigator.getInstance().startLoginWithBundle(v, bundle);
        }
    }
}
