/*
 * Auto-advances a ViewPager on a timer when looping is enabled, either by the isLooper attribute
 * or by setCanLoop, waiting the time attribute's delay (3000 ms by default) between pages.
 * startLoop posts a LoopRunnable on a lazily created Handler, and the runnable reposts itself,
 * advances currentPos with wrap-around and scrolls smoothly. Attaching to a window or lifting a
 * finger starts the loop; detaching, any other touch action or disabling looping stops it. Both
 * setCurrentItem overrides keep currentPos in step, and so does the page listener while looping.
 */
package com.pribevan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    private int time = 3000;          //时间
    private boolean isCanLoop;                //是否可以循环

    public void setCanLoop(boolean canLoop) {
        // stopLoop is called before the flag is cleared, because stopLoop does nothing once
        // isCanLoop is false.
        if (!canLoop) stopLoop();
        isCanLoop = canLoop;
    }


    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyViewPager);
        isCanLoop = array.getBoolean(R.styleable.MyViewPager_isLooper, false);
        time = array.getInt(R.styleable.MyViewPager_time, time);
        array.recycle();
        // Only this constructor registers the listener; the one-argument constructor leaves
        // looping without it.
        addOnPageChangeListener(new OnPageChangeListenerWarp());
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        this.currentPos = item;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        this.currentPos = item;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    private WeakReference<Handler> handlerWeakReference;
    Handler handler;
    private boolean isLoop;                   //是否在循环
    int adapterCount;                         //适配器长度
    int currentPos;                     //当前的位置

    private LoopRunnable looperCallBack;   //定时任务

    /**
     * 暂停循环
     */
    public void stopLoop() {
        if (!isCanLoop) return;
        isLoop = false;
        if (handlerWeakReference != null) {
            // Removing the single looperCallBack instance cancels the pending tick, so the chain
            // of reposts ends.
            handlerWeakReference.get().removeCallbacks(looperCallBack);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanLoop) {
            // Lifting or cancelling a touch restarts the timer, while down and move pause it, so
            // the pager never advances under the user's finger.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                startLoop();
            } else {
                stopLoop();
            }
        }
        // Any exception from the framework's touch handling is swallowed, and the event is
        // reported as not handled.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }


    public void setCurrentPos(int pos) {
        this.currentPos = pos;
    }

    /**
     * 开始循环
     */
    public void startLoop() {
        if (getAdapter() == null) return;
        if (!isCanLoop) return;
        // The count is cached here for the runnable's wrap check and is read again only on the
        // next startLoop.
        adapterCount = getAdapter().getCount();
        // With zero or one page there is nothing to rotate.
        if (adapterCount == 0 || adapterCount == 1) return;
        if (isLoop) return; //如果已经在循环中了 重新循环的话 定时器会有多个
        isLoop = true;
        addOnPageChangeListener(null);
        if (handlerWeakReference != null) {
            handlerWeakReference.get().removeCallbacks(looperCallBack);
        }
        // The handler, its weak reference and the runnable are created on the first start only;
        // later starts reuse them and just post again.
        if (handlerWeakReference == null) {
            handler = new Handler();
            handlerWeakReference = new WeakReference<>(handler);
            looperCallBack = new LoopRunnable();
            handlerWeakReference.get().postDelayed(looperCallBack, time);
        } else {
            handlerWeakReference.get().postDelayed(looperCallBack, time);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public class LoopRunnable implements Runnable {
        @Override
        public void run() {
            // Reposting before advancing keeps a tick every time period until stopLoop removes the
            // callback.
            handlerWeakReference.get().postDelayed(looperCallBack, time);
            currentPos++;
            // Example: with 3 pages and currentPos 2, the increment gives 3, which equals the
            // count and wraps to 0. A count of Integer.MAX_VALUE never wraps.
            if (adapterCount != Integer.MAX_VALUE && currentPos == adapterCount) currentPos = 0;
            setCurrentItem(currentPos, true);
        }
    }

    public class OnPageChangeListenerWarp implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Selections update currentPos only while isLoop is true; otherwise only
            // setCurrentItem or setCurrentPos change it.
            if (isLoop) {
                currentPos = arg0;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

}
