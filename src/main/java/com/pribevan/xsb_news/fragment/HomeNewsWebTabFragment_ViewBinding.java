/*
 * Connects HomeNewsWebTabFragment's web view and progress bar fields to views in the inflated
 * layout, after the superclass binds its own fields. unbind reverses this and can run only once
 * per binding.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

public class HomeNewsWebTabFragment_ViewBinding extends NewsTabFragment_ViewBinding {
  private HomeNewsWebTabFragment target;

  @UiThread
  public HomeNewsWebTabFragment_ViewBinding(HomeNewsWebTabFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // requested type.
    target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeNewsWebTabFragment target = this.target;
    // A second unbind call throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bwv_news_tab = null;
    target.pb_load = null;

    // Clears this class's fields before the superclass clears its own.
    super.unbind();
  }
}
