/*
 * Binds the comment screen's loading view and list fields and routes clicks on rtv_comment to the
 * activity's onClick through a debouncing listener; unbind undoes both.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailCommentActivity_ViewBinding implements Unbinder {
  private NewsDetailCommentActivity activity;

  private View commentButton;

  @UiThread
  public NewsDetailCommentActivity_ViewBinding(NewsDetailCommentActivity activity) {
    // Uses the window's decor view as the root for the view lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailCommentActivity_ViewBinding(final NewsDetailCommentActivity activity,
      View source) {
    this.activity = activity;

    // The required-view helpers throw if the id is missing from the layout, so a layout change
    // fails at bind time.
    activity.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    activity.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
    commentButton = Utils.findRequiredView(source, R.id.rtv_comment, "method 'onClick'");
    commentButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailCommentActivity activity = this.activity;
    // A second unbind throws, since the activity reference is cleared on the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.lv_loading = null;
    activity.xrv_data = null;

    commentButton.setOnClickListener(null);
    commentButton = null;
  }
}
