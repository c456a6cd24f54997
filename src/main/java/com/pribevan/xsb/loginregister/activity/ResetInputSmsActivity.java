package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.ResetInputSmsPresenter;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

/**
 * 重置密码第二步：输入短信验证码
 */
public class ResetInputSmsActivity extends GeneralNetProcessorActivity<ResetInputSmsPresenter> {

    @Override
    public void initView(final ResetInputSmsPresenter presenter) {
        super.initView(presenter);
        final String phone = getIntent().getStringExtra(LoginKeys.resetPhoneNum);
        ((TextView) findViewById(R.id.tv_title)).setText("验证码已发送至 " + phone);
        final CountDownButton sendSms = (CountDownButton) findViewById(R.id.tv_send_sms);
        final PinEntryView pinEntryView = (PinEntryView) findViewById(R.id.pinentryview);
        sendSms.startCountDown();
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String s) {
                if (s.length() == 6) {
                    presenter.confirmSms(phone, s);
                }
            }
        });
        sendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isRepeatedClick()) {
                    pinEntryView.clearText();
                    presenter.sendCaptcha(phone, true);
                }
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSent(String phoneNum, boolean isRegister) {
                sendSms.startCountDown();
            }
        });
    }
}
