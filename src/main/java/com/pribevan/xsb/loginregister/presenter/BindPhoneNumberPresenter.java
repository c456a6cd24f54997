/*
 * Finishes a third-party login for a user who is being bound to a phone number, and closes the
 * binding screen when a new intent asks for it. bindPassport exchanges the platform uid and token
 * for an auth code and hands it to the inherited loginValidate as login type 1. onNewIntent reads
 * the shutdown and close extras, sets the activity result and then finishes.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb.loginregister.utils.LoginTypeStore;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.bean.AuthResult;
import com.selrovel.webapi.callback.ResultCallback;

/**
 * 绑定手机号码页面 presenter
 */

public class BindPhoneNumberPresenter extends LoginBasePresenter<BindPhoneNumberActivity> {

    /**
     * 第三方平台授权登录
     *
     * @param openId      第三方平台用户 uid
     * @param loginMethod 第三方平台类型
     * @param accessToken 访问令牌
     */
    public void bindPassport(String openId, int loginMethod, String accessToken) {
        // Uses its own callback rather than the inherited thirdAuthListener, so a null result or a
        // failure also calls resetLoginingFlag on v.
        ApiFacade.authByThirdParty(openId, loginMethod, accessToken, new ResultCallback() {
            @Override
            public void onSuccess(AuthResult result) {
                if (result != null) {
                    //登录验证
                    loginValidate(result.getCode(), 1);
                } else {
                    v.resetLoginingFlag();
                }
            }

            @Override
            public void onError(int code, String msg) {
                v.resetLoginingFlag();
                // The error is reported first, and then handleBindPhone is called with true.
                getActivity().generalNetError(code, msg, false, true, true);
                LoginNavigator.getInstance().handleBindPhone(v, true);
            }
        });
    }

    public void onNewIntent(Intent intent) {
        boolean shuDown = intent.getBooleanExtra(LoginKeys.shutDown, false);
        boolean close = intent.getBooleanExtra(LoginKeys.loginregisterClose, false);
        // loginType falls back to 2 when the extra is absent. shutDown is checked first, so an
        // intent carrying both flags finishes with RESULT_OK and saves the type.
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
