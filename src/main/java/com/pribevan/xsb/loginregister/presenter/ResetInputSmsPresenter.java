/*
 * Verifies the SMS code entered for password reset. Once the server accepts it, this opens the
 * new-password page with the phone number and the code in a Bundle for that step.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.callback.BasicCallback;

public class ResetInputSmsPresenter extends LoginBasePresenter<IBaseView> {

    // 新密码页面携带参数
    private Bundle bundle;


    public void confirmSms(final String phone, final String code){
        ApiFacade.checkSecurityCode(phone, code, new BasicCallback() {
            @Override
            public void onSuccess() {
                // The Bundle is created once and reused, so repeated confirmations overwrite the
                // same two keys.
                if (bundle == null){
                    bundle = new Bundle();
                }
                bundle.putString(LoginKeys.resetPhoneNumInput, phone);
                bundle.putString(LoginKeys.resetSms, code);
                JumpUtils.activityJump(v.getMyContext(), R.string.loginregister_login_reset_input_new_pwd_path, bundle);
            }

            @Override
            public void onError(int code, String message) {
                // Inside this callback, code is the int error code, which shadows the String
                // parameter of confirmSms; 200002 gets a dedicated wrong-code toast.
                if (code == 200002) {
                    ToastUtils.showTopToast(getActivity(), "验证码错误");
                } else {
                    getActivity().generalNetError(code, message, false, true, true);
                }
            }
        });
    }
}
