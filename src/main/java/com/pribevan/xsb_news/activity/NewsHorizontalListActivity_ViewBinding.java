/*
 * Binds the activity's recycler view and loading view by id from a source view, and nulls both
 * fields again on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsHorizontalListActivity_ViewBinding implements Unbinder {
    private NewsHorizontalListActivity activity;

    @UiThread
    public NewsHorizontalListActivity_ViewBinding(NewsHorizontalListActivity activity) {
        // Uses the window's decor view as the lookup root, so the ids are searched across the
        // whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewsHorizontalListActivity_ViewBinding(NewsHorizontalListActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if an id is absent or has another type, naming the field
        // in the message.
        activity.mRvHorizontal = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'mRvHorizontal'",
                XRecyclerView.class);
        activity.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'",
                LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsHorizontalListActivity activity = this.activity;
        // A second unbind fails because the first one nulls the activity reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.mRvHorizontal = null;
        activity.mLvLoading = null;
    }
}
