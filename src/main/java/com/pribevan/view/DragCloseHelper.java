package com.pribevan.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 下拉拖动关闭页面的辅助类（预览页在 dispatchTouchEvent 中调用 handleEvent）
 */
public class DragCloseHelper {
    private static final float MIN_SCALE = 0.4f;   //拖动时内容的最小缩放
    private static final float EXIT_RATIO = 1 / 6f; //拖动超过父布局高度的比例即关闭
    private static final long ANIM_DURATION = 200;

    private final Activity activity;
    private final int touchSlop;
    private View parentV;   //背景层，拖动时背景变透明
    private View childV;    //跟随手指移动、缩放的内容
    private boolean isShareElementMode;
    private DragCloseListener dragCloseListener;

    private float downX, downY;
    private boolean isDragging;
    private boolean isAnimating;

    public DragCloseHelper(Activity activity) {
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setDragCloseViews(View parentV, View childV) {
        this.parentV = parentV;
        this.childV = childV;
    }

    /**
     * 共享元素模式：关闭时交给调用方（onBackPressed 走共享元素返回动画）
     */
    public void setShareElementMode(boolean shareElementMode) {
        isShareElementMode = shareElementMode;
    }

    public void setDragCloseListener(DragCloseListener dragCloseListener) {
        this.dragCloseListener = dragCloseListener;
    }

    /**
     * @return true 表示事件被拖动消费，不再分发给页面
     */
    public boolean handleEvent(MotionEvent event) {
        if (parentV == null || childV == null || isAnimating) return false;
        if (dragCloseListener != null && dragCloseListener.intercept()) {
            if (isDragging) {
                isDragging = false;
                reset();
            }
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isDragging) {   //上次手势没收到抬起，先复位
                    isDragging = false;
                    reset();
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!isDragging) {
                    //向下且以竖直方向为主才开始拖动
                    if (dy <= touchSlop || dy <= Math.abs(dx)) return false;
                    isDragging = true;
                    cancelChildTouch(event);
                    if (dragCloseListener != null) dragCloseListener.dragStart();
                }
                update(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isDragging) return false;
                isDragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getY() - downY > parentV.getHeight() * EXIT_RATIO) {
                    close();
                } else {
                    reset();
                }
                return true;
            default:
                return isDragging;
        }
    }

    /** 拖动中：内容跟随手指并缩小，背景变透明 */
    private void update(float dx, float dy) {
        float alpha = 1 - progress(dy);
        float scale = Math.max(alpha, MIN_SCALE);
        childV.setTranslationX(dx);
        childV.setTranslationY(dy);
        childV.setScaleX(scale);
        childV.setScaleY(scale);
        setBackgroundAlpha(alpha);
        if (dragCloseListener != null) dragCloseListener.dragging(alpha);
    }

    private float progress(float dy) {
        return Math.max(0f, Math.min(1f, dy / Math.max(parentV.getHeight(), 1)));
    }

    private void setBackgroundAlpha(float alpha) {
        Drawable background = parentV.getBackground();
        if (background != null) background.mutate().setAlpha((int) (alpha * 255));
    }

    /** 拖动开始后，给已按下的子 View 发 CANCEL，避免点击/长按 */
    private void cancelChildTouch(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        activity.getWindow().superDispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** 未达到关闭距离：动画回到原位 */
    private void reset() {
        isAnimating = true;
        childV.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(ANIM_DURATION)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setBackgroundAlpha(1 - progress(childV.getTranslationY()));
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        childV.animate().setUpdateListener(null);
                        isAnimating = false;
                        setBackgroundAlpha(1);
                        if (dragCloseListener != null) dragCloseListener.dragCancel();
                    }
                }).start();
    }

    /** 达到关闭距离：共享元素模式交给调用方关闭，否则滑出后自行 finish */
    private void close() {
        if (isShareElementMode) {
            if (dragCloseListener != null) dragCloseListener.dragClose(true);
            else activity.onBackPressed();
            return;
        }
        isAnimating = true;
        childV.animate().translationY(parentV.getHeight()).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        isAnimating = false;
                        if (dragCloseListener != null) dragCloseListener.dragClose(false);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }).start();
    }

    public interface DragCloseListener {
        /** 返回 true 时不处理拖动 */
        boolean intercept();

        /** 开始拖动 */
        void dragStart();

        /** 拖动中，alpha 为背景透明度 1~0 */
        void dragging(float alpha);

        /** 松手未达到关闭距离，已回到原位 */
        void dragCancel();

        /** 达到关闭距离；isClose 为 true 时由调用方关闭页面（共享元素模式），false 时 helper 已自行 finish */
        void dragClose(boolean isClose);
    }
}
