/*
 * Binds LoginMainActivity's views under ButterKnife's Unbinder contract. The constructor resolves
 * ten fields by id and casts each to its widget type. It also attaches debouncing click listeners
 * to seven views: the OA row goes to click(), and the send-SMS, password-login and four
 * third-party icon views go to onClick. Each of those seven views is kept in its own field so that
 * unbind can remove exactly those listeners after nulling the target's fields. unbind may run only
 * once.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class LoginMainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks it to refuse a second call.
     */
    private LoginMainActivity target;
    /**
     * The seven listener-bearing views are kept here so unbind can reach them, including the four
     * icons that have no field in the activity.
     */
    private View viewOa;
    private View viewSendSms;
    private View viewPasswordLogin;
    private View viewWechat;
    private View viewQq;
    private View viewWeibo;
    private View viewDingding;

    @UiThread
    public LoginMainActivity_ViewBinding(LoginMainActivity target) {
        // Looks up views in the decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
        this.target = target;

        View view;
        target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
        target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
        target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
        target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
        target.ll_dingding = Utils.findRequiredViewAsType(source, R.id.ll_dingding, "field 'll_dingding'", LinearLayout.class);
        target.ll_weibo = Utils.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
        // The OA row both fills ll_oa and gets a listener, so it is found raw and then cast; a
        // missing id or a wrong type throws with the field named.
        view = Utils.findRequiredView(source, R.id.ll_oa, "field 'll_oa' and method 'click'");
        target.ll_oa = Utils.castView(view, R.id.ll_oa, "field 'll_oa'", LinearLayout.class);
        viewOa = view;
        // ButterKnife's debouncing listener suppresses clicks that arrive in quick succession,
        // ahead of the activity's own ClickThrottle check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
        target.rl_third_tip = Utils.findRequiredViewAsType(source, R.id.rl_third_tip, "field 'rl_third_tip'", RelativeLayout.class);
        // Send-SMS and password login share onClick with the icons, and onClick tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onClick'");
        target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
        viewSendSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'mTvPasswordLogin' and method 'onClick'");
        target.mTvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'mTvPasswordLogin'", TextView.class);
        viewPasswordLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The icons are bound for clicks only, so no activity field receives them.
        view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onClick'");
        viewWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dingding, "method 'onClick'");
        viewDingding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginMainActivity target = this.target;
        // A second call throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set is cleared so the activity no longer holds these views.
        target.xsb_view_title = null;
        target.et_phonenum = null;
        target.ll_wechat = null;
        target.ll_qq = null;
        target.ll_dingding = null;
        target.ll_weibo = null;
        target.ll_oa = null;
        target.rl_third_tip = null;
        target.mTvSendSms = null;
        target.mTvPasswordLogin = null;

        // Detaching each listener removes the view's reference to the listener, which in turn
        // refers to the activity.
        viewOa.setOnClickListener(null);
        viewOa = null;
        viewSendSms.setOnClickListener(null);
        viewSendSms = null;
        viewPasswordLogin.setOnClickListener(null);
        viewPasswordLogin = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewWeibo.setOnClickListener(null);
        viewWeibo = null;
        viewDingding.setOnClickListener(null);
        viewDingding = null;
    }
}
