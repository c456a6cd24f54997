/*
 * Extends the topic detail binder with the pager, tab strip and collapsing toolbar of
 * NewsDetailTopic_NewMoreActivity, all bound as required views and cleared on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

public class NewsDetailTopic_NewMoreActivity_ViewBinding extends NewsDetailTopic_NewActivity_ViewBinding {
    private NewsDetailTopic_NewMoreActivity target;

    @UiThread
    public NewsDetailTopic_NewMoreActivity_ViewBinding(NewsDetailTopic_NewMoreActivity target) {
        // Binds against the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailTopic_NewMoreActivity_ViewBinding(final NewsDetailTopic_NewMoreActivity target, View source) {
        // The parent binds its views and click listeners from the same source first, so the
        // required ids of both binders must exist in this layout.
        super(target, source);

        this.target = target;

        target.mvp_news = Utils.findRequiredViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
        target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
        target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
        NewsDetailTopic_NewMoreActivity target = this.target;
        // Catches a repeated unbind before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mvp_news = null;
        target.vtl_vTab = null;
        target.toolbar_layout = null;
        // Called after this class's fields are cleared, so the parent then clears its own fields
        // and detaches its listeners.
        super.unbind();

    }
}
