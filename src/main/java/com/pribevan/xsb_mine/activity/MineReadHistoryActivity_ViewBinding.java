/*
 * Binds the activity's list and loading views to its fields, with each view required and of the
 * given type, and clears them again in unbind.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

public class MineReadHistoryActivity_ViewBinding implements Unbinder {
  private MineReadHistoryActivity activity;

  @UiThread
  public MineReadHistoryActivity_ViewBinding(MineReadHistoryActivity activity) {
    // The window's decor view is used as the root for the lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MineReadHistoryActivity_ViewBinding(MineReadHistoryActivity activity, View view) {
    this.activity = activity;

    activity.xrv_content = Utils.findRequiredViewAsType(view, R.id.xrv_content, "field 'xrv_content'", XRecyclerView.class);
    activity.loadingView = Utils.findRequiredViewAsType(view, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineReadHistoryActivity activity = this.activity;
    // A second call to unbind throws, because the first call already cleared the reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.xrv_content = null;
    activity.loadingView = null;
  }
}
