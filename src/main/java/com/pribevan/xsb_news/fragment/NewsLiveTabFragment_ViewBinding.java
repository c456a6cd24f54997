/*
 * Binds the live tab fragment's list and sticky label after the parent binding has run.
 * findRequiredViewAsType throws if either id is missing from source. unbind clears both fields and
 * then the parent's, and a second unbind throws IllegalStateException.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * 布局类
 */

public class NewsLiveTabFragment_ViewBinding extends NewsTabFragment_ViewBinding{
    private NewsLiveTabFragment target;

    @UiThread
    public NewsLiveTabFragment_ViewBinding(NewsLiveTabFragment target, View source) {
        super(target,source);
        this.target = target;
        target.rcv_content = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcv_content'", XRecyclerView.class);
        target.tv_Sticky = Utils.findRequiredViewAsType(source, R.id.tv_Sticky, "field 'tv_Sticky'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsLiveTabFragment target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rcv_content = null;
        target.tv_Sticky = null;
        super.unbind();
    }
}
