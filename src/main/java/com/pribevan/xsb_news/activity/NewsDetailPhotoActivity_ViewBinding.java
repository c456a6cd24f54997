/*
 * Fills in the photo screen's view fields after the parent binding has bound the shared detail
 * views. Every lookup is optional, so views missing from the layout leave their fields null.
 * unbind clears these fields before the parent's, and a second call throws.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.widget.PicNestedScrollLayout;
import com.pribevan.xsb_news.R;

public class NewsDetailPhotoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  private NewsDetailPhotoActivity activity;

  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity activity) {
    // Binds against the window's decor view, so any view in the activity's hierarchy can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailPhotoActivity_ViewBinding(NewsDetailPhotoActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // findOptionalViewAsType returns null when the id is absent, which is why every bound field is
    // marked @Nullable.
    activity.mvp_photo = Utils.findOptionalViewAsType(source, R.id.mvp_photo, "field 'mvp_photo'", MyViewPager.class);
    activity.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    activity.v_viewDrag = Utils.findOptionalViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", FrameLayout.class);
    activity.nsl_photoMsg = Utils.findOptionalViewAsType(source, R.id.nsl_photoMsg, "field 'nsl_photoMsg'", NestedScrollView.class);
    activity.wsd_bottom = Utils.findOptionalViewAsType(source, R.id.wsd_bottom, "field 'wsd_bottom'", PicNestedScrollLayout.class);
    activity.rtv_title = Utils.findOptionalViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
    activity.rtv_curPage = Utils.findOptionalViewAsType(source, R.id.rtv_curPage, "field 'rtv_curPage'", TextView.class);
    activity.rtv_allPage = Utils.findOptionalViewAsType(source, R.id.rtv_allPage, "field 'rtv_allPage'", TextView.class);
    activity.rtv_content = Utils.findOptionalViewAsType(source, R.id.rtv_content, "field 'rtv_content'", RoundTextView.class);
    activity.tv_timeAndReadCount = Utils.findOptionalViewAsType(source, R.id.tv_timeAndReadCount, "field 'tv_timeAndReadCount'", TextView.class);
    activity.tv_newsSources = Utils.findOptionalViewAsType(source, R.id.tv_newsSources, "field 'tv_newsSources'", TextView.class);
    activity.tv_Author = Utils.findOptionalViewAsType(source, R.id.tv_Author, "field 'tv_Author'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailPhotoActivity activity = this.activity;
    // Clearing the activity reference first makes a second unbind fail with this exception.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mvp_photo = null;
    activity.ll_bottom = null;
    activity.v_viewDrag = null;
    activity.nsl_photoMsg = null;
    activity.wsd_bottom = null;
    activity.rtv_title = null;
    activity.rtv_curPage = null;
    activity.rtv_allPage = null;
    activity.rtv_content = null;
    activity.tv_timeAndReadCount = null;
    activity.tv_newsSources = null;
    activity.tv_Author = null;

    // The parent's shared fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
