/*
 * Binds the header image and floating tab strip to the activity fields after the parent binding
 * runs, and clears them on unbind before the parent clears its own.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

public class NewsDetailTopicActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
    private NewsDetailTopicActivity activity;

    @UiThread
    public NewsDetailTopicActivity_ViewBinding(NewsDetailTopicActivity target) {
        // With no source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailTopicActivity_ViewBinding(NewsDetailTopicActivity target, View source) {
        super(target, source);

        this.activity = target;

        // findRequiredViewAsType fails with the field description if the view is missing or of
        // another type.
        target.civ_figureImg = Utils.findRequiredViewAsType(source, R.id.civ_figureImg, "field 'civ_figureImg'", CircleImageView.class);
        target.vtl_title = Utils.findRequiredViewAsType(source, R.id.vtl_title, "field 'vtl_title'", ViewPagerTabLayout.class);
    }

    @Override
    public void unbind() {
        NewsDetailTopicActivity target = this.activity;
        // A second unbind throws because activity has already been cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        target.civ_figureImg = null;
        target.vtl_title = null;

        super.unbind();
    }
}
