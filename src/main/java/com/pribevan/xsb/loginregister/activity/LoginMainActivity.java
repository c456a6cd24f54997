/*
 * Runs the SMS login screen: the user types a phone number and taps send, and the presenter checks
 * and sends the code. The presenter's OnSmsSendListener callback then starts the button countdown
 * and opens either the SMS-input page, with request code 100, or the register page. Third-party
 * login icons are shown only for apps installed on the device. Tapping one hands a platform to the
 * presenter, whose network results come back to the methods annotated with request code 1. Back
 * and the title's close button both leave through LoginNavigator instead of finishing normally.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.LoginMainPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.AppInstallUtils;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginActionBroadcaster;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.bean.LoginResult;
import com.selrovel.webapi.callback.InitCallback;

/**
 * 短信登录-主界面
 */
public class LoginMainActivity extends GeneralNetProcessorActivity<LoginMainPresenter> implements LoginView {

    /**
     * Created on the first SMS send and reused afterwards, so keys from an earlier send stay in
     * it; after a register send followed by a login send, it holds both the register and the login
     * phone keys.
     */
    private Bundle bundle;
    /**
     * Set by onClick just before each third-party login call and read by thirdPartyLoginStatistics
     * when that login succeeds.
     */
    private PlatformType mPlatformType;
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;
    @BindView(R2.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R2.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R2.id.ll_dingding)
    LinearLayout ll_dingding;
    @BindView(R2.id.ll_weibo)
    LinearLayout ll_weibo;
    @BindView(R2.id.ll_oa)
    LinearLayout ll_oa;
    @BindView(R2.id.rl_third_tip)
    RelativeLayout rl_third_tip;
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;
    @BindView(R2.id.tv_password_login)
    TextView mTvPasswordLogin;

    /**
     * The OA row hands off to LoginNavigator; whether the row is visible at all comes from a
     * boolean resource read in initView.
     */
    @OnClick(R2.id.ll_oa)
    public void click() {
        LoginNavigator.getInstance().startLogin(this);
    }

    @Override
    public void initView(LoginMainPresenter presenter) {
        super.initView(presenter);
        // Closing from the title records the event and then makes the same startLoginWithFlag call
        // as onBackPressed.
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int type) {
                LoginEventTracker.trackCloseClick();
                LoginNavigator.getInstance().startLoginWithFlag(LoginMainActivity.this);
            }
        });
        // Each third-party row is shown only when its app package is installed; otherwise it is
        // set to GONE and takes no space.
        ll_wechat.setVisibility(AppInstallUtils.isAppInstalled(LoginMainActivity.this, "com.tencent.mm")?View.VISIBLE:View.GONE);
        ll_qq.setVisibility(AppInstallUtils.isAppInstalled(LoginMainActivity.this, "com.tencent.mobileqq")?View.VISIBLE:View.GONE);
        ll_weibo.setVisibility(AppInstallUtils.isAppInstalled(LoginMainActivity.this, "com.sina.weibo")?View.VISIBLE:View.GONE);
        ll_dingding.setVisibility(AppInstallUtils.isAppInstalled(LoginMainActivity.this, "com.alibaba.android.rimet")?View.VISIBLE:View.GONE);
        boolean isOALogin = getResources().getBoolean(R.bool.loginregister_isOALogin);
        ll_oa.setVisibility(isOALogin?View.VISIBLE:View.GONE);
        // The tip row shows when at least one of the four third-party apps is installed; the OA
        // row does not count toward it.
        if (AppInstallUtils.isAppInstalled(LoginMainActivity.this, "com.tencent.mm") ||
                AppInstallUtils.isAppInstalled(LoginMainActivity.this, "com.tencent.mobileqq") ||
                AppInstallUtils.isAppInstalled(LoginMainActivity.this, "com.sina.weibo") ||
                AppInstallUtils.isAppInstalled(LoginMainActivity.this, "com.alibaba.android.rimet")) {
            rl_third_tip.setVisibility(View.VISIBLE);
        } else {
            rl_third_tip.setVisibility(View.GONE);
        }
        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both flags follow the current length: with "1" typed, the countdown is enabled
                // and delay-disenable is false; clearing the field to empty flips both.
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                mTvSendSms.setDelayDisenable(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSent(String phone, boolean isLogin) {
                // The countdown starts before either navigation, so the button is already counting
                // when the user comes back.
                mTvSendSms.startCountDown();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                if (isLogin) {
                    bundle.putString(LoginKeys.loginPhoneNum, phone);
                    // Request code 100 ties this jump to onActivityResult, which resumes the
                    // countdown with the time the SMS-input page reports back.
                    JumpUtils.activityJump(LoginMainActivity.this, R.string.loginregister_login_inputsms_path, bundle, 100);
                    return;
                }
                bundle.putString(LoginKeys.registerPhoneNum, phone);
                // The register jump passes no request code, so no countdown time comes back from
                // it.
                JumpUtils.activityJump(LoginMainActivity.this, R.string.loginregister_login_register_path, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtils.showKeyboardDelayed(LoginMainActivity.this);
        // 预请求
        if (TextUtils.isEmpty(ApiFacade.getConfig().getSession())) {
            ApiFacade.initSession(new InitCallback() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(LoginResult login) {
                    if (login != null) {
                        // A null result saves nothing, which leaves the session empty and triggers
                        // another request on the next resume.
                        ApiFacade.getConfig().saveSession(login.getSessionId());
                    }
                }
            });
        }

    }

    @Override
    protected LoginActionBroadcaster.ActionCallback createCallBack() {
        // On a login broadcast, relaunches this activity with the close flag, shut-down flag and
        // login type copied from the broadcast's "data" bundle.
        return new LoginActionBroadcaster.ActionCallback() {
            @Override
            public void onAction(Context context, Intent intent) {
                Intent intent_login = new Intent(LoginMainActivity.this, LoginMainActivity.class);
                boolean isClose = false;
                boolean isShutDown = false;
                // These defaults apply when the broadcast has no "data" bundle: not closing, not
                // shutting down, login type 2; a bundle without the type key also yields 2.
                int loginType = 2;
                if (intent != null && intent.getBundleExtra("data") != null) {
                    Bundle b = intent.getBundleExtra("data");
                    isClose = b.getBoolean(LoginKeys.loginregisterClose);
                    isShutDown = b.getBoolean(LoginKeys.shutDown);
                    loginType = b.getInt(LoginKeys.loginregisterLoginType, 2);
                }
                intent_login.putExtra(LoginKeys.loginregisterClose, isClose);
                intent_login.putExtra(LoginKeys.shutDown, isShutDown);
                intent_login.putExtra(LoginKeys.loginregisterLoginType, loginType);
                startActivity(intent_login);
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for this running instance is passed to the presenter to interpret.
        presenter.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with data from the request-code-100 jump restarts the
        // countdown, ticking every 1000 ms; a missing time extra falls back to 60000 ms, while an
        // extra of 42000 restarts it for 42 seconds.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            long time = data.getLongExtra(LoginKeys.time, 60000);
            mTvSendSms.startCountDown(time, 1000);
        }
        // Forwarded for every request code, after the countdown check, so third-party login
        // results also reach UMengTools.
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // UMengTools is released and the keyboard hidden before the activity's own teardown runs.
        UMengTools.release(this);
        KeyboardUtils.hideKeyboard(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before normal dispatch, so the keyboard closes when a touch falls
        // outside the focused view.
        KeyboardUtils.hideKeyboardOnOutsideTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R2.id.iv_wechat, R2.id.iv_qq, R2.id.iv_weibo, R2.id.iv_dingding, R2.id.tv_send_sms, R2.id.tv_password_login})
    void onClick(View v) {
        // ClickThrottle drops repeated taps on top of the binder's debouncing listener; a dropped
        // tap does nothing at all, not even tracking.
        if (!ClickThrottle.isRepeatedClick()) {
            if (v.getId() == R.id.iv_wechat) {
                LoginEventTracker.trackThirdPartyOpen(1);
                // The platform is stored before the presenter call so that the success handler can
                // name it in statistics.
                mPlatformType = PlatformType.WEIXIN;
                presenter.thirdPartyLogin(PlatformType.WEIXIN, 1);
            } else if (v.getId() == R.id.iv_qq) {
                LoginEventTracker.trackThirdPartyOpen(1);
                mPlatformType = PlatformType.QQ;
                presenter.thirdPartyLogin(PlatformType.QQ, 1);
            } else if (v.getId() == R.id.iv_weibo) {
                LoginEventTracker.trackThirdPartyOpen(1);
                mPlatformType = PlatformType.SINA;
                presenter.thirdPartyLogin(PlatformType.SINA, 1);
            } else if (v.getId() == R.id.iv_dingding) {
                LoginEventTracker.trackThirdPartyOpen(1);
                mPlatformType = PlatformType.DINGDING;
                presenter.thirdPartyLogin(PlatformType.DINGDING, 1);
            } else if (v.getId() == R.id.tv_send_sms) {
                LoginEventTracker.trackCountDownClick(1, (CountDownButton) v);
                // Spaces are removed from the displayed number before the presenter validates and
                // sends it.
                presenter.checkAndSendSms(et_phonenum.getNoSpaceText());
            } else if (v.getId() == R.id.tv_password_login) {
                LoginEventTracker.trackPasswordLoginPage();
                JumpUtils.activityJump(LoginMainActivity.this, R.string.loginregister_login_password_path);
            }
        }
    }

    /**
     * Receives successful results for network request code 1; the presenter handles the login with
     * type 2 before the account id is reported.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onThirdPartyLoginSuccess(LoginResponse data) {
        presenter.handleLoginSuccess(data, 2);
        // Relies on mPlatformType having been set by onClick when this third-party login was
        // started.
        thirdPartyLoginStatistics(data.account.id);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onThirdPartyLoginFail(String error, int errorCode) {
        // Failures for request code 1 go to the shared network error handler with the message, the
        // code and the three boolean flags shown.
        generalNetError(errorCode, error, false, false, true);
    }

    private void thirdPartyLoginStatistics(String userId) {
        // Both the event name and the loginType parameter come from mPlatformType.getName(), so
        // WEIXIN and QQ logins are reported as different events.
        Analytics.reportEvent(EventBuilder.create(mPlatformType.getName() + "-登陆点击", "A0001", "Login", "登录页")
                .addParam("userID", userId)
                .addParam("loginType", mPlatformType.getName()));
    }

    @Override
    public void clearPhoneNumber() {
        // Part of LoginView, letting the presenter empty the number field; the text watcher then
        // sees length 0, disabling the countdown and setting delay-disenable.
        et_phonenum.setText("");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes this activity directly; it
        // records the event and leaves through startLoginWithFlag, like the title's close button.
        LoginEventTracker.trackBackClick();
        LoginNavigator.getInstance().startLoginWithFlag(this);
    }
}
