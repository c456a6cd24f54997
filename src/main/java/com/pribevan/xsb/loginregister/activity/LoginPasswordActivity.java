/*
 * Drives the phone-and-password login screen. initView sets up the title bar, the SMS listener,
 * which third-party entries are visible and the input helper. After that, click handlers send each
 * action either to the presenter or to another screen. A tap on a third-party icon stores the
 * platform in mPlatformType and passes it to presenter.thirdPartyLogin. The login button sends the
 * phone number without spaces and the trimmed password to presenter.login. Results with
 * netRequestCode 1 arrive at the third-party handlers and results without a code at the others,
 * and both success handlers end in presenter.handleLoginSuccess.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.pribevan.xsb.loginregister.R2;
import butterknife.OnClick;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.LoginPasswordPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.AppInstallUtils;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.utils.LoginInputHelper;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb.loginregister.view.LoginView;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_statistics.EventBuilder;
import com.pribevan.xsb_splash.utils.StatisticsUtils;

/**
 * 手机号密码登录页，包含第三方登录和OA登录入口
 */
public class LoginPasswordActivity extends com.pribevan.xsb.loginregister.activity.GeneralNetProcessorActivity<LoginPasswordPresenter>
        implements LoginView {

      /**
       * Phone field; its getNoSpaceText value is what login, the forgot-password jump and the
       * password statistics event all read.
       */
      @BindView(R2.id.et_name)
      PhoneEditText et_name;
      /**
       * Password field; its text is trimmed of surrounding whitespace before it goes to
       * presenter.login.
       */
      @BindView(R2.id.et_pwd)
      EasyEditText et_pwd;
      // 登录按钮
      @BindView(R2.id.btn_login)
      TextView btn_login;

      // 第三方登录布局相关
      @BindView(R2.id.ll_wechat)
      LinearLayout ll_wechat;
      @BindView(R2.id.ll_qq)
      LinearLayout ll_qq;
      @BindView(R2.id.ll_weibo)
      LinearLayout ll_weibo;
      @BindView(R2.id.ll_dingding)
      LinearLayout ll_dingding;
      // oa登录入口
      @BindView(R2.id.ll_oa)
      LinearLayout ll_oa;
      /**
       * Shown only when at least one of the four third-party entries is visible; initView decides
       * this from the same install checks.
       */
      @BindView(R2.id.rl_third_tip)
      RelativeLayout rl_third_tip;

      // 标题栏
      @BindView(R2.id.xsb_view_title)
      TitleView xsb_view_title;

      // 输入框辅助类
      private LoginInputHelper mInputHelper;
      // 当前登录的平台类型
      private PlatformType mPlatformType;

      @Override
      public void initView(LoginPasswordPresenter presenter) {
            super.initView(presenter);
            LoginEventTracker.trackPasswordPage();
            // Closing the page returns to the login flow through startLoginWithFlag instead of
            // simply finishing this activity.
            xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
                  @Override
                  public void onLeftClick(View leftView, int tag) {
                        LoginEventTracker.trackPasswordClose();
                        LoginNavigator.getInstance().startLoginWithFlag(LoginPasswordActivity.this);
                  }
            });

            // When isYingmeng is false, the first argument is used as the phone number and put
            // under LoginKeys.registerPhoneNum, the same key RegisterActivity reads to fill its
            // number field.
            presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
                  @Override
                  public void onSmsSent(String type, boolean isYingmeng) {
                        // 未注册的手机号
                        if (!isYingmeng) {
                              Bundle bundle = new Bundle();
                              bundle.putString(LoginKeys.registerPhoneNum, type);
                              JumpUtils.activityJump(LoginPasswordActivity.this, R.string.loginregister_login_register_path, bundle);
                        }
                  }
            });

            // Each third-party entry appears only if its app package is installed; GONE removes a
            // missing app's entry from the layout entirely.
            boolean wechatInstalled = AppInstallUtils.isAppInstalled(this, "com.tencent.mm");
            boolean qqInstalled = AppInstallUtils.isAppInstalled(this, "com.tencent.mobileqq");
            boolean weiboInstalled = AppInstallUtils.isAppInstalled(this, "com.sina.weibo");
            boolean dingdingInstalled = AppInstallUtils.isAppInstalled(this, "com.alibaba.android.rimet");
            ll_wechat.setVisibility(wechatInstalled ? View.VISIBLE : View.GONE);
            ll_qq.setVisibility(qqInstalled ? View.VISIBLE : View.GONE);
            ll_weibo.setVisibility(weiboInstalled ? View.VISIBLE : View.GONE);
            ll_dingding.setVisibility(dingdingInstalled ? View.VISIBLE : View.GONE);

            // The OA entry does not depend on installed apps; a boolean resource alone decides
            // whether it shows.
            boolean isOALogin = getResources().getBoolean(R.bool.loginregister_isOALogin);
            ll_oa.setVisibility(isOALogin ? View.VISIBLE : View.GONE);

            // 第三方登录
            if (wechatInstalled || qqInstalled || weiboInstalled || dingdingInstalled) {
                  // The tip follows the four checks above: with only the QQ package installed,
                  // ll_qq and this tip are visible and the other three entries are hidden.
                  rl_third_tip.setVisibility(View.VISIBLE);
            } else {
                  rl_third_tip.setVisibility(View.GONE);
            }

            // The helper gets the login button and both fields; onDestroy detaches it again with
            // removeTextViews.
            mInputHelper = new LoginInputHelper(btn_login);
            mInputHelper.addTextViews(et_name, et_pwd);
      }

      /**
       * The generated binding wires this to the OA entry ll_oa; it opens the login flow through
       * LoginNavigator.startLogin.
       */
      @OnClick(2131493006)
      public void click() {
            LoginNavigator.getInstance().startLogin(this);
      }

      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // After the framework has handled it, each activity result is also passed to
            // UMengTools.
            UMengTools.onActivityResult(this, requestCode, resultCode, data);
      }

      @Override
      protected void onDestroy() {
            // UMengTools is released and the input helper detached before super.onDestroy runs.
            UMengTools.release(this);
            mInputHelper.removeTextViews();
            super.onDestroy();
      }

      @Override
      public boolean dispatchTouchEvent(MotionEvent ev) {
            // On each touch, KeyboardUtils may first hide the keyboard if the touch lands outside
            // the focused view; the event is then dispatched as normal and its result returned
            // unchanged.
            KeyboardUtils.hideKeyboardOnOutsideTouch(getCurrentFocus(), ev, this);
            return super.dispatchTouchEvent(ev);
      }

      /**
       * One handler for the four third-party icons, the SMS-login and forgot-password links and
       * the login button, as wired in the generated binding.
       */
      @OnClick({2131492992, 2131492991, 2131492993, 2131493171, 2131492987, 2131493158, 2131492900})
      void onClick(View v) {
            // A click that comes too soon after the previous one is dropped before any branch,
            // navigation included.
            if (ClickThrottle.isRepeatedClick()) return;
            // Only the four icon branches fall through to the third-party call at the end; every
            // other branch returns early. For example, a tap on iv_qq sets both mPlatformType and
            // platformType to QQ and reaches presenter.thirdPartyLogin(QQ, 4).
            PlatformType platformType;
            if (v.getId() == R.id.iv_wechat) {
                  LoginEventTracker.trackThirdPartyOpen(4);
                  mPlatformType = PlatformType.WEIXIN;
                  platformType = PlatformType.WEIXIN;
            } else if (v.getId() == R.id.iv_qq) {
                  LoginEventTracker.trackThirdPartyOpen(4);
                  mPlatformType = PlatformType.QQ;
                  platformType = PlatformType.QQ;
            } else if (v.getId() == R.id.iv_weibo) {
                  LoginEventTracker.trackThirdPartyOpen(4);
                  mPlatformType = PlatformType.SINA;
                  platformType = PlatformType.SINA;
            } else if (v.getId() == R.id.iv_dingding) {
                  LoginEventTracker.trackThirdPartyOpen(4);
                  mPlatformType = PlatformType.DINGDING;
                  platformType = PlatformType.DINGDING;
            } else if (v.getId() == R.id.tv_sms_login) {
                  LoginEventTracker.trackCodeLoginClick();
                  // 跳转到验证码登录
                  LoginNavigator.getInstance().startLoginMain(this);
                  return;
            } else if (v.getId() == R.id.tv_forget_pwd) {
                  LoginEventTracker.trackForgotPassword();
                  // 忘记密码
                  Bundle bundle = new Bundle();
                  // The phone number is passed without spaces under LoginKeys.resetDialogPhoneNum.
                  bundle.putString(LoginKeys.resetDialogPhoneNum, et_name.getNoSpaceText());
                  JumpUtils.activityJump(this, R.string.loginregister_login_reset_password_path, bundle);
                  return;
            } else if (v.getId() == R.id.btn_login) {
                  // 点击登录
                  presenter.login(et_name.getNoSpaceText(), et_pwd.getText().toString().trim());
                  return;
            } else {
                  // Any other view id does nothing.
                  return;
            }
            presenter.thirdPartyLogin(platformType, 4);
      }

      /**
       * Success for netRequestCode 1: a success event is tracked, then the response goes to the
       * presenter with the same second argument 2 used on the other success path.
       */
      @MvpNetResult(netRequestCode = 1)
      public void onThirdPartyLoginSuccess(LoginResponse response) {
            LoginEventTracker.trackLoginSuccess();
            presenter.handleLoginSuccess(response, 2);
      }

      @MvpNetResult(isSuccess = false, netRequestCode = 1)
      public void onThirdPartyLoginFail(String msg, int errorCode) {
            // The progress indicator is dismissed first, then generalNetError receives the code
            // and message with the three flags shown.
            disMissProgress();
            generalNetError(errorCode, msg, false, false, true);
      }

      /**
       * Handles results that carry no explicit netRequestCode; unlike the third-party path, it
       * tracks no event before handing over.
       */
      @MvpNetResult
      public void onZBLoginSuccess(LoginResponse response) {
            presenter.handleLoginSuccess(response, 2);
      }

      @MvpNetResult(isSuccess = false)
      public void onZBLoginFail(String msg, int errorCode) {
            // This failure only dismisses progress and shows the returned message as a top toast.
            disMissProgress();
            ToastUtils.showTopToast(this, msg);
      }

      /**
       * 第三方登录统计
       */
      private void thirdPartyLoginStatistics(String userID) {
            // The event name and loginType come from mPlatformType, so they reflect the last icon
            // tapped in onClick.
            StatisticsUtils.onEvent(EventBuilder.create(mPlatformType.getName() + "-登陆点击", "A0001", "Login", "登录页")
                    .addParam("userID", userID)
                    .addParam("loginType", mPlatformType.getName()));
      }

      /**
       * 手机号密码登录统计
       */
      private void ZBLoginStatistics(String userID) {
            // The phone number is read from the field when this runs, not taken from the value
            // sent to login.
            StatisticsUtils.onEvent(EventBuilder.create("示例账号→手机号密码登录成功", "A0001", "Login", "主登录页")
                    .addParam("userID", userID)
                    .addParam("mobilePhone", et_name.getNoSpaceText())
                    .addParam("loginType", "手机号"));
      }

      @Override
      public void clearPhoneNumber() {
            // Empties the password field first, then the phone field.
            et_pwd.setText("");
            et_name.setText("");
      }

      @Override
      protected void onResume() {
            super.onResume();
            // Each time the page resumes, KeyboardUtils is asked to show the keyboard after a
            // delay.
            KeyboardUtils.showKeyboardDelayed(this);
      }
}
