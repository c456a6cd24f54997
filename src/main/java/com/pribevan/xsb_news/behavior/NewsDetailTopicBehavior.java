/*
 * Lets a touch that arrives while the app bar is being moved by a fling stop that fling from
 * moving the bar. onNestedPreScroll sets isFlinging when a nested scroll of the non-touch type
 * arrives. interceptTouch runs from onInterceptTouchEvent and marks the fling as intercepted if a
 * touch comes in during that state. From then on, onNestedPreScroll and onNestedScroll skip the
 * default AppBarLayout handling. onStopNestedScroll clears both flags, so the next nested scroll
 * starts unblocked.
 */
package com.pribevan.xsb_news.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @description AppBarLayout的拦截滑动
 */
public class NewsDetailTopicBehavior extends AppBarLayout.Behavior {

    /**
     * Value 1 is the support library's non-touch nested scroll type (ViewCompat.TYPE_NON_TOUCH),
     * which is the type used for flings; type 0 is a finger drag.
     */
    private static final int NON_TOUCH_SCROLL_TYPE = 1;
    /**
     * 标记当前滑动是fling
     * */
    private boolean isFlinging;

    //标记当前滑动是否被拦截
    private boolean isFlingIntercepted;

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout ablChild, MotionEvent ev) {
        return interceptTouch(parent, ablChild, ev);
    }

    public NewsDetailTopicBehavior() {
        super();
    }

    public NewsDetailTopicBehavior(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    /**
     * 拦截滑动
     */
    public boolean interceptTouch(CoordinatorLayout parent, AppBarLayout abl, MotionEvent motionEvent) {
        // Reset on every intercept check, then set again whenever isFlinging still holds. Because
        // isFlinging only clears in onStopNestedScroll, one touch during a fling keeps the block
        // in place until that stop.
        isFlingIntercepted = false;
        if (isFlinging) {
            isFlingIntercepted = true;
        }
        return super.onInterceptTouchEvent( parent, abl, motionEvent );
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Only the non-touch type sets the flag. Touch-driven scrolls never set it, so they are
        // not blocked unless a fling was already running.
        if (type == NON_TOUCH_SCROLL_TYPE) {
            isFlinging = true;
        }
        //被拦截的滑动不做处理
        if (!isFlingIntercepted) {
            super.onNestedPreScroll( coordinatorLayout, child, target, dx, dy, consumed, type );
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        //被拦截的滑动不做处理
        if (!isFlingIntercepted) {
            super.onNestedScroll( coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type );
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll( coordinatorLayout, child, target, type );
        // Cleared after the default stop handling, so a finished or blocked fling does not affect
        // the next gesture.
        isFlinging = false;
        isFlingIntercepted = false;
    }

}
