package com.pribevan.xsb.loginregister.view;

import com.pribevan.mvp.view.IBaseView;

/**
 * 登录页面提供给presenter的能力
 */
public interface LoginView extends IBaseView {
    /**
     * 清空输入的手机号
     */
    void clearPhoneNumber();
}
