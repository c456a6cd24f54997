/*
 * Looks up the activity's list view and loading view from a root view and stores them in its
 * fields, and unbind clears them again. Both lookups are required, so a missing view or one of the
 * wrong type throws during binding.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsLocalNumberDetailActivity_ViewBinding implements Unbinder {
  private NewsLocalNumberDetailActivity activity;

  @UiThread
  public NewsLocalNumberDetailActivity_ViewBinding(NewsLocalNumberDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLocalNumberDetailActivity_ViewBinding(NewsLocalNumberDetailActivity target,
      View source) {
    this.activity = target;

    target.xrl_content = Utils.findRequiredViewAsType(source, R.id.xrl_content, "field 'xrl_content'", XRecyclerView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLocalNumberDetailActivity target = this.activity;
    // The target reference is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.xrl_content = null;
    target.lv_loading = null;
  }
}
