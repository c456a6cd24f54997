/*
 * Draws a ring of eight dots whose size and opacity pulse in a staggered wave, serving as a
 * loading spinner. Each dot has one scale and one alpha ValueAnimator; their update listeners
 * write into scaleFloats and alphas and request a redraw, and onDraw reads those arrays.
 * Animations start when the view is attached or made visible and stop when it is detached or
 * hidden, with stop and destroy moved to the main thread when called from another thread. After
 * destroy the animator list is empty, so later starts do nothing.
 */
package com.pribevan.mvp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * description：加载动画组件
 */
public class DialogLoadingView extends View {
    public final static int ALPHA = 255;
    /**
     * This color has no alpha bits, so the paint alone would draw nothing; onDraw sets each dot's
     * alpha before drawing it.
     */
    public final static int color = 0xAAAAAA;
    public final static float SCALE = 1.0f;
    private Paint mPaint = new Paint();//画笔
    /**
     * Holds two animators per dot in the order scale, alpha, so index 0 is the first dot's scale
     * animator, the one isStarted and isRunning consult.
     */
    ArrayList<ValueAnimator> animators = new ArrayList<>();
    float scaleFloats[] = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE, SCALE, SCALE, SCALE};
    int[] alphas = new int[]{ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA};

    public DialogLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);//实心圆
        mPaint.setAntiAlias(true);// 设置画笔抗锯齿
        onCreateAnimators();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Both operands are ints, so the radius is truncated: a 105-pixel-wide view gives 10, not
        // 10.5.
        float radius = getWidth() / 10;// 圆半径

        for (int i = 0; i < 8; i++) {
            canvas.save();
            // Dots sit on a circle of radius width/2 minus the dot radius so they stay inside the
            // view; with width and height 100 the orbit is 40, dot 0 lands at (90, 50) and dot 2,
            // at 90 degrees, at (50, 90), below the center because y grows downward.
            Point point = circleAt(getWidth(), getHeight(), getWidth() / 2 - radius, i * (Math.PI / 4));// Math.PI / 4  ：八分之一个圆周   2π
            canvas.translate(point.x, point.y);
            // Scaling after translating shrinks each dot around its own center; at the low point
            // 0.1 a radius of 10 draws as 1.
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            mPaint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, mPaint);
            canvas.restore();
        }
    }

    public void startAnimation() {
        if (isStarted()) return;
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).start();
        }
    }

    /**
     * 在主线程中关闭动画
     */
    public void stopAnimationOnMainThread() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) animator.cancel();
            }
        }
    }

    /**
     * 关闭动画[可在子线程中执行]
     */
    public void stopAnimation() {
        if (Looper.getMainLooper() == Looper.myLooper()) {// 主线程执行
            stopAnimationOnMainThread();
        } else {// 子线程执行时post到主线程
            post(new Runnable() {
                @Override
                public void run() {
                    stopAnimationOnMainThread();
                }
            });
        }
    }

    /**
     * 在主线程中结束动画并删除动画
     */
    public void destroyOnMainThread() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    // end jumps to the final value, so the listeners leave each dot at full scale
                    // and alpha before the listeners are removed and the list cleared.
                    animator.end();// 恢复到最后一帧
                    animator.cancel();
                    animator.removeAllUpdateListeners();
                }
            }
            animators.clear();
        }
    }

    /**
     * 结束动画并删除动画
     */
    public void destroy() {
        if (Looper.getMainLooper() == Looper.myLooper()) {// 主线程执行
            destroyOnMainThread();
        } else {// 子线程执行时post到主线程
            post(new Runnable() {
                @Override
                public void run() {
                    destroyOnMainThread();
                }
            });
        }
    }

    public ArrayList<ValueAnimator> onCreateAnimators() {
        // Delays step by 120 ms so each dot trails its neighbour, giving a wave around the ring
        // within each 1000 ms cycle; the last two dots step by 60 ms instead.
        int[] delays = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        for (int i = 0; i < 8; i++) {
            final int index = i;
            // Scale goes 1.0 to 0.1 and back over one second, and alpha below goes 255 to 77 to
            // 255 on the same timing and delay, so size and fade stay in step for each dot.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(SCALE, 0.1f, SCALE);// 缩放动画
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);// -1代表无限循环
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    scaleFloats[index] = (float) animator.getAnimatedValue();
                    postInvalidate();
                }
            });

            ValueAnimator alphaAnim = ValueAnimator.ofInt(ALPHA, 77, ALPHA);// 透明度动画
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(delays[i]);
            alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    alphas[index] = (int) animator.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }

    /**
     * 判断动画是否已开始（以第一个动画为准）
     */
    public boolean isStarted() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;

    }

    /**
     * 判断动画是否正在执行（以第一个动画为准）
     */
    public boolean isRunning() {
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;

    }

    /**
     * 修改可见性控制动画
     * 同时在{@link #onAttachedToWindow()}和{@link #onDetachedFromWindow()}中处理
     */
    @Override
    public void setVisibility(int visibility) {
        // Only real changes act, so repeated VISIBLE calls do not restart the animators and GONE
        // after INVISIBLE does not stop them twice.
        if (getVisibility() != visibility) {// 防止重复设置同一个值
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                stopAnimation();
            } else{
                startAnimation();
            }
        }
    }

    // 获取 相对坐标
    Point circleAt(int width, int height, float radius, double angle) {
        float x = (float) (width / 2 + Math.cos(angle) * radius);
        float y = (float) (height / 2 + Math.sin(angle) * radius);
        return new Point(x, y);
    }

    // 点坐标
    private final class Point {
        public float x;
        public float y;

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
