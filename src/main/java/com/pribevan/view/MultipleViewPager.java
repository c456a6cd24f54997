package com.pribevan.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 社区视频竖直翻页的 ViewPager：末页上拉加载更多，首页下拉刷新
 */
public class MultipleViewPager extends ViewPager {
    private static final int PULL_DISTANCE_DP = 60; //触发加载/刷新的拖动距离

    private OnViewPagerFlashListener onViewPagerFlashListener;
    private boolean isLoading;  //加载更多中，onLoadComplete() 后才能再次触发
    private float downY;
    private final int pullDistance;

    public MultipleViewPager(Context context) {
        this(context, null);
    }

    public MultipleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnViewPagerFlashListener(OnViewPagerFlashListener onViewPagerFlashListener) {
        this.onViewPagerFlashListener = onViewPagerFlashListener;
    }

    /**
     * 加载结束（成功、失败或没有更多），允许再次上拉加载
     */
    public void onLoadComplete() {
        isLoading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        checkPull(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 松手时：末页上拉超过距离 -> onLoadMore；首页下拉超过距离 -> onFlash
     */
    private void checkPull(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP && onViewPagerFlashListener != null) {
            PagerAdapter adapter = getAdapter();
            if (adapter == null || adapter.getCount() == 0) return;
            float dy = ev.getY() - downY;
            int current = getCurrentItem();
            if (dy < -pullDistance && current == adapter.getCount() - 1 && !isLoading) {
                isLoading = true;
                onViewPagerFlashListener.onLoadMore();
            } else if (dy > pullDistance && current == 0) {
                onViewPagerFlashListener.onFlash();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev); //还原坐标，子 View 仍用原始事件
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(swapXY(ev));
        swapXY(ev);
        return handled;
    }

    /**
     * 交换 x/y，让 ViewPager 把竖直滑动当水平滑动处理
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) return ev;
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    /**
     * 把水平翻页换成竖直翻页
     */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }

    /**
     * 刷新 / 加载更多回调
     */
    public interface OnViewPagerFlashListener {
        /** 首页下拉刷新，默认不处理 */
        default void onFlash() {
        }

        /** 末页上拉加载更多 */
        void onLoadMore();
    }

    /**
     * 只关心加载更多的监听
     */
    public interface OnLoadMoreListener extends OnViewPagerFlashListener {
    }
}
