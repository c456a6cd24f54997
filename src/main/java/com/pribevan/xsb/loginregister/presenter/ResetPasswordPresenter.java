/*
 * Starts password reset from a phone number. The inherited checkPhoneNumber splits into registered
 * and unregistered callbacks. A registered number gets a captcha via sendCaptcha, and an
 * unregistered one opens the register-or-other-account dialog.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;

public class ResetPasswordPresenter extends LoginBasePresenter<IBaseView> {


    public void sendCaptOrRegister(final String phone){
        checkPhoneNumber(phone, new PhoneCheckCallback() {
            @Override
            public void onRegistered() {
                sendCaptcha(phone, true);
            }

            @Override
            public void onNotRegistered() {
                XSBDialog xsbDialog = XSBDialog.createDialog(v.getMyContext(), "该手机号尚未注册\n是否已有其他账号？", "", "其他账号登录", "现在注册");
                xsbDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean isOk) {
                        // The positive choice tracks a register click with argument 6 and
                        // re-checks the number in checkNumberAgain before anything is sent.
                        if (isOk) {
                            LoginEventTracker.trackRegisterClick(6);
                            checkNumberAgain(phone);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            // The other-account choice only tracks the event and dismisses; the
                            // phone input is left as typed.
                            LoginEventTracker.trackOtherAccountLogin(6);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Second registration check after the dialog. A number that is now registered still gets the
     * captcha; otherwise sendSms gets the same flags that the login screen uses for new numbers.
     */
    private void checkNumberAgain(final String phone){
        checkPhoneNumber(phone, new PhoneCheckCallback() {

            @Override
            public void onRegistered() {
                sendCaptcha(phone, true);
            }

            @Override
            public void onNotRegistered() {
                sendSms(phone, false, false);
            }
        });
    }
}
