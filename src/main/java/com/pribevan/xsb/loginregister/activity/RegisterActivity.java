/*
 * Completes phone registration with an SMS code. The number comes from the
 * LoginKeys.registerPhoneNum intent extra, the code countdown starts at once, and entering six
 * digits sends the number and code to presenter.loginSms. Requesting a code again clears the pin
 * entry and re-reads the number from the field, and the countdown restarts whenever the presenter
 * reports an SMS sent. On success the result goes to presenter.handleLoginSuccess and a sign-up
 * event is recorded; on failure the result goes to generalNetError.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.pribevan.xsb.loginregister.R2;
import butterknife.OnClick;

import com.pribevan.main.R;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.AgreementDialogHelper;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_statistics.EventBuilder;
import com.pribevan.xsb_splash.utils.StatisticsUtils;

/**
 * 手机号注册页，输入短信验证码完成注册
 */
public class RegisterActivity extends GeneralNetProcessorActivity<LoginBasePresenter> {
    // 标题栏
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;
    @BindView(R2.id.pinentryview)
    PinEntryView pinEntryView;
    // 发送验证码
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;
    @BindView(R2.id.tv_user_protocol_2)
    TextView tv_protocol_2;

    /**
     * Number used for loginSms; it is set from the intent and replaced each time a code is
     * requested again.
     */
    private String phoneNum;
    // 短信验证码
    private String smsCode;

    @Override
    public void initView(LoginBasePresenter presenter) {
        super.initView(presenter);
        LoginEventTracker.trackPhoneRegisterPage();

        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View leftView, int tag) {
                LoginEventTracker.trackRegisterBack();
                // Going back only finishes this page.
                RegisterActivity.this.finish();
            }
        });

        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, and phoneNum then stays null
            // until a code is requested.
            phoneNum = getIntent().getStringExtra(LoginKeys.registerPhoneNum);
            et_phonenum.setText(phoneNum);
        }

        // The countdown starts on entry, without any send request from this page.
        mTvSendSms.startCountDown();
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String s) {
                // 验证码输满6位后提交
                if (s.length() == 6) {
                    // Partial entries are ignored: five digits submit nothing, and the sixth
                    // triggers loginSms with phoneNum as last set.
                    smsCode = s;
                    LoginEventTracker.trackSubmitCode(3);
                    presenter.loginSms(phoneNum, smsCode);
                }
            }
        });

        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSent(String tag, boolean isYingmeng) {
                // Restarts the countdown whatever the tag or isYingmeng value.
                mTvSendSms.startCountDown();
            }
        });
        // The second protocol line is built by formatting the agreement title into the part-two
        // string.
        tv_protocol_2.setText(String.format(getString(com.pribevan.xsb.loginregister.R.string.loginregister_register_protocol_part2),
                getString(com.pribevan.xsb.loginregister.R.string.user_protocol_and_privacy_title)));
        // The agreement dialog is shown each time initView runs.
        AgreementDialogHelper.showAgreementDialog(this);
    }

    @OnClick({2131493170, 2131493178})
    void onViewClick(View v) {
        // Handles the send-code button and the second protocol line; a repeated click is dropped
        // first.
        if (ClickThrottle.isRepeatedClick()) return;
        if (v.getId() == com.pribevan.xsb.loginregister.R.id.tv_send_sms) {
            // The old pin is cleared and the number re-read from the field before a new code is
            // requested, so a corrected number is used both for sending and for the later submit.
            pinEntryView.clearText();
            LoginEventTracker.trackCountDownClick(3, (CountDownButton) v);
            phoneNum = et_phonenum.getNoSpaceText();
            presenter.sendSms(phoneNum, false,false);
        } else if (v.getId() == com.pribevan.xsb.loginregister.R.id.tv_user_protocol_2) {
            UserProtocolActivity.start(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideKeyboardOnOutsideTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @MvpNetResult
    public void onRegisterSuccess(LoginResponse response) {
        // The login result is handled before the statistics event; the event's phone number is
        // read from the field, not from phoneNum.
        presenter.handleLoginSuccess(response, 2);
        String userID = response.account.id;
        String phoneNum = et_phonenum.getNoSpaceText();
        StatisticsUtils.onEvent(EventBuilder.create("注册成功", "A0000", "SignUp", "注册页")
                .addParam("userID", userID)
                .addParam("mobilePhone", phoneNum)
                .addParam("signUpType", "手机号"));
    }

    @MvpNetResult(isSuccess = false)
    public void onRegisterFail(String msg, int errorCode) {
        // Registration failures go to generalNetError with the same three flags the password page
        // uses for third-party login failures.
        generalNetError(errorCode, msg, false, false, true);
    }
}
