/*
 * Fills the four view fields of CommunityVideoViewPagerFragment_New from a root view and clears
 * them on unbind. Each lookup throws with the field name in the message if the id is missing or
 * the view has the wrong type, so the layout must contain all four ids with matching types.
 */
package com.pribevan.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

public class CommunityVideoViewPagerFragment_New_ViewBinding implements Unbinder {
  private CommunityVideoViewPagerFragment_New fragment;

  @UiThread
  public CommunityVideoViewPagerFragment_New_ViewBinding(CommunityVideoViewPagerFragment_New fragment,
      View source) {
    this.fragment = fragment;

    fragment.rtv_finish = Utils.findRequiredViewAsType(source, R.id.rtv_finish, "field 'rtv_finish'", TextView.class);
    fragment.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SwipeRefreshLayout.class);
    fragment.lv_more = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lv_more'", RoundTextView.class);
    fragment.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVideoViewPagerFragment_New fragment = this.fragment;
    // The fragment reference is cleared on the first call, so a second unbind throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Once these fields are null, the fragment must not use the views again.
    fragment.rtv_finish = null;
    fragment.srl_layout = null;
    fragment.lv_more = null;
    fragment.loadView = null;
  }
}
