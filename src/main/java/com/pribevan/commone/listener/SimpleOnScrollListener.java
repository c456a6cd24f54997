/*
 * RecyclerView scroll listener that keeps its ScrollTarget only through a weak reference, so
 * registering the listener does not keep the target alive. Instances can only be made through get,
 * and both scroll callback overrides have empty bodies.
 */
package com.pribevan.commone.listener;

import android.support.v7.widget.RecyclerView;

import com.pribevan.commone.callback.ScrollTarget;
import com.pribevan.utils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * SimpleOnScrollListener holds its target through a weak reference.
 */
public class SimpleOnScrollListener extends RecyclerView.OnScrollListener {
    private final WeakReference<ScrollTarget> wrf;

    private SimpleOnScrollListener(WeakReference<ScrollTarget> ds) {
        wrf = ds;
    }

    public static SimpleOnScrollListener get(ScrollTarget target) {
        return new SimpleOnScrollListener(ViewUtils.weakRef(target));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

}
