/*
 * Binds the activity's xrv_data and lv_loading fields to views found by id, and unbind clears
 * them. The one-argument constructor searches the window's decor view, and findRequiredViewAsType
 * fails when a view is missing or has the wrong type.
 */
package com.pribevan.xsb_local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class LocalChangeCityActivity_ViewBinding implements Unbinder {
  private LocalChangeCityActivity boundActivity;

  @UiThread
  public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity activity, View source) {
    this.boundActivity = activity;

    activity.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
    activity.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LocalChangeCityActivity activity = this.boundActivity;
    // A second unbind throws, because the first one sets boundActivity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundActivity = null;

    activity.xrv_data = null;
    activity.lv_loading = null;
  }
}
