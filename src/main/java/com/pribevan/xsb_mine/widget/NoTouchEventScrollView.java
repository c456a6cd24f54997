package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 不拦截触摸事件的 ScrollView：自身不滚动，落在空白处的拖动交给其中的卡片（setChildView）
 */
public class NoTouchEventScrollView extends ScrollView {
    private View mChildView;

    public NoTouchEventScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildView(View childView) {
        mChildView = childView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mChildView != null && mChildView.onTouchEvent(ev);
    }
}
