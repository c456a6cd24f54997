/*
 * Binds the withdraw screen's description text view and click handler, and clears them again on
 * unbind. The constructor that takes only the activity looks views up from its window's decor
 * view. unbind may run only once.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb.loginregister.R;

public class WithDrawAccountActivity_ViewBinding implements Unbinder {
  private WithDrawAccountActivity target;

  private View withDrawView;

  @UiThread
  public WithDrawAccountActivity_ViewBinding(WithDrawAccountActivity target) {
    // Uses the whole window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawAccountActivity_ViewBinding(final WithDrawAccountActivity target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_withDraw, "method 'onClick'");
    withDrawView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawAccountActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;

    // Removing the listener drops its reference to the activity captured in the anonymous class.
    withDrawView.setOnClickListener(null);
    withDrawView = null;
  }
}
