package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 短信登录-输入验证码，返回时把倒计时剩余时间交回登录页
 */
public class LoginInputSmsActivity extends GeneralNetProcessorActivity<LoginBasePresenter> {
    TitleView xsb_view_title;
    TextView tv_title;
    PhoneEditText et_phonenum;
    PinEntryView pinEntryView;
    CountDownButton mTvSendSms;

    private String phoneNum;

    @Override
    public void initView(LoginBasePresenter presenter) {
        super.initView(presenter);
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int pos) {
                onBackPressed();
            }
        });
        phoneNum = getIntent().getStringExtra(LoginKeys.loginPhoneNum);
        et_phonenum.setText(phoneNum);
        mTvSendSms.startCountDown();
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String s) {
                if (s.length() == 6) {
                    LoginEventTracker.trackSubmitCode(1);
                    presenter.loginSms(phoneNum, s);
                }
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSent(String phone, boolean isLogin) {
                mTvSendSms.startCountDown();
            }
        });
    }

    void onViewClick(View v) {
        if (ClickThrottle.isRepeatedClick()) return;
        if (v.getId() == R.id.tv_send_sms) {
            pinEntryView.clearText();
            LoginEventTracker.trackCountDownClick(1, (CountDownButton) v);
            presenter.sendSms(phoneNum, true, false);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(LoginKeys.time, mTvSendSms.getMillisUntilFinished());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideKeyboardOnOutsideTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @MvpNetResult
    public void onLoginSuccess(LoginResponse response) {
        presenter.handleLoginSuccess(response, 2);
    }

    @MvpNetResult(isSuccess = false)
    public void onLoginFail(String msg, int errorCode) {
        generalNetError(errorCode, msg, false, false, true);
    }
}
