/*
 * Binds the activity's mEtContent field to the et_content view found under the given root, which
 * defaults to the window's decor view. unbind clears the field and drops the activity reference.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.RoundEditTextView;

public class MineEditInfoActivity_ViewBinding implements Unbinder {
  private MineEditInfoActivity target;

  @UiThread
  public MineEditInfoActivity_ViewBinding(MineEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditInfoActivity_ViewBinding(MineEditInfoActivity target, View source) {
    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, com.pribevan.xsb_mine.R.id.et_content, "field 'mEtContent'", RoundEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditInfoActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
  }
}
