/*
 * Presenter for the SMS-code step that binds or changes a phone number, including registering a
 * third-party login with a phone. Each network call shows a progress dialog and dismisses it in
 * both callbacks. Success updates the cached account and then navigates on depending on from.
 * Failures go through bindFail, which maps specific error codes to a dialog, a multi-account
 * lookup or the general error handler.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.GeneralNetProcessorActivity;
import com.pribevan.xsb.loginregister.request.MultiAccountRequest;
import com.pribevan.xsb.loginregister.service.LoginServiceHolder;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.bean.AuthResult;
import com.selrovel.webapi.callback.BasicCallback;
import com.selrovel.webapi.callback.ResultCallback;

public class BindInputSmsPresenter extends LoginBasePresenter<IBaseView> {
    /**
     * Compared with AccountDetailActivity's canonical name to choose where to navigate after
     * success.
     */
    public String from;

    public void getAccessToken() {
        // Tagged with request code 0; getMultiAccountInfo uses code 1.
        getHttpData(LoginServiceHolder.getService().getAccessToken(), 0);
    }

    /**
     * changed selects the wording of the success message and the value of guidance_display.
     */
    public void bindPhone(final String phone, final String code, String authKey, final boolean changed) {
        v.showProgressDialog("结果处理中...");
        ApiFacade.alterPhoneNumber(phone, code, authKey, new BasicCallback() {
            @Override
            public void onSuccess() {
                v.disMissProgress();
                handleLoginSuccess(changed, phone);
            }

            @Override
            public void onError(int i, String s) {
                v.disMissProgress();
                bindFail(i,s,phone,code);
            }
        });
    }

    private void getMultiAccountInfo(String auth_uid, String auth_token) {
        MultiAccountRequest request = new MultiAccountRequest();
        // auth_type is fixed at 0 here.
        request.auth_type = 0;
        request.auth_token = auth_token;
        request.auth_uid = auth_uid;
        getHttpData(LoginServiceHolder.getService().getMultiAccountDetail(request), 1);
    }

    /**
     * Runs in two steps: register the phone with the third-party identity, then authenticate with
     * that identity and pass the token and authType to loginValidate.
     */
    public void bindPassportWithPhone(final String phone, final String code, final String thirdUid, final int type, final String tokenOrUid, final int authType) {
        v.showProgressDialog("结果处理中...");
        ApiFacade.register(phone, code, thirdUid, type, tokenOrUid, new ResultCallback() {
            @Override
            public void onSuccess(AuthResult authResult) {
                v.disMissProgress();
                ApiFacade.authByThirdParty( thirdUid, type, tokenOrUid, new ResultCallback() {
                    @Override
                    public void onSuccess(AuthResult authResult1) {
                        // A null result leaves the flow with no further action.
                        if( authResult1 != null ) {
                            loginValidate( authResult1.getToken(),authType );
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors from the second step go straight to the general handler,
                        // bypassing bindFail.
                        getActivity().generalNetError(code,msg,false,true,true );
                    }
                });
            }

            @Override
            public void onError(int errorCode, String s) {
                v.disMissProgress();
                bindFail(errorCode, s,phone,code);
            }
        });
    }

    private void handleLoginSuccess(boolean changed, String phone) {
        ToastUtils.showToast(v.getMyContext(), changed ? "手机号更换成功" : "绑定成功");
        Account account = XSBCoreApplication.getInstance().getAccount();
        if (account != null) {
            account.mobile = phone;
            account.phone_number = phone;
            // guidance_display is true after a first bind and false after a number change.
            account.guidance_display = !changed;
        }
        // Runs even when no account is cached, in which case null is passed.
        XSBCoreApplication.getInstance().setAccount(account);
        Activity activity = (Activity) v;
        // When started from the account detail screen, returns to the account info page; otherwise
        // restarts login with bind_result set.
        if (AccountDetailActivity.class.getCanonicalName().equalsIgnoreCase(from)) {
            JumpUtils.activityJump(activity, activity.getString(R.string.loginregister_account_info_path));
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bind_result", true);
            LoginNavigator.getInstance().startLoginWithBundle(activity, bundle);
        }
    }

    @SuppressLint("ResourceType")
    private void bindFail(int errorCode, String s,String auth_uid, String auth_token) {
        GeneralNetProcessorActivity activity = (GeneralNetProcessorActivity) v;
        // Error 100006 shows a single-button dialog, and the button also finishes the activity.
        if (errorCode == 100006) {
            XSBDialog xsbDialog = XSBDialog.createDialog(v.getMyContext(), "该手机号已绑定其他账号\n请登录该手机号解绑后再进行绑定", "", "好的")
                    .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(XSBDialog xsbDialog1, boolean isConfirm) {
                    if (xsbDialog1.isShowing()) xsbDialog1.dismiss();
                    ((Activity) v).finish();
                }
            });
            Activity activity1 = (Activity) v;
            xsbDialog.show();
            xsbDialog.getTv_left().setTextColor(Color.parseColor(activity1.getString(R.color.color_normal_theme)));
        } else if (errorCode == 100012) {
            getMultiAccountInfo( auth_uid, auth_token);
        } else {
            // Error 200002 replaces the server message with a fixed wrong-code text before the
            // general handler shows it.
            activity.generalNetError(errorCode, errorCode == 200002 ? "验证码错误" : s, false, true, true);
        }
    }
}
