/*
 * Binds the video list activity's fl_content field to the view with that id and clears it on
 * unbind; a missing view makes the constructor throw.
 */
package com.pribevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class CommunityVideoListActivity_ViewBinding implements Unbinder {
  private CommunityVideoListActivity boundActivity;

  @UiThread
  public CommunityVideoListActivity_ViewBinding(CommunityVideoListActivity boundActivity) {
    // The decor view covers the whole window, so the content container is found wherever the
    // layout placed it.
    this(boundActivity, boundActivity.getWindow().getDecorView());
  }

  @UiThread
  public CommunityVideoListActivity_ViewBinding(CommunityVideoListActivity boundActivity,
      View contentView) {
    this.boundActivity = boundActivity;

    boundActivity.fl_content = Utils.findRequiredView(contentView, R.id.fl_content, "field 'fl_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVideoListActivity boundActivity = this.boundActivity;
    // Calling unbind twice throws, since the first call cleared the reference.
    if (boundActivity == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundActivity = null;
    
    boundActivity.fl_content = null;
  }
}
