package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.widget.EditText;

import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.ResetInputNewPwdPresenter;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.view.LoginView;

/**
 * 重置密码第三步：设置新密码，成功后关闭重置密码的三个页面
 */
public class ResetInputNewPwdActivity extends GeneralNetProcessorActivity<ResetInputNewPwdPresenter> implements LoginView {

    @Override
    public void initView(final ResetInputNewPwdPresenter presenter) {
        super.initView(presenter);
        final String phone = getIntent().getStringExtra(LoginKeys.resetPhoneNumInput);
        final String sms = getIntent().getStringExtra(LoginKeys.resetSms);
        final EditText et_pwd = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isRepeatedClick()) {
                    LoginEventTracker.trackResetDone();
                    presenter.resetPwd(phone, sms, et_pwd.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void clearPhoneNumber() {
    }
}
