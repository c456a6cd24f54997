/*
 * Starts the login module's screens through one eagerly created instance. redirectToLogin chooses
 * between the OA login screen and LoginMainActivity from a boolean resource, then finishes the
 * bridge activity. startLoginMain always opens LoginMainActivity directly. The three startLogin
 * variants differ only in the flags they put in the Bundle passed to
 * LoginManager.dispatchActionWithData. handleBindPhone either finishes the bind-phone screen or
 * goes through startLoginWithBundle.
 */
package com.pribevan.xsb.loginregister.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.BridgeActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;

import oa.activities.OALoginActivity;

/**
 * desc：login 模块路由控制器
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginNavigator {
    /**
     * 1 << 25 is 0x02000000, the value of Intent.FLAG_ACTIVITY_FORWARD_RESULT, so a result set by
     * the login screen goes to the activity that started the bridge. The WrongConstant suppression
     * covers passing this raw int to setFlags.
     */
    private final static int FORWARD_RESULT_FLAG = 1 << 25;
    private static LoginNavigator instance = new LoginNavigator();

    private LoginNavigator() {

    }

    public static LoginNavigator getInstance() {
        return instance;
    }

    /**
     * 跳转到登陆 并且关闭activity 中转站
     *
     * @param activity loginBridge
     */
    @SuppressLint("WrongConstant")
    public void redirectToLogin(BridgeActivity activity) {
        //判断是否是oa登陆
        boolean isOALogin = activity.getResources().getBoolean(R.bool.loginregister_isOALogin);
        Intent intent = new Intent();
        intent.setFlags(FORWARD_RESULT_FLAG);
        intent.setClass(activity, isOALogin ? OALoginActivity.class : LoginMainActivity.class);
        activity.startActivity(intent);
        // Finished right after the start, so going back from the login screen does not return to
        // the bridge.
        activity.finish();
    }

    /**
     * 结束绑定手机号页面
     */
    public void handleBindPhone(Activity activity, boolean isChangePhone) {
        // Any activity other than BindPhoneNumberActivity is ignored. In the bind-phone case the
        // activity is not finished here; login is started with shutDown set to true instead.
        if (!(activity instanceof BindPhoneNumberActivity)) {
            return;
        }
        BindPhoneNumberActivity bindPhoneNumberActivity = (BindPhoneNumberActivity) activity;
        if (isChangePhone) {
            bindPhoneNumberActivity.finish();
        } else {
            startLoginWithBundle(activity, null);
        }
    }

    /**
     * 统一管理调用login
     */
    public void startLogin(Activity activity) {
        // startLogin sends an empty Bundle, startLoginWithFlag sets loginregisterClose, and
        // startLoginWithBundle sets shutDown. startLoginWithBundle creates a Bundle when given
        // null and otherwise writes into the caller's Bundle.
        Bundle bundle = new Bundle();
        LoginManager.getInstance().dispatchActionWithData(activity, bundle);
    }

    public void  startLoginWithFlag(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(LoginKeys.loginregisterClose, true);
        LoginManager.getInstance().dispatchActionWithData(activity, bundle);
    }

    public void startLoginWithBundle(Activity activity, @Nullable Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(LoginKeys.shutDown,true);
        LoginManager.getInstance().dispatchActionWithData(activity, bundle);
    }

    /**
     * 强制到app代码登录流程
     */
    public void startLoginMain(Activity activity){
        Intent intent = new Intent(activity, LoginMainActivity.class);
        // Skips LoginManager and sets both flags to false explicitly.
        intent.putExtra(LoginKeys.shutDown,false);
        intent.putExtra(LoginKeys.loginregisterClose,false);
        activity.startActivity(intent);
    }
}
