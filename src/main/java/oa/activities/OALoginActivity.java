/*
 * Login screen that takes a phone number and a password and hands them to OALoginPresenter. Its
 * fields and click handlers are wired by OALoginActivity_ViewBinding. A login tap passes the
 * cleaned inputs to presenter.OALogin, and the network result comes back through the methods
 * marked @MvpNetResult. A broadcast callback starts this same activity with close, shutDown and
 * login-type extras. When a new intent arrives, the presenter reads those extras and may finish
 * the screen. The soft keyboard is shown on every resume, and it is hidden on a touch outside the
 * focused view and on destroy.
 */
package oa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.activity.GeneralNetProcessorActivity;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginActionBroadcaster;
import com.pribevan.xsb.loginregister.utils.LoginInputHelper;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import oa.presenter.OALoginPresenter;

public class OALoginActivity extends GeneralNetProcessorActivity<OALoginPresenter> {
    /**
     * Links the login button to both input fields; it is created in initView and detached in
     * onDestroy.
     */
    private LoginInputHelper mInputHelper;
    @BindView(R2.id.et_pwd)
    EasyEditText et_pwd;
    @BindView(R2.id.et_name)
    PhoneEditText et_name;
    @BindView(R2.id.btn_login)
    View btn_login;

    @OnClick(R2.id.tv_other_login)
    void other_login() {
        // Hands off to the main login screen through the LoginNavigator singleton.
        LoginNavigator.getInstance().startLoginMain(this);
    }

    @OnClick(R2.id.tv_forget_pwd)
    void forget_pwd() {
        // The jump target is named by a string resource, not by a class.
        JumpUtils.activityJump(this, getString(R.string.loginregister_forget_password));
    }

    @Override
    protected LoginActionBroadcaster.ActionCallback createCallBack() {
        // Builds an intent for this same activity and copies three flags from the broadcast's
        // "data" bundle.
        return new LoginActionBroadcaster.ActionCallback() {
            @Override
            public void onAction(Context context, Intent intent) {
                Intent intentLogin = new Intent(OALoginActivity.this, OALoginActivity.class);
                Bundle bundle;
                // These defaults (close false, shutDown false, type 2) are kept when there is no
                // intent or no "data" bundle.
                boolean close = false, shutDown = false;
                int type = 2;
                if (intent == null || intent.getBundleExtra("data") == null) {
                } else {
                    bundle = intent.getBundleExtra("data");
                    close = bundle.getBoolean(LoginKeys.loginregisterClose);
                    shutDown = bundle.getBoolean(LoginKeys.shutDown);
                    // The default of 2 keeps the type unchanged when the bundle lacks the key.
                    type = bundle.getInt(LoginKeys.loginregisterLoginType, 2);
                }
                intentLogin.putExtra(LoginKeys.loginregisterClose, close);
                intentLogin.putExtra(LoginKeys.shutDown, shutDown);
                intentLogin.putExtra(LoginKeys.loginregisterLoginType, type);
                // The activity is started from this activity, not from the context passed to the
                // callback.
                startActivity(intentLogin);
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presenter reads the same three extras and decides whether to finish with a result.
        presenter.onNewIntent(intent);
    }

    @Override
    public void initView(OALoginPresenter presenter) {
        super.initView(presenter);
        // onDestroy calls removeTextViews without a null check, so this must run before the
        // activity is destroyed.
        mInputHelper = new LoginInputHelper(btn_login);
        mInputHelper.addTextViews(et_name, et_pwd);
        // The title bar's left button cancels the same way as onBackPressed: RESULT_CANCELED, then
        // finish.
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int leftPosition) {
                OALoginActivity.this.setResult(RESULT_CANCELED);
                finish();
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs first, and the event is still dispatched normally afterwards.
        KeyboardUtils.hideKeyboardOnOutsideTouch(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R2.id.btn_login})
    public void onClick(View v) {
        // The account comes from getNoSpaceText, and the password is trimmed of leading and
        // trailing whitespace.
        if (v.getId() == R.id.btn_login) {
            presenter.OALogin(et_name.getNoSpaceText(), et_pwd.getText().toString().trim());
        }
    }

    @MvpNetResult
    public void onOALoginSuccess(LoginResponse response) {
        // Passes the response on with the flag 1 to the shared success handling.
        presenter.handleLoginSuccess(response, 1);
    }

    @MvpNetResult(isSuccess = false)
    public void onOALoginFail(String message, int code) {
        // The failure code and message go to the base class's general error handling.
        generalNetError(code, message, false, false, true);
    }

    @Override
    protected void onDestroy() {
        // The helper is detached and the keyboard hidden before the base class tears down.
        mInputHelper.removeTextViews();
        KeyboardUtils.hideKeyboard(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so the caller sees a cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested after a delay on every resume.
        KeyboardUtils.showKeyboardDelayed(this);
    }
}
