/*
 * Binds NewsFragment's view fields from a source view and routes clicks from three views to
 * target.onClick through DebouncingOnClickListener. The input-code views, loading view, pager and
 * tab layout are required lookups. ll_tabs, imb_editTab and civ_close may be absent. unbind nulls
 * the fields and detaches the listeners; a second call throws IllegalStateException.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Kept only so unbind can detach its listener; null when the layout lacks this view.
   */
  private View editTabView;

  private View closeView;

  private View inputCodeView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    // The required lookups throw if a view is missing or of the wrong type.
    target.rtv_inputCode = Utils.findRequiredViewAsType(source, R.id.rtv_inputCode, "field 'rtv_inputCode'", RoundTextView.class);
    // The optional lookup leaves the field null when the layout has no such view.
    target.ll_tabs = Utils.findOptionalViewAsType(source, R.id.ll_tabs, "field 'll_tabs'", LinearLayout.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.mvp_news = Utils.findRequiredViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
    target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_inputCode, "field 'fl_inputCode'");
    target.fl_inputCode = Utils.castView(view, R.id.fl_inputCode, "field 'fl_inputCode'", LinearLayout.class);
    inputCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up without a requirement: a listener is attached only if the view exists.
    view = source.findViewById(R.id.imb_editTab);
    if (view != null) {
      editTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.civ_close);
    if (view != null) {
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // target doubles as the bound marker: it is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtv_inputCode = null;
    target.ll_tabs = null;
    target.lv_loading = null;
    target.mvp_news = null;
    target.vtl_vTab = null;
    target.fl_inputCode = null;

    // inputCodeView was a required lookup, so it is used without a null check; the optional views
    // are checked first.
    inputCodeView.setOnClickListener(null);
    inputCodeView = null;
    if (editTabView != null) {
      editTabView.setOnClickListener(null);
      editTabView = null;
    }
    if (closeView != null) {
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
