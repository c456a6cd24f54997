package com.pribevan.xsb.loginregister.activity;

import android.os.Bundle;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.ResetPasswordPresenter;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

/**
 * 重置密码第一步：输入手机号，已注册的发送验证码，未注册的可转去注册
 */
public class ResetPasswordActivity extends GeneralNetProcessorActivity<ResetPasswordPresenter> {

    @Override
    public void initView(final ResetPasswordPresenter presenter) {
        super.initView(presenter);
        LoginEventTracker.trackResetPage();
        final PhoneEditText et_phonenum = (PhoneEditText) findViewById(R.id.et_phonenum);
        et_phonenum.setText(getIntent().getStringExtra(LoginKeys.resetDialogPhoneNum));
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phonenum.getNoSpaceText();
                if (!ClickThrottle.isRepeatedClick() && presenter.isValidPhoneNumber(phone)) {
                    presenter.sendCaptOrRegister(phone);
                }
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSent(String phone, boolean registered) {
                Bundle bundle = new Bundle();
                if (registered) {
                    bundle.putString(LoginKeys.resetPhoneNum, phone);
                    JumpUtils.activityJump(ResetPasswordActivity.this, R.string.loginregister_login_reset_input_sms_path, bundle);
                } else {
                    bundle.putString(LoginKeys.registerPhoneNum, phone);
                    JumpUtils.activityJump(ResetPasswordActivity.this, R.string.loginregister_login_register_path, bundle);
                }
            }
        });
    }
}
