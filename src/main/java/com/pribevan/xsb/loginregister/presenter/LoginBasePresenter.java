/*
 * Holds the shared login flow for the login and binding screens: SMS-code login, third-party OAuth
 * login, phone number checks, SMS sending with an image-captcha fallback, and the default success
 * step. Each network step calls an ApiFacade method and continues in its callback, so the chain
 * runs asynchronously. An auth call yields a code, and loginValidate wraps it in a LoginRequest
 * for getHttpData. handleLoginSuccess is the overridable step that stores the account and session.
 * Most errors go to generalNetError through getActivity, which requires v to be a
 * GeneralNetProcessorActivity. A registered OnSmsSendListener hears about every code that is sent.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.oauth.UMengOAuth;
import com.pribevan.umeng_tools.oauth.bean.UMengOAuthUserInfo;
import com.pribevan.umeng_tools.oauth.listener.UMengOAuthListener;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.GeneralNetProcessorActivity;
import com.pribevan.xsb.loginregister.service.LoginServiceHolder;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb.loginregister.utils.PhoneNumberValidator;
import com.pribevan.xsb.loginregister.widget.CaptchaInputDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_statistics.Analytics;
import com.selrovel.glide.GlideApp;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.bean.AuthResult;
import com.selrovel.webapi.bean.CheckResult;
import com.selrovel.webapi.bean.ThirdUidResult;
import com.selrovel.webapi.callback.BasicCallback;
import com.selrovel.webapi.callback.CaptchaCallback;
import com.selrovel.webapi.callback.DingdingUidCallback;
import com.selrovel.webapi.callback.PhoneNumberCallback;
import com.selrovel.webapi.callback.RegisterCheckCallback;
import com.selrovel.webapi.callback.ResultCallback;

import java.util.Arrays;

/**
 * 登录注册 presenter 的基类,与登录流程逻辑等相关的缺省实现及公共函数抽取至此处
 */

public class LoginBasePresenter<V extends IBaseView> extends IBasePresenter<V> {

    /**
     * Cached result of getActivity; it stays null until the first call.
     */
    private GeneralNetProcessorActivity activity;
    /**
     * Optional; when it is null, sent codes are simply not reported to anyone.
     */
    private OnSmsSendListener listener;

    //登录或绑定第三方平台参数回调处理
    public ResultCallback thirdAuthListener = new ResultCallback() {
        @Override
        public void onSuccess(AuthResult result) {
            if (result != null) {
                loginValidate(result.getCode(), 1);
            }
        }

        @Override
        public void onError(int code, String msg) {
            getActivity().generalNetError(code, msg, false, true, true);
        }
    };

    /**
     * @return 强制转换为GeneralNetProcessorActivity的v
     */
    protected final GeneralNetProcessorActivity getActivity() {
        // Casts v once and reuses the result. If v is not a GeneralNetProcessorActivity, the first
        // call throws ClassCastException, so the error paths here need such a host.
        if (null == activity) {
            activity = (GeneralNetProcessorActivity) v;
        }
        return activity;
    }

    public void setOnSmsSendListener(OnSmsSendListener listener) {
        this.listener = listener;
    }

    /**
     * 手机号、验证码登录
     *
     * @param phoneNum        手机号码
     * @param verificationNum 验证码
     */
    public void loginSms(String phoneNum, String verificationNum) {
        // A non-null result shows the progress dialog and continues with loginValidate as type 0.
        // A null result dismisses progress and shows a failure toast.
        ApiFacade.authBySecurityCode(phoneNum, verificationNum, new ResultCallback() {
            @Override
            public void onSuccess(AuthResult result) {
                if (result != null) {
                    v.showProgressDialog("正在登录...");
                    loginValidate(result.getCode(), 0);
                } else {
                    v.disMissProgress();
                    ToastUtils.showToast((Context) v, "登录失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only code 200002 is handled here, with a wrong-code toast; every other code is
                // left to generalNetError.
                if (code == 200002) {
                    ToastUtils.showTopToast(getActivity(), "验证码错误");
                } else {
                    getActivity().generalNetError(code, msg, false, true, true);
                }
            }
        });
    }

    /**
     * 登录验证
     *
     * @param authCode  授权码
     * @param loginType 登录类型 0 短信验证码 1第三方平台登录
     */
    public void loginValidate(String authCode, int loginType) {
        LoginRequest request = new LoginRequest();
        request.code = authCode;
        // Delegates with type -1 and an empty unionId and token, which is the form used by both
        // the SMS login and the third-party login in this class.
        loginValidate(authCode, loginType, -1, "", "");
    }

    /**
     * 登录验证
     *
     * @param autoCode  授权码
     * @param loginType 登录类型 0短信验证码 1第三方平台登录
     */
    public void loginValidate(String autoCode, int loginType, int type, String unionId, String token) {
        // loginType is not set on the request; it travels to getHttpData next to the service call.
        // type, union_id and token are set on the request itself.
        LoginRequest request = new LoginRequest();
        request.code = autoCode;
        request.type = type;
        request.union_id = unionId;
        request.token = token;
        getHttpData(LoginServiceHolder.getService().login(request), loginType);
    }

    /**
     * 微信、QQ、微博登录
     */
    public void thirdPartyLogin(PlatformType platform, final int typeCode) {
        // Runs UMengOAuth for the chosen platform. Only onComplete continues the login; the other
        // callbacks end with a toast, and onCancel also reports typeCode to LoginEventTracker.
        new UMengOAuth((Context) v).to(platform).callback(new UMengOAuthListener() {
            @Override
            public void onStart(PlatformType platform) {

            }

            @Override
            public void onComplete(PlatformType platform, UMengOAuthUserInfo info) {
                v.showProgressDialog("正在登录...");
                String openId = info.getUid();
                String access_token = info.getAccessToken();
                // Maps the platform to the code sent to the server: QQ gives 2, SINA keeps the
                // starting 3, DINGDING gives 5, and any other platform falls to default and gets
                // 1. For example, a QQ authorization ends in checkThird(uid, token, 2).
                int type = 3;
                switch (platform) {
                    case QQ: {
                        type = 2;
                        break;
                    }
                    case SINA: {
                        break;
                    }
                    case DINGDING: {
                        type = 5;
                        break;
                    }
                    default:
                        type = 1;
                        break;
                }
                if (type == 5) {
                    // type is reassigned above, so it is not effectively final; this copy lets the
                    // anonymous callback capture it.
                    int resolvedCode = type;
                    // For DINGDING the access token is first exchanged for a uid. checkThird then
                    // gets that uid, with a fixed literal in place of the access token.
                    ApiFacade.getDingdingUid(access_token, new DingdingUidCallback() {
                        @Override
                        public void onSuccess(ThirdUidResult result) {
                            if (result != null) {
                                String uid = result.getUid();
                                checkThird(uid, "123456", resolvedCode);
                            } else {
                                ToastUtils.showToast((Context) v, "授权登录失败");
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            v.disMissProgress();
                            ToastUtils.showToast((Context) v, msg);
                        }
                    });
                } else {
                    checkThird(openId, access_token, type);
                }
            }

            @Override
            public void onError(PlatformType platform, String errorMsg) {
                ToastUtils.showTopToast((Context) v, platform.getName() + "授权登录失败:\n" + errorMsg);
            }

            @Override
            public void onCancel(PlatformType platform) {
                LoginEventTracker.trackThirdPartyCancel(typeCode);
                ToastUtils.showToast((Context) v, "授权登录已取消");
            }

            @Override
            public void onNotSupported(PlatformType platform, String errorMsg) {
                ToastUtils.showToast((Context) v, platform.getName() + "平台目前不支持");
            }

            @Override
            public void onPermissionDenied(PlatformType platform, String... permissions) {
                ToastUtils.showTopToast((Context) v, "缺少系统权限:" + Arrays.toString(permissions));
            }
        }).login();
    }

    //是否第一次登录
    private void checkThird(String uid, String accessToken, int type) {
        // type goes out as a string for the check and as an int when authenticating. A registered
        // user is logged in straight away through thirdAuthListener; an unknown user is routed to
        // BindPhoneNumberActivity instead.
        ApiFacade.checkRegister(String.valueOf(type), uid, accessToken, new RegisterCheckCallback() {
            @Override
            public void onSuccess(CheckResult result) {
                //判断返回结果
                if (result.isRegistered()) {
                    ApiFacade.authByThirdParty(uid, type, accessToken, thirdAuthListener);
                } else {
                    // The uid, type and accessToken keys carry the same three values that the
                    // registered branch passes to authByThirdParty. Progress is dismissed before
                    // the screen changes.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(LoginKeys.autoRegister, true);
                    bundle.putString("uid", uid);
                    bundle.putInt("type", type);
                    bundle.putString("accessToken", accessToken);
                    v.disMissProgress();
                    BindPhoneNumberActivity.routeToThisActivity((Context) v, v.getClass(), bundle);
                }
            }

            @Override
            public void onError(int code, String msg) {
                getActivity().generalNetError(code, msg, false, true, true);
            }
        });
    }

    /**
     * 判断手机号码格式是否正确
     *
     * @return true -- 正确 false -- 不正确
     */
    public boolean isValidPhoneNumber(String phoneNum) {
        // Empty or null input fails silently. Only a non-empty number that PhoneNumberValidator
        // rejects shows a toast.
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        if (!PhoneNumberValidator.isValid(phoneNum)) {
            ToastUtils.showTopToast((Context) v, "手机号格式错误");
            return false;
        }
        return true;
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNum      手机号
     * @param isRegister    是否是注册
     * @param shouldCheckPn true-需要连网检查是否注册/false-不需要连网检查是否注册
     */
    public void sendSms(final String phoneNum, final boolean isRegister, boolean shouldCheckPn) {
        // An invalid number stops here, before any request. With shouldCheckPn the code is sent
        // only if the number is not yet registered; without it the code is sent at once.
        if (!isValidPhoneNumber(phoneNum)) {
            return;
        }
        if (shouldCheckPn) {
            //检查手机号是否注册过
            checkPhoneNumber(phoneNum, isRegister);
        } else {
            sendCaptcha(phoneNum, isRegister);
        }
    }

    /**
     * Result of the public checkPhoneNumber. Neither method runs when the request fails, because
     * errors go to generalNetError.
     */
    public interface PhoneCheckCallback {
        void onRegistered();

        void onNotRegistered();
    }

    /**
     * Called after a code is sent, either on the first attempt or after the captcha dialog
     * succeeds.
     */
    public interface OnSmsSendListener {
        void onSmsSent(String phoneNum, boolean isRegister);
    }

    /**
     * A null result counts as not registered, just as in the private overload.
     */
    public void checkPhoneNumber(String phoneNum, final PhoneCheckCallback callback) {
        ApiFacade.checkPhoneNumber(phoneNum, new PhoneNumberCallback() {
            @Override
            public void onSuccess(CheckResult result) {
                if (result != null && result.isRegistered()) {
                    //存在账号
                    callback.onRegistered();
                } else {
                    //不存在账号
                    callback.onNotRegistered();
                }
            }

            @Override
            public void onError(int code, String msg) {
                getActivity().generalNetError(code, msg, false, true, true);
            }
        });
    }

    /**
     * 注册前的手机号码检查
     *
     * @param phoneNum   手机号码
     * @param isRegister 是否是注册
     */
    private void checkPhoneNumber(final String phoneNum, final boolean isRegister) {
        // Used by sendSms. A registered number stops with a toast saying it cannot be bound, and
        // isRegister is only passed on to sendCaptcha.
        ApiFacade.checkPhoneNumber(phoneNum, new PhoneNumberCallback() {
            @Override
            public void onSuccess(CheckResult result) {
                if (result != null && result.isRegistered()) {
                    //存在账号
                    ToastUtils.showTopToast((Activity) v, "该手机号已注册，无法绑定");
                } else {
                    //不存在账号
                    sendCaptcha(phoneNum, isRegister);
                }
            }

            @Override
            public void onError(int code, String msg) {
                getActivity().generalNetError(code, msg, false, true, true);
            }
        });
    }

    /**
     * The first attempt sends an empty captcha. Code 200004 opens a CaptchaInputDialog, and its
     * confirm button retries with the typed text. For other errors a toast is shown only when
     * generalNetError returns false: a fixed message for 200001 and the server's msg otherwise.
     */
    public void sendCaptcha(final String phoneNum, final boolean isRegister) {
        //发送验证码
        ApiFacade.sendSecurityCode(phoneNum, "", new BasicCallback() {
            @Override
            public void onSuccess() {
                //通知短信已发送
                if (null != listener) {
                    listener.onSmsSent(phoneNum, isRegister);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (code == 200004) {
                    // Declared final so the listener callbacks below can reach it for its input,
                    // its image view and its dismissal.
                    final CaptchaInputDialog dialog = new CaptchaInputDialog(v.getMyContext());
                    dialog.setBuilder(new CaptchaInputDialog.Builder()
                            .setTitle("请输入验证码")
                            .setConfirmText("确认").setListener(new CaptchaInputDialog.DialogListener() {
                                @Override
                                public void onCancel() {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onConfirm() {
                                    // Repeated taps and empty input return without a request and
                                    // leave the dialog open.
                                    if (ClickThrottle.isRepeatedClick()) {
                                        return;
                                    }
                                    if (TextUtils.isEmpty(dialog.getInputView().getText().toString())) {
                                        return;
                                    }
                                    ApiFacade.sendSecurityCode(phoneNum, dialog.getInputView().getText().toString(), new BasicCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // Makes the same onSmsSent call as a first-attempt
                                            // success, and then closes the dialog.
                                            if (null != listener) {
                                                listener.onSmsSent(phoneNum, isRegister);
                                            }
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String msg) {
                                            // Here generalNetError gets false as its last
                                            // argument. Only when it returns false does showError
                                            // choose between closing the dialog and marking the
                                            // input as wrong.
                                            if (!getActivity().generalNetError(code, msg, false, true, false)) {
                                                showError(getActivity(), code, dialog);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onRefreshCaptcha() {
                                    // Fetches a new image. DiskCacheStrategy.NONE keeps Glide from
                                    // writing the bytes to its disk cache, and null bytes leave
                                    // the current image in place.
                                    ApiFacade.getCaptchaImage(new CaptchaCallback() {
                                        @Override
                                        public void onSuccess(byte[] bytes) {
                                            if (bytes != null) {
                                                GlideApp.with(v.getMyContext()).load(bytes)
                                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                                        .into(dialog.getCaptchaImageView());
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String msg) {
                                            getActivity().generalNetError(code, msg, false, true, true);
                                        }
                                    });
                                }
                            }));
                    dialog.show();
                } else {
                    if (!getActivity().generalNetError(code, msg, false, true, false)) {
                        if (code == 200001) {
                            ToastUtils.showTopToast(getActivity(), "验证码发送失败");
                        } else {
                            ToastUtils.showTopToast(getActivity(), msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Codes 200002 and 200001 close the dialog with a send-failed toast. Any other code keeps it
     * open and shows its error tip so the user can type again.
     */
    private void showError(Activity context, int code, CaptchaInputDialog dialog) {
        if (code == 200002 || code == 200001) {
            dialog.dismiss();
            ToastUtils.showTopToast(context, "验证码发送失败");
        } else {
            dialog.showErrorTip(true);
        }
    }

    /**
     * 处理登录成功的操作，可以在子类实现中重写
     *
     * @param data      登录成功的单据
     * @param loginType 登录成功的类型
     */
    public void handleLoginSuccess(LoginResponse data, int loginType) {
        // Default success step; v must be an Activity for this cast. The response's top-level
        // download_link is copied into data.account before the account is handed to setAccount.
        // The session is stored next, the push id is bound, the user is logged to Analytics, and
        // the navigator starts with loginType under loginregisterLoginType.
        Activity context = (Activity) v;
        //刷新当前登录账号的下载链接
        data.account.download_link = data.download_link;
        XSBCoreApplication.getInstance().setAccount(data.account);
        XSBCoreApplication.getInstance().setSessionId(data.session);
        v.disMissProgress();
        ToastUtils.showToast((Context) v, "登录成功");
        //绑定推送客户端 id
        XSBCoreApplication.getInstance().bindPushCliendId();
        //收集登录用户信息
        Analytics.logInfo(((Account) data.account).id, data.account.nick_name);
        Bundle bundle = new Bundle();
        bundle.putInt(LoginKeys.loginregisterLoginType, loginType);
        LoginNavigator.getInstance().startLoginWithBundle(context, bundle);
    }
}
