package com.pribevan.xsb.loginregister.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;

/**
 * 布局与标题栏（与其它页面生成的 _LayoutAnn 同样的约定）
 */
public class LoginInputSmsActivity_LayoutAnn {

    public LoginInputSmsActivity_LayoutAnn(final LoginInputSmsActivity activity, int titleId) {
        View swipeBackView = activity.createSwipeBackView(R.layout.loginregister_activity_input_sms);
        activity.setContentView(swipeBackView);
        TitleView titleView = (TitleView) activity.findViewById(titleId);
        activity.setTitleView(titleView);
        titleView.setTitle("短信验证码登录");
    }
}
