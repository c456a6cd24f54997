/*
 * Binds the views of a NewsTabFragment layout into the fragment's fields and clears them again.
 * The constructor looks up each id in source with findOptionalViewAsType, so a view missing from
 * the inflated layout leaves its field null instead of failing. unbind nulls every field and may
 * run only once per binding.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsTabFragment_ViewBinding implements Unbinder {
    /**
     * This is the bound fragment; it is cleared by unbind so that a second unbind can be detected.
     */
    private NewsTabFragment target;

    @UiThread
    public NewsTabFragment_ViewBinding(NewsTabFragment target, View source) {
        this.target = target;

        // These lookups are optional, so a layout variant that lacks the web view, the recycler or
        // the stubs still binds, and callers must null-check these fields.
        target.bwv_news_tab = Utils.findOptionalViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
        target.pb_load = Utils.findOptionalViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
        target.fl_web = Utils.findOptionalViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
        target.fl_recylerView = Utils.findOptionalViewAsType(source, R.id.fl_recylerView, "field 'fl_recylerView'", FrameLayout.class);
        // The field xrv_news_tab is filled from the view with id xrv_data, not from an id of the
        // same name.
        target.xrv_news_tab = Utils.findOptionalViewAsType(source, R.id.xrv_data, "field 'xrv_news_tab'", XRecyclerView.class);
        target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
        target.fl_tab = Utils.findOptionalViewAsType(source, R.id.fl_tab, "field 'fl_tab'", FrameLayout.class);
        target.mvp_news = Utils.findOptionalViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
        // These two fields get ViewStub placeholders, which stay in the hierarchy until they are
        // inflated.
        target.vs_homeTabFragment = Utils.findOptionalViewAsType(source, R.id.vs_homeTabFragment, "field 'vs_homeTabFragment'", ViewStub.class);
        target.vs_secondTabFragment = Utils.findOptionalViewAsType(source, R.id.vs_secondTabFragment, "field 'vs_secondTabFragment'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsTabFragment target = this.target;
        // A second unbind fails fast instead of silently writing into a fragment that is already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its reference before clearing the fields, so the fragment is released
        // even though the fields are cleared afterwards.
        this.target = null;

        target.bwv_news_tab = null;
        target.pb_load = null;
        target.fl_web = null;
        target.fl_recylerView = null;
        target.xrv_news_tab = null;
        target.lv_loading = null;
        target.fl_tab = null;
        target.mvp_news = null;
        target.vs_homeTabFragment = null;
        target.vs_secondTabFragment = null;
    }
}
