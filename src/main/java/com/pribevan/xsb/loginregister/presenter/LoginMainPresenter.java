/*
 * Drives the main login screen. It overrides the success step so that accounts without a phone
 * number are forced into phone binding, and onNewIntent lets a returning intent finish the screen
 * with a result. setAccount, setSessionId, push binding and analytics all run before the phone
 * check, so they have already happened for a user who is sent to binding.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb.loginregister.utils.LoginTypeStore;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_statistics.Analytics;

/**
 * 登录主页面 presenter
 */

public class LoginMainPresenter extends LoginPresenter<LoginMainActivity> {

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
            // Passes a null bundle, so no autoRegister flag or third-party data goes along, unlike
            // in checkThird. The navigator is not started on this path.
            BindPhoneNumberActivity.routeToThisActivity(v, v.getClass(), null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(LoginKeys.loginregisterLoginType, loginType);
            LoginNavigator.getInstance().startLoginWithBundle(v, bundle);
        }
    }

    public void onNewIntent(Intent intent) {
        boolean shuDown = intent.getBooleanExtra(LoginKeys.shutDown, false);
        boolean close = intent.getBooleanExtra(LoginKeys.loginregisterClose, false);
        // A missing type extra defaults to 2. shutDown wins over close, and an intent with neither
        // flag leaves the activity open.
        int loginType = intent.getIntExtra(LoginKeys.loginregisterLoginType, 2);
        if (shuDown) {
            v.setResult(Activity.RESULT_OK);
            LoginTypeStore.getInstance().saveLoginType(loginType);
            v.finish();
        } else if (close) {
            v.setResult(Activity.RESULT_CANCELED);
            v.finish();
        }
    }
}
