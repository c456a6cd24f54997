/*
 * Collects the six-digit SMS code for a phone bind and submits it. initView reads the source, the
 * rebind flag, the phone and the auto-register extras, starts the resend countdown and waits for
 * the pin view to fill. A full code goes straight to bindPassportWithPhone when auto-register is
 * set. Otherwise it first requests an access token, and the token's success handler calls
 * bindPhone with the stored phone and code. Results come back by request code: the default for the
 * token, 1 for a multi-account reply that opens AccountMergeActivity, and 3 for a third-party
 * login; leaving returns the countdown's remaining time to the caller.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.BindInputSmsPresenter;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.AccessTokenResponse;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * 描述: 绑定输入验证码
 */
public class BindPhoneNumberInputActivity extends GeneralNetProcessorActivity<BindInputSmsPresenter> {

    @BindView(R2.id.et_phonenum)
    PhoneEditText et_phonenum;
    @BindView(R2.id.tv_send_sms)
    CountDownButton mTvSendSms;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;
    @BindView(R2.id.pinentryview)
    PinEntryView pinEntryView;
    //手机号码
    private String phoneNum;
    //验证码
    private String smsCode;
    private boolean rebind;
    private boolean autoRegister;
    private String uid;
    private int type;

    private String accessToken;

    @Override
    public void initView(BindInputSmsPresenter presenter) {
        super.initView(presenter);
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int pos) {
                // Reports the remaining countdown to the caller, which resumes its own countdown
                // from it in onActivityResult.
                long time = mTvSendSms.getMillisUntilFinished();
                Intent intent = new Intent();
                intent.putExtra(LoginKeys.time, time);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        Intent intent = getIntent();
        // The source is stored on the presenter and later forwarded to AccountMergeActivity.
        presenter.from = intent.getStringExtra(LoginKeys.loginregisterFrom);
        rebind = intent.getBooleanExtra(LoginKeys.rebind, false);
        Bundle bundle = intent.getBundleExtra(LoginKeys.extraParams);
        extractParams(bundle);

        // 重新绑定
        tv_title.setText(getResources().getString(rebind ? R.string.loginregister_title_rebind_phone : R.string.loginregister_title_bind_phone));

        if (getIntent() != null) {
            // The phone shown is the one the caller sent the code to, and a resend re-reads it
            // from the field.
            phoneNum = getIntent().getStringExtra(LoginKeys.bindPhoneNum);
            et_phonenum.setText(phoneNum);
        }
        // Starts counting on entry because the caller opens this screen right after a code was
        // sent.
        mTvSendSms.startCountDown();
        //验证码输入完毕监听
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String str) {
                // Pins shorter than six characters are ignored. smsCode must be stored before
                // getAccessToken, because getTokenSuccess reads it.
                if (str.length() == 6) {
                    //请求网络接口，验证验证码
                    smsCode = str;
                    LoginEventTracker.trackSubmitCode(rebind ? 11 : 9);
                    if (autoRegister) {
                        // Passes the uid, type and access token that the caller forwarded in the
                        // extras.
                        presenter.bindPassportWithPhone(et_phonenum.getNoSpaceText(), smsCode, uid, type, accessToken, 3);
                    } else {
                        presenter.getAccessToken();
                    }
                }
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSent(String phone, boolean isNewNumber) {
                mTvSendSms.startCountDown();
                // After a resend, waits one second and then asks for the soft keyboard on the pin
                // view's last child. Posting on tv_title only borrows its handler.
                tv_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(pinEntryView.getChildAt(pinEntryView.getChildCount() - 1), 0);
                        }
                    }
                }, 1000L);
            }
        });
    }

    @Override
    public void onBackPressed() {
        long time = mTvSendSms.getMillisUntilFinished();
        Intent intent = new Intent();
        intent.putExtra(LoginKeys.time, time);
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideKeyboardOnOutsideTouch(this.getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R2.id.tv_send_sms})
    public void onClick(View view) {
        if (ClickThrottle.isRepeatedClick()) {
            return;
        }
        if (view.getId() == R.id.tv_send_sms) {

            // A resend clears any partly entered code.
            pinEntryView.clearText();
            LoginEventTracker.trackCountDownClick(rebind ? 11 : 9, (CountDownButton) view);
            phoneNum = et_phonenum.getNoSpaceText();
            // Resends from this screen always pass false for the verified-phone flag.
            presenter.sendSms(phoneNum, true, false);
        }
    }

    @MvpNetResult
    public void getTokenSuccess(AccessTokenResponse response) {
        // Uses the phoneNum and smsCode saved earlier, plus the new token, to bind or rebind.
        presenter.bindPhone(phoneNum, smsCode, response.access_token, rebind);
    }

    @MvpNetResult(isSuccess = false)
    public void getTokenFail(String errorMessage, int code) {
        generalNetError(code, errorMessage, false, false, true);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onMultiAccountSuccess(MultiAccountResponse response) {
        Intent intent = new Intent(this, AccountMergeActivity.class);
        intent.putExtra(LoginKeys.loginregisterFrom, presenter.from);
        // The whole response travels as an Intent extra, so MultiAccountResponse must be storable
        // in one.
        intent.putExtra("data", response);
        startActivity(intent);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onMultiAccountFail(String errorMessage, int code) {
        generalNetError(code, errorMessage, false, false, true);
    }

    @MvpNetResult(netRequestCode = 3)
    public void onThirdPartyLoginSuccess(LoginResponse response) {
        presenter.handleLoginSuccess(response, 2);
    }

    @MvpNetResult(isSuccess = false,netRequestCode = 3)
    public void onThirdPartyLoginFail(String errorMessage, int code) {
        generalNetError(code, errorMessage, false, false, true);
    }

    /**
     * Uses the same key mapping as the bind screen's buildExtraBundle, and absent keys give false,
     * null and 0.
     */
    private void extractParams(Bundle bundle) {
        if (bundle != null) {
            autoRegister = bundle.getBoolean(LoginKeys.autoRegister);
            uid = bundle.getString(LoginKeys.uid);
            type = bundle.getInt(LoginKeys.type);
            accessToken = bundle.getString(LoginKeys.accessToken);
        }
    }
}
