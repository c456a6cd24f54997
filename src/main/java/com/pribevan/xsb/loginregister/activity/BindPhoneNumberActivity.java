/*
 * Lets the user enter a phone number to bind, or to rebind when the extras already carry a current
 * number, and request an SMS code for it. initView reads the caller's extras into fields. The send
 * button asks the presenter for an SMS, and the presenter's send callback starts the countdown and
 * opens the code-input screen with request code 100, passing on the phone, the source, the rebind
 * flag and the auto-register extras. When that screen returns, onActivityResult resumes the
 * countdown from the time it reports. Closing goes through exit, which hands the rebind or
 * auto-register flag to LoginNavigator, and login results arrive through the MvpNetResult methods
 * for request code 1.
 */
package com.pribevan.xsb.loginregister.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.BindPhoneNumberPresenter;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.AgreementDialogHelper;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginActionBroadcaster;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 描述: 绑定手机
 */
public class BindPhoneNumberActivity extends GeneralNetProcessorActivity<BindPhoneNumberPresenter> {

    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.current_phone)
    TextView current_phone;
    private String from;
    private boolean rebind;
    private boolean autoRegister;
    private String uid;
    private int type;
    private String accessToken;

    /**
     * Launches the bind screen only when from is LoginMainActivity, AccountDetailActivity or
     * LoginPasswordActivity, or a supertype of one of them, because isAssignableFrom tests in that
     * direction. Any other class does nothing. The caller's canonical name is stored so initView
     * can check it, and xsb_bundle travels nested under extraParams.
     */
    public static void routeToThisActivity(Context context, Class<?> from, Bundle xsb_bundle) {
        if (from.isAssignableFrom(LoginMainActivity.class)
                || from.isAssignableFrom(AccountDetailActivity.class)
                || from.isAssignableFrom(LoginPasswordActivity.class)) {
            Bundle bundle = new Bundle();
            bundle.putString(LoginKeys.loginregisterFrom, from.getCanonicalName());
            if (xsb_bundle != null) {
                bundle.putBundle(LoginKeys.extraParams, xsb_bundle);
            }
            JumpUtils.activityJump(context, R.string.loginregister_bind_phone_path, bundle);
        }
    }

    private boolean checkSourceValid(String from) {
        // An empty or missing source counts as valid. Otherwise the name must match one of the
        // three canonical class names, ignoring case.
        return TextUtils.isEmpty(from) ? true : (from.equalsIgnoreCase(AccountDetailActivity.class.getCanonicalName())
                || from.equalsIgnoreCase(LoginMainActivity.class.getCanonicalName())
                || from.equalsIgnoreCase(LoginPasswordActivity.class.getCanonicalName()));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(BindPhoneNumberPresenter presenter) {
        super.initView(presenter);
        initListener();
        Intent intent = getIntent();
        from = intent.getStringExtra(LoginKeys.loginregisterFrom);
        // An unknown source only shows a toast, and setup continues.
        if (!checkSourceValid(from)) {
            ToastUtils.showTopToast(this, "unknown source");
        }
        Bundle bundle = intent.getBundleExtra(LoginKeys.extraParams);
        extractParams(bundle);
        String title = null;
        if (bundle != null) {
            title = bundle.getString("title");
            // number stays null when there is no extras bundle, which selects the first-bind
            // branch below.
            number = bundle.getString(LoginKeys.bindPhoneNum);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(number)) {
            rebind = false;
            tips.setVisibility(View.VISIBLE);
            current_phone.setVisibility(View.GONE);
        } else {
            rebind = true;
            tips.setVisibility(View.GONE);
            String hiddenPhone = number;
            // Groups the current number as 3 digits, 4 digits and the rest, so 12345678901 becomes
            // 123 4567 8901. The number needs at least seven characters, or substring throws.
            hiddenPhone = hiddenPhone.substring(0, 3) + " " + hiddenPhone.substring(3, 7) + " " + hiddenPhone.substring(7);
            current_phone.setText("当前手机号:" + hiddenPhone);
            // checkPhone is assigned only here, so every send from the first-bind page passes
            // false.
            checkPhone = true;
        }
        LoginEventTracker.trackBindPhonePage(rebind);
        // type comes from extractParams. Zero, the default when the extra is absent, skips the
        // agreement dialog.
        if (type != 0) {
            AgreementDialogHelper.showAgreementDialog(this);
        }
    }

    /**
     * Missing keys fall back to Bundle defaults of false, null and 0. A null bundle leaves the
     * fields untouched.
     */
    private void extractParams(Bundle bundle) {
        if (bundle != null) {
            autoRegister = bundle.getBoolean(LoginKeys.autoRegister);
            uid = bundle.getString(LoginKeys.uid);
            type = bundle.getInt(LoginKeys.type);
            accessToken = bundle.getString(LoginKeys.accessToken);
        }
    }

    @Override
    protected LoginActionBroadcaster.ActionCallback createCallBack() {
        // Reacts to a login broadcast by relaunching this activity with close flags. If the data
        // bundle reports a merge or bind success, shutDown is true and loginregisterClose is
        // false: merge_result=false with bind_result=true gives shutDown=true and close=false.
        // With no data bundle, only loginregisterClose=true is set.
        return new LoginActionBroadcaster.ActionCallback() {
            @Override
            public void onAction(Context context, Intent actionIntent) {
                Intent intent = new Intent(BindPhoneNumberActivity.this, BindPhoneNumberActivity.class);
                if (actionIntent != null && actionIntent.getBundleExtra("data") != null) {
                    Bundle bundle = actionIntent.getBundleExtra("data");
                    boolean mergeResult = bundle.getBoolean("merge_result", false);
                    boolean bindResult = bundle.getBoolean("bind_result", false);
                    boolean needShutdown = mergeResult || bindResult;
                    intent.putExtra(LoginKeys.shutDown, needShutdown);
                    intent.putExtra(LoginKeys.loginregisterClose, !needShutdown);
                } else {
                    intent.putExtra(LoginKeys.loginregisterClose, true);
                }
                startActivity(intent);
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relaunch intents, such as the one built in createCallBack, are handed to the presenter
        // to act on.
        presenter.onNewIntent(intent);
    }

    /**
     * Reused across SMS sends, so each send overwrites the previous keys before the input screen
     * opens.
     */
    private Bundle bundle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches INPUT_CODE_REQUEST_CODE. The input screen returns the countdown time left,
        // 60000 ms is used if that extra is missing, and the countdown ticks once per second.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                long time = data.getLongExtra(LoginKeys.time, 60000L);
                mTvSendSms.startCountDown(time, 1000L);
            }
        }
    }

    /**
     * 注册监听
     */
    private void initListener() {
        // 主界面关闭监听
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int pos) {
                exit();
            }
        });
        //手机号码输入框内容监听，控制按钮事件
        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text enables the countdown button, and an empty field sets its
                // delayed-disable state.
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                mTvSendSms.setDelayDisenable(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSent(String phone, boolean isNewNumber) {
                // Runs after the presenter sends the code: it starts the countdown and opens the
                // input screen for a result.
                mTvSendSms.startCountDown();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString(LoginKeys.bindPhoneNum, phone);
                bundle.putString(LoginKeys.loginregisterFrom, from);
                // rebind is true only when a current number exists and differs from the sent
                // phone, ignoring case. A first bind always sends false.
                if (number != null && !TextUtils.isEmpty(number)) {
                    bundle.putBoolean(LoginKeys.rebind, !number.equalsIgnoreCase(phone));
                } else {
                    bundle.putBoolean(LoginKeys.rebind, false);
                }

                // Forwards the auto-register extras so the input screen can choose its bind path.
                bundle.putBundle(LoginKeys.extraParams, buildExtraBundle());
                JumpUtils.activityJump(BindPhoneNumberActivity.this, R.string.loginregister_bind_phone_input_path, bundle, INPUT_CODE_REQUEST_CODE);
            }
        });
    }

    private Bundle buildExtraBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(LoginKeys.autoRegister, autoRegister);
        bundle.putString(LoginKeys.uid, uid);
        bundle.putInt(LoginKeys.type, type);
        bundle.putString(LoginKeys.accessToken, accessToken);
        return bundle;
    }

    //获取验证码 请求结果Activity
    private static final int INPUT_CODE_REQUEST_CODE = 100;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideKeyboardOnOutsideTouch(this.getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R2.id.tv_send_sms})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any other check.
        if (ClickThrottle.isRepeatedClick()) {
            return;
        }
        if (view.getId() == R.id.tv_send_sms) {
            // Sending to the number already bound is refused. When no number is bound, number is
            // null and equalsIgnoreCase returns false, so the send goes ahead.
            if (et_phonenum.getNoSpaceText().equalsIgnoreCase(number)) {
                ToastUtils.showTopToast(this, "该手机号已注册，无法绑定");
                return;
            }
            // The tracked code differs between rebind and first bind.
            LoginEventTracker.trackCountDownClick(rebind ? 10 : 8, (CountDownButton) view);
            // 验证过手机后再次发送验证码的话需要告诉服务端
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, checkPhone);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is tracked and then runs the same exit path as the title's close button.
        LoginEventTracker.trackBindPhoneBack(rebind);
        exit();
    }

    private void exit() {
        LoginEventTracker.trackBindPhoneClose(rebind);
        // With auto-register, the navigator always gets true, whatever rebind is.
        if (autoRegister) {
            LoginNavigator.getInstance().handleBindPhone(this, true);
        } else {
            LoginNavigator.getInstance().handleBindPhone(this, rebind);
        }

    }

    @MvpNetResult(netRequestCode = 1)
    public void onLoginSuccess(LoginResponse response) {
        // Clears the in-progress flag before the presenter completes the login. The failure path
        // also dismisses the progress dialog.
        logining = false;
        // 登录成功
        presenter.handleLoginSuccess(response, 2);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onLoginFail(String errorMessage, int code) {
        logining = false;
        disMissProgress();
        generalNetError(code, errorMessage, false, false, true);
    }

    public void resetLoginingFlag() {
        this.logining = false;
    }

    private String number;

    private boolean checkPhone;
    private boolean logining;
}
