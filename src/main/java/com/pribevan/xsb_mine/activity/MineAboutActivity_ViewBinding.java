/*
 * Connects the about screen's two item views to the activity's onClick and removes those links in
 * unbind. Each view gets its own DebouncingOnClickListener, which forwards the clicked view so the
 * activity can branch on its id.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

public class MineAboutActivity_ViewBinding implements Unbinder {
  private MineAboutActivity activity;

  private View protocolView;
  private View copyrightView;

  @UiThread
  public MineAboutActivity_ViewBinding(MineAboutActivity activity) {
    // When no source is given, the ids are searched in the window's whole decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MineAboutActivity_ViewBinding(final MineAboutActivity activity, View source) {
    this.activity = activity;

    // findRequiredView throws if the id is absent, and the last argument only names the target in
    // that error.
    protocolView = Utils.findRequiredView(source, R.id.item_protocol, "method 'onClick'");
    protocolView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    copyrightView = Utils.findRequiredView(source, R.id.item_copyright, "method 'onClick'");
    copyrightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing activity first makes a second unbind fail the null check above.
    activity = null;

    protocolView.setOnClickListener(null);
    protocolView = null;
    copyrightView.setOnClickListener(null);
    copyrightView = null;
  }
}
