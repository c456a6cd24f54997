/*
 * Binds LoginPasswordActivity's annotated fields to views under the given root and attaches click
 * listeners that call its onClick or click methods. The constructor stores the target and keeps
 * each clickable view. unbind reverses this: it nulls the activity's fields, clears each listener
 * and drops the stored views. unbind works once; a second call finds target null and throws
 * IllegalStateException.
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
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the already-unbound flag.
   */
  private LoginPasswordActivity target;

  /**
   * Clickable views are kept only so that unbind can clear their listeners.
   */
  private View btnLoginView;

  private View llOaView;

  private View ivWechatView;

  private View ivQqView;

  private View ivWeiboView;

  private View tvSmsLoginView;

  private View ivDingdingView;

  private View tvForgetPwdView;

  @UiThread
  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail with an error if an id is missing or has the wrong type; the
    // description string names the field or method in that error.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EasyEditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", PhoneEditText.class);
    // btn_login is both a bound field and a click source, so it is found once, cast for the field
    // and kept as btnLoginView.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    btnLoginView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onClick, which then
    // applies its own ClickThrottle check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_weibo = Utils.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    target.ll_dingding = Utils.findRequiredViewAsType(source, R.id.ll_dingding, "field 'll_dingding'", LinearLayout.class);
    // ll_oa is the only view routed to click() instead of onClick(View).
    view = Utils.findRequiredView(source, R.id.ll_oa, "field 'll_oa' and method 'click'");
    target.ll_oa = Utils.castView(view, R.id.ll_oa, "field 'll_oa'", LinearLayout.class);
    llOaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    target.rl_third_tip = Utils.findRequiredViewAsType(source, R.id.rl_third_tip, "field 'rl_third_tip'", RelativeLayout.class);
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    // The icon and link views from here on have no field in the activity; they are looked up only
    // to receive onClick.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onClick'");
    ivWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'onClick'");
    tvSmsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dingding, "method 'onClick'");
    ivDingdingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    tvForgetPwdView = view;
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
    LoginPasswordActivity target = this.target;
    // Calling unbind again is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so that the activity no longer refers to the views after unbinding.
    target.et_pwd = null;
    target.et_name = null;
    target.btn_login = null;
    target.ll_wechat = null;
    target.ll_qq = null;
    target.ll_weibo = null;
    target.ll_dingding = null;
    target.ll_oa = null;
    target.rl_third_tip = null;
    target.xsb_view_title = null;

    // Each listener is removed before its view reference is dropped, so later taps no longer reach
    // the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llOaView.setOnClickListener(null);
    llOaView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    ivWeiboView.setOnClickListener(null);
    ivWeiboView = null;
    tvSmsLoginView.setOnClickListener(null);
    tvSmsLoginView = null;
    ivDingdingView.setOnClickListener(null);
    ivDingdingView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
