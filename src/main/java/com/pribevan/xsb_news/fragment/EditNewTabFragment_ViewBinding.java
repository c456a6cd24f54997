/*
 * Binds EditNewTabFragment's three view fields by id from the source view.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind sets
 * those fields back to null.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_news.R;

public class EditNewTabFragment_ViewBinding implements Unbinder {
  private EditNewTabFragment target;

  @UiThread
  public EditNewTabFragment_ViewBinding(EditNewTabFragment target, View source) {
    this.target = target;

    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.rlv_tabs = Utils.findRequiredViewAsType(source, R.id.rlv_tabs, "field 'rlv_tabs'", RecyclerView.class);
    target.v_viewDrag = Utils.findRequiredViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", ViewDragHelperView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNewTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the null check above and throws instead of
    // clearing twice.
    this.target = null;

    target.lv_loading = null;
    target.rlv_tabs = null;
    target.v_viewDrag = null;
  }
}
