/*
 * Presenter for the login screen. OALogin checks the inputs, shows a progress dialog and starts
 * the login through loginValidate, which it inherits. onNewIntent finishes the screen with an OK
 * or cancel result, based on the extras that the activity's broadcast callback sets.
 */
package oa.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.utils.LoginTypeStore;
import com.pribevan.xsb.loginregister.utils.PhoneNumberValidator;

import oa.activities.OALoginActivity;

public class OALoginPresenter extends LoginBasePresenter<OALoginActivity> {

    public OALoginPresenter() {
    }

    /**
     * 默认登录
     *
     * @param account 账号
     * @param pwd     密码
     */
    public void OALogin(String account, String pwd) {
        // 空字段检测
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showTopToast(v, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showTopToast(v, "请输入密码");
            return;
        }
        // 账号格式检测
        if (!PhoneNumberValidator.isValid(account)) {
            ToastUtils.showTopToast(v, "手机号格式错误");
            return;
        }
        // The progress dialog appears only after every check passes; loginValidate gets "", 0 and
        // 4 before the credentials.
        v.showProgressDialog("正在登录...", false);
        loginValidate("", 0, 4,account, pwd);
    }

    public void onNewIntent(Intent intent) {
        // Defaults (false, false, 2) match those in the activity's broadcast callback.
        boolean shutDown=intent.getBooleanExtra(LoginKeys.shutDown, false);
        boolean close = intent.getBooleanExtra(LoginKeys.loginregisterClose, false);
        int type = intent.getIntExtra(LoginKeys.loginregisterLoginType, 2);
        // shutDown takes precedence: if both flags are true, the result is OK and the type is
        // saved. If neither is true, nothing happens.
        if (shutDown) {
            v.setResult(Activity.RESULT_OK);
            LoginTypeStore.getInstance().saveLoginType(type);
            v.finish();
        } else if (close) {
            v.setResult(Activity.RESULT_CANCELED);
            v.finish();
        }
    }
}
