/*
 * Wraps a screen in a SlidingPaneLayout so it can be swiped away from the left edge: a mask view
 * is child 0, the inflated content is child 1, and the content slides over to reveal the mask.
 * Touches are handled only when the gesture began within touchLeftOffset of the left edge and no
 * child has turned interception off. The factory zeroes the library's overhang size and installs a
 * slide listener that fades the mask and forwards events to an OnSwipeBackListener.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 支持从左侧边缘滑动返回的SlidingPaneLayout
 * {@link #onInterceptTouchEvent(MotionEvent)}从父布局向子布局执行
 * {@link #onTouchEvent(MotionEvent)}从子布局向父布局执行
 * 当{@link #onInterceptTouchEvent(MotionEvent)}返回true之后，子布局将收不到{@link MotionEvent#ACTION_CANCEL}和
 * {@link MotionEvent#ACTION_UP}事件，将自己处理。
 */
public class MySlidingPaneLayout extends SlidingPaneLayout {
    OnSwipeBackListener listener;
    /**
     * Recomputed on every ACTION_DOWN in dispatchTouchEvent, so the decision holds for the whole
     * gesture that follows.
     */
    boolean isIntercept;// 是否拦截滑动事件
    private boolean isInterceptChild = true;// 子中是否拦截滑动事件
    public float touchLeftOffset;//滑动距离左边的距离

    public static MySlidingPaneLayout getMySlidingPaneLayout(Context context) {
        MySlidingPaneLayout slidingPaneLayout = new MySlidingPaneLayout(context);
        try {
            // Reflection on the library's private field; if the lookup or set fails, the stack
            // trace is printed and the layout keeps its default overhang.
            Field ui = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
            ui.setAccessible(true);
            ui.set(slidingPaneLayout, 0);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The listener reaches the layout through a WeakReference, so it does not by itself keep
        // the layout reachable.
        slidingPaneLayout.setPanelSlideListener(new MySimplePanelSlideListener(new WeakReference<>(slidingPaneLayout)));
        return slidingPaneLayout;
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public MySlidingPaneLayout(Context context) {
        super(context);
        touchLeftOffset = context.getResources().getDimension(R.dimen.MySlidingPaneLayout_touchLeftOffset);
    }

    public MySlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchLeftOffset = context.getResources().getDimension(R.dimen.MySlidingPaneLayout_touchLeftOffset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Takes dp and converts to pixels, while the int overload below takes pixels as given, so
     * setTouchLeftOffset(20) and setTouchLeftOffset(20f) differ by the density factor.
     */
    public void setTouchLeftOffset(float touchLeftOffset) {
        this.touchLeftOffset = dip2px(getContext(), touchLeftOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both flags must be true before the library sees the event; otherwise it is neither
        // intercepted here nor handled in onTouchEvent.
        return isIntercept && isInterceptChild && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isIntercept && isInterceptChild && super.onTouchEvent(ev);
    }

    /**
     * 子view拦截滑动事件
     *
     * @param intercept 是否拦截
     */
    public void setIntercept(boolean intercept) {
        isInterceptChild = intercept;
    }

    /**
     * 此方法先于{@link #onInterceptTouchEvent(MotionEvent)}和{@link #onTouchEvent(MotionEvent)}执行
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        float x = ev.getX();
        ev.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // With a 40-pixel offset, a gesture starting at x = 30 is eligible for swipe-back and
            // one starting at x = 50 is left to the children.
            isIntercept = x < touchLeftOffset;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setTouchLeftOffset(int touchLeftOffset) {
        this.touchLeftOffset = touchLeftOffset;
    }

    public MySlidingPaneLayout setListener(OnSwipeBackListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 添加背景遮罩和由layoutResID生成的内容view
     */
    public MySlidingPaneLayout addView(int layoutResID, boolean isTranslucent) {
        final Context context = getContext();
        // -1 is MATCH_PARENT for both sides; the same params object is shared by the mask and the
        // content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        View masking = new View(context);
        // 背景遮罩
        masking.setLayoutParams(params);
        // Transparent mask when the caller wants a see-through backdrop, otherwise about 80%
        // opaque black behind the content.
        masking.setBackgroundColor(isTranslucent ? 0x00000000 : 0xCC000000);
        addView(masking, 0);

        // Inflating with a null root drops the XML root's layout params, which is why params are
        // set on the view explicitly below.
        View view = LayoutInflater.from(context).inflate(layoutResID, null, false);
        // 16以上 且 设置fitsSystemWindows="true" 的View，应该设置状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // getFitsSystemWindows exists from API 16 on, hence the version check around it.
            if (view.getFitsSystemWindows() && context instanceof BaseActivity) {
                ((BaseActivity) context).setWindowStatusBarColor(R.color.statusBarColor);
            }
        }
        view.setLayoutParams(params);
        addView(view, 1);
        if (view.getBackground() == null) {
            view.setBackgroundColor(context.getResources().getColor(R.color.color_normal_bg));// 设置默认背景
        }
        // 设置透明阴影色0
        setSliderFadeColor(0);
        return this;
    }

    @Override
    public boolean isInEditMode() {
        return true;// 在这里将此View当做普通的View
    }

    public static class MySimplePanelSlideListener extends SimplePanelSlideListener {
        private final WeakReference<MySlidingPaneLayout> wrf;
        boolean isTranslucent;

        private MySimplePanelSlideListener(WeakReference<MySlidingPaneLayout> wrf) {
            this.wrf = wrf;
        }

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            MySlidingPaneLayout slidingPaneLayout = wrf.get();
            if (slidingPaneLayout != null) {// 获取到控制授权
                // isTranslucent is never reset, so tryCaptureViewListener fires once per listener
                // instance, on the first slide event.
                if (!isTranslucent) {// 首次滑动时通知外层处理
                    slidingPaneLayout.tryCaptureViewListener(panel);
                    isTranslucent = true;
                }
                // 控制阴影区域的透明度
                slidingPaneLayout.getChildAt(0).setAlpha(1 - slideOffset);
                if (slidingPaneLayout.listener != null) {
                    slidingPaneLayout.listener.onPanelSlide(panel, slideOffset);
                }
            }
        }

        @Override
        public void onPanelOpened(View panel) {
            MySlidingPaneLayout slidingPaneLayout = wrf.get();
            if (slidingPaneLayout != null && slidingPaneLayout.listener != null) {
                slidingPaneLayout.listener.onPanelOpened(panel);
            }
        }
    }

    public void tryCaptureViewListener(View panel) {
        if (listener != null) {
            listener.tryCaptureViewListener(panel);
        }
    }

    public interface OnSwipeBackListener {
        /**
         * 获取到控制授权
         * 可在这里进行状态栏的设置
         */
        void tryCaptureViewListener(View capturedChild);

        /**
         * This callback occurs when the user uncovers
         * the panel to a fully opened state.
         */
        void onPanelOpened(View panel);

        /**
         * @param panel       The child view that was moved
         * @param slideOffset The new offset of this sliding pane within its range, from 0-1
         */
        void onPanelSlide(View panel, float slideOffset);
    }
}
