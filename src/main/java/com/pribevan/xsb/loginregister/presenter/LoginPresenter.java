/*
 * Drives the phone-and-password login screen. Each public entry point first asks the server
 * through ApiFacade.checkPhoneNumber whether the number is registered, then branches on the
 * answer. A registered number leads to an SMS send (checkAndSendSms) or a credential login
 * (login). An unregistered one opens a confirm dialog whose positive choice re-checks the number
 * in showPhoneExistDialog, which either reports it as registered or sends an SMS. Credential login
 * then splits into error-specific flows: a reset-password prompt, a captcha dialog that retries
 * the login with the typed code, or a wrong-credential toast.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.utils.PhoneNumberValidator;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.CaptchaInputDialog;
import com.selrovel.glide.GlideApp;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.bean.LoginResult;
import com.selrovel.webapi.bean.CheckResult;
import com.selrovel.webapi.callback.CaptchaCallback;
import com.selrovel.webapi.callback.PhoneNumberCallback;
import com.selrovel.webapi.callback.ResultCallback;

/**
 * Generic over the view type so that subtypes of LoginView can share it; sendSms, loginValidate,
 * isValidPhoneNumber and getActivity are inherited from LoginBasePresenter.
 */
public class LoginPresenter<V extends LoginView> extends LoginBasePresenter<V> {

    /**
     * Created lazily on the first reset-password jump and reused afterwards, so later jumps
     * overwrite the phone number under the same key instead of building a new Bundle.
     */
    private Bundle bundle;

    /**
     * 校验手机号，已注册则发送短信
     *
     * @param phoneNumber 手机号
     */
    public void checkAndSendSms(final String phoneNumber) {
        // Validation, and any message for a bad number, is left to the inherited
        // isValidPhoneNumber; a false result ends the call before any network request.
        if (!isValidPhoneNumber(phoneNumber)) {
            return;
        }

        ApiFacade.checkPhoneNumber(phoneNumber, new PhoneNumberCallback() {
            @Override
            public void onSuccess(CheckResult result) {
                // A null result is handled the same as an unregistered number, so sendSms only
                // runs on an explicit registered answer.
                if (result == null || !result.isRegistered()) {
                    //未注册
                    XSBDialog xsbDialog = XSBDialog.createDialog(v.getMyContext(), "该手机号尚未注册\n是否已有其他账号？", "", "其他账号登录", "现在注册");
                    xsbDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog dialog, boolean isOk) {
                            // The positive button is the register path: it records a register
                            // click with argument 1 (login passes 4 for the same event) and checks
                            // the number again before any SMS is sent.
                            if (isOk) {
                                LoginEventTracker.trackRegisterClick(1);
                                showPhoneExistDialog(phoneNumber);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                // Clearing the phone field depends on the dialog still being
                                // visible; if it is already dismissed, this branch only records
                                // the event.
                                LoginEventTracker.trackOtherAccountLogin(1);
                                if (dialog.isShowing()) {
                                    v.clearPhoneNumber();
                                    dialog.dismiss();
                                }
                            }
                        }
                    }).show();
                } else {
                    sendSms(phoneNumber, true, false);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Failures of the registration check go to the activity's shared error handler,
                // with the same three flags that every error path in this class passes.
                getActivity().generalNetError(code, message, false, true, true);
            }
        });
    }

    /**
     * 登录
     *
     * @param phoneNumber 手机号
     * @param password    密码
     */
    public void login(String phoneNumber, String password) {
        // Checks run in this order, so an empty phone and an empty password together report only
        // the missing phone. Format is checked last, so an empty password with a malformed number
        // reports the missing password.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showTopToast((Context) v, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showTopToast((Context) v, "请输入密码");
            return;
        }

        if (!PhoneNumberValidator.isPhoneNumber(phoneNumber)) {
            ToastUtils.showTopToast((Context) v, "手机号格式错误");
            return;
        }

        // Registration is queried again before authenticating, so an unregistered number gets the
        // register dialog instead of a credential error.
        ApiFacade.checkPhoneNumber(phoneNumber, new PhoneNumberCallback() {
            @Override
            public void onSuccess(CheckResult result) {
                if (result == null || !result.isRegistered()) {
                    XSBDialog xsbDialog = XSBDialog.createDialog(v.getMyContext(), "该手机号尚未注册\n是否已有其他账号？", "", "其他账号登录", "现在注册");
                    xsbDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog dialog, boolean isOk) {
                            if (isOk) {
                                LoginEventTracker.trackRegisterClick(4);
                                showPhoneExistDialog(phoneNumber);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                LoginEventTracker.trackOtherAccountLogin(4);
                                if (dialog.isShowing()) {
                                    v.clearPhoneNumber();
                                    dialog.dismiss();
                                }
                            }
                        }
                    }).show();
                } else {
                    // The first attempt passes an empty captcha; the 200004 branch below repeats
                    // this call with the user's input in that slot.
                    ApiFacade.authByCredential(phoneNumber, password, "", new ResultCallback() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // A null body counts as a failure even though onSuccess fired.
                            // Otherwise the token goes on to the inherited loginValidate while a
                            // non-cancelable progress dialog is open.
                            if (loginResult != null) {
                                v.showProgressDialog("正在登录...", false);
                                loginValidate(loginResult.getToken(), 0);
                            } else {
                                v.disMissProgress();
                                ToastUtils.showToast((Context) v, "登录失败");
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            // The error code picks the follow-up: 100014 offers a jump to password
                            // reset, 200004 opens the captcha dialog, 100004 shows a wrong
                            // account-or-password toast, and any other code goes to the shared
                            // handler.
                            if (code == 100014) {
                                XSBDialog xsbDialog = XSBDialog.createDialog(v.getMyContext(), "新版本系统安全防护已升级\n请重置密码后进行密码登录", "", "取消", "去重置密码");
                                xsbDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(XSBDialog dialog, boolean isOk) {
                                        if (isOk) {
                                            LoginEventTracker.trackProtectReset();

                                            // The phone number is carried to the reset-password
                                            // page in the reused bundle under
                                            // LoginKeys.resetDialogPhoneNum; the page path comes
                                            // from a string resource.
                                            if (bundle == null) {
                                                bundle = new Bundle();
                                            }
                                            bundle.putString(LoginKeys.resetDialogPhoneNum, phoneNumber);
                                            JumpUtils.activityJump(v.getMyContext(), R.string.loginregister_login_reset_password_path, bundle);
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        } else {
                                            LoginEventTracker.trackProtectCancel();
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                }).show();
                            } else if (code == 200004) {
                                // The dialog is a local that the callbacks below capture, so each
                                // 200004 error builds a fresh dialog with its own callback.
                                CaptchaInputDialog captchaDialog = new CaptchaInputDialog(v.getMyContext());
                                captchaDialog.apply(new CaptchaInputDialog.Builder().
                                        setTitle("请输入验证码")
                                        .setConfirmText("确认")
                                        .setCallback(new CaptchaInputDialog.Callback() {
                                            @Override
                                            public void onCancel() {
                                                if (captchaDialog.isShowing()) {
                                                    captchaDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onConfirm() {
                                                // Returns early whenever
                                                // ClickThrottle.isRepeatedClick reports a repeat, so
                                                // the taps it flags send no login request.
                                                if (ClickThrottle.isRepeatedClick()) {
                                                    return;
                                                }
                                                //登录
                                                if (!TextUtils.isEmpty(captchaDialog.getInputView().getText().toString())) {
                                                    // An empty input does nothing and leaves the dialog
                                                    // open. A non-empty input retries the login with the
                                                    // typed text as the captcha.
                                                    ApiFacade.authByCredential(phoneNumber, password, captchaDialog.getInputView().getText().toString(), new ResultCallback() {
                                                        @Override
                                                        public void onSuccess(LoginResult loginResult) {
                                                            if (loginResult != null) {
                                                                v.showProgressDialog("正在登录...", false);
                                                                loginValidate(loginResult.getToken(), 0);
                                                            } else {
                                                                v.disMissProgress();
                                                                ToastUtils.showToast((Context) v, "登录失败");
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(int code, String message) {
                                                            // Every error of the retry, including another 200004
                                                            // or 100004, goes straight to the shared handler
                                                            // rather than to the branches above.
                                                            getActivity().generalNetError(code, message, false, true, true);
                                                        }
                                                    });

                                                }
                                            }

                                            @Override
                                            public void onRefreshCaptcha() {
                                                //获取验证码
                                                ApiFacade.getCaptchaImage(new CaptchaCallback() {
                                                    @Override
                                                    public void onSuccess(byte[] bytes) {
                                                        if (bytes != null) {
                                                            // DiskCacheStrategy.NONE keeps each fetched captcha
                                                            // image out of Glide's disk cache; null bytes leave
                                                            // the current image in place.
                                                            GlideApp.with(v.getMyContext()).load(bytes).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(captchaDialog.getCaptchaView());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(int code, String message) {
                                                        getActivity().generalNetError(code, message, false, true, true);
                                                    }
                                                });
                                            }
                                        }));
                                captchaDialog.show();
                            } else if (code == 100004) {
                                // Uses getActivity() as the toast context, unlike the earlier
                                // validation toasts, which cast v.
                                ToastUtils.showTopToast(getActivity(), "账号或密码错误");
                            } else {
                                getActivity().generalNetError(code, message, false, true, true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                getActivity().generalNetError(code, message, false, true, true);
            }
        });
    }

    /**
     * 提示手机号已注册，未注册则发送短信
     *
     * @param phoneNumber 手机号
     */
    private void showPhoneExistDialog(final String phoneNumber) {
        ApiFacade.checkPhoneNumber(phoneNumber, new PhoneNumberCallback() {
            @Override
            @SuppressLint("ResourceType")
            public void onSuccess(CheckResult result) {
                // The branches are inverted relative to the callers: a registered number only gets
                // an informational dialog, and the SMS is sent when the number is still
                // unregistered or the result is null.
                if (result != null && result.isRegistered()) {
                    XSBDialog xsbDialog = XSBDialog.createDialog(v.getMyContext(), "该手机号已注册\n可直接登录", "", "好的");
                    xsbDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog dialog, boolean isOk) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }
                    });
                    xsbDialog.show();
                    // The view must be an Activity here, or this cast throws ClassCastException.
                    Activity activity = (Activity) v;
                    // The color resource is read with getString, which yields its text form for
                    // Color.parseColor; the SuppressLint above silences the lint check on that
                    // resource-type mix.
                    xsbDialog.getTv_left().setTextColor(Color.parseColor(activity.getString(R.color.color_normal_theme)));
                } else {
                    sendSms(phoneNumber, false, false);
                }
            }

            @Override
            public void onError(int code, String message) {
                getActivity().generalNetError(code, message, false, true, true);
            }
        });
    }
}
