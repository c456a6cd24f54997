/*
 * Binds the horizontal video list activity's four view fields to views found by id, and clears
 * them again on unbind. Lookups go through Butter Knife's required-view helpers, so a missing id
 * throws during construction.
 */
package com.pribevan.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.MultipleViewPager;
import com.pribevan.xsb_news.R;

public class CommunityVideoHorizontalListActivity_ViewBinding implements Unbinder {
    private CommunityVideoHorizontalListActivity boundActivity;

    @UiThread
    public CommunityVideoHorizontalListActivity_ViewBinding(CommunityVideoHorizontalListActivity boundActivity) {
        // Uses the window's decor view as root so every view in the activity's window can be
        // found.
        this(boundActivity, boundActivity.getWindow().getDecorView());
    }

    @UiThread
    public CommunityVideoHorizontalListActivity_ViewBinding(CommunityVideoHorizontalListActivity boundActivity, View contentView) {
        this.boundActivity = boundActivity;
        // Also casts the found view to MultipleViewPager.
        boundActivity.vp_video = Utils.findRequiredViewAsType(contentView, R.id.vp_video, "field 'vp_video'", MultipleViewPager.class);
        boundActivity.fl_content = Utils.findRequiredView(contentView, R.id.fl_content, "field 'fl_content'");
        boundActivity.fl_drag = Utils.findRequiredView(contentView, R.id.fl_drag, "field 'fl_drag'");
        boundActivity.lv_more = Utils.findRequiredViewAsType(contentView, R.id.lv_more, "field 'lv_more'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityVideoHorizontalListActivity boundActivity = this.boundActivity;
        // A second unbind throws because the first one nulled this reference.
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields are nulled so the activity no longer holds the views.
        this.boundActivity = null;
        boundActivity.vp_video = null;
        boundActivity.fl_content = null;
        boundActivity.fl_drag = null;
        boundActivity.lv_more = null;
    }
}
