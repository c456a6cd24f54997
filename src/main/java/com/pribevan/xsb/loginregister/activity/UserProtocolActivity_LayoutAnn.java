package com.pribevan.xsb.loginregister.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;

/**
 * 布局与标题栏（与其它页面生成的 _LayoutAnn 同样的约定）
 */
public class UserProtocolActivity_LayoutAnn {

    public UserProtocolActivity_LayoutAnn(final UserProtocolActivity activity, int titleId) {
        View swipeBackView = activity.createSwipeBackView(R.layout.loginregister_activity_user_protocol);
        activity.setContentView(swipeBackView);
        TitleView titleView = (TitleView) activity.findViewById(titleId);
        activity.setTitleView(titleView);
        titleView.setTitle("用户协议");
    }
}
