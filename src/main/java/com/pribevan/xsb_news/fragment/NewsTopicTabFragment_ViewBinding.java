/*
 * Binds the list and the loading view of the topic tab layout into the fragment and clears them on
 * unbind. Both lookups are required, so binding fails if either id is missing from the layout.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsTopicTabFragment_ViewBinding implements Unbinder {
    /**
     * This is cleared on unbind so that a repeated unbind throws.
     */
    private NewsTopicTabFragment target;

    @UiThread
    public NewsTopicTabFragment_ViewBinding(NewsTopicTabFragment target, View source) {
        this.target = target;

        // Required lookups fail immediately when the view is absent, so the fragment can use these
        // fields without null checks.
        target.rcv_newsList = Utils.findRequiredViewAsType(source, R.id.rcv_newsList, "field 'rcv_newsList'", XRecyclerView.class);
        target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsTopicTabFragment target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_newsList = null;
        target.lv_loading = null;
    }
}
