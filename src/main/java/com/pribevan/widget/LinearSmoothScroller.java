/*
 * Extends the support library's LinearSmoothScroller so that scroll duration comes from a
 * configured distance rather than the actual one, and reports the stop through a listener. The
 * factory methods set the target position. The listener is held weakly and is notified only while
 * it is still reachable.
 */
package com.pribevan.widget;

import android.content.Context;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * 描述：缓慢自动滚动到指定位置
 */
public class LinearSmoothScroller extends android.support.v7.widget.LinearSmoothScroller
{
    private int height;
    private WeakReference<ScrollerListener> wrfListener;

    private LinearSmoothScroller( WeakReference<Context> context, WeakReference<ScrollerListener> wrfListener, int height )
    {
        super( context.get() );
        this.height = height;
        this.wrfListener = wrfListener;
    }

    /**
     * 获取scroll对象
     *
     * @param context        上下文
     * @param height         计算滚动时间所用的距离，建议传屏幕高度和屏幕宽度中较大的值
     * @param targetPosition 滚动指定位置
     * @param listener       停止滑动监听
     */
    public static LinearSmoothScroller getScroller( Context context, int height, int targetPosition, ScrollerListener listener )
    {
        LinearSmoothScroller scroller = new LinearSmoothScroller( ViewUtils.toWeakRef( context ), ViewUtils.toWeakRef( listener ), height );
        scroller.setTargetPosition( targetPosition );
        return scroller;
    }

    /**
     * 获取scroll对象，不考虑屏幕尺寸问题
     *
     * @param context  上下文
     * @param listener 停止滑动监听
     */
    public static LinearSmoothScroller getScroller( Context context, ScrollerListener listener )
    {
        // Uses a fixed duration distance of 1700 px and target position 0.
        return getScroller( context, 1700, 0, listener );
    }

    /**
     * 获取不带回调的Scroller
     */
    public static LinearSmoothScroller getScroller( Context context )
    {
        // Duration is based on the screen width, with target 0 and no listener.
        return getScroller( context, ScreenUtils2.getScreenWidth( context ), 0, null );
    }

    @Override
    protected int calculateTimeForScrolling( int dx )
    {
        // Ignores dx, so every scroll, long or short, takes the time the superclass computes for
        // height pixels.
        return super.calculateTimeForScrolling( height );
    }

    @Override
    protected void onStop()
    {
        // Notifies only while the listener is still reachable.
        if ( wrfListener.get() != null )
        {
            wrfListener.get().onStop();
        }
    }

    /**
     * 停止滑动监听
     */
    public interface ScrollerListener
    {
        void onStop();
    }

}
