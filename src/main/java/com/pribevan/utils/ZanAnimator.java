/*
 * Starts three kinds of view animation. The first is XML view animations loaded by resource id.
 * The second is ValueAnimator tweens that write each integer frame into a view's width, height or
 * one margin. The third is a keyframe scale-and-wobble ObjectAnimator. The startAnimation
 * overloads all delegate to the five-argument form, passing -1 for an unset duration and null for
 * an unset listener. animateSize and animateMargin share one pattern: an accelerate-decelerate int
 * animation whose update callback reports progress to an optional listener and pushes the value
 * into the layout params. shake builds its animator but does not start it.
 */
package com.pribevan.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pribevan.commone.callback.AnimationEndListener;
import com.pribevan.commone.callback.AnimationIngListener;
import com.pribevan.commone.listener.WeakAnimationListener;

/**
 * Animation工具类
 * <p>
 */

public class ZanAnimator {

    /**
     * 开始 Animation动画
     *
     * @param context  上下文信息
     * @param view     控件 View 实例
     * @param animResId    动画效果资源 id,如果传入 0,则无效果
     * @param listener 动画监听事件
     * @return 动画 Animation 对象, 如果控件view为空则返回null
     */
    public static Animation startAnimation(@NonNull Context context, View view, int animResId,
                                           @Nullable final AnimationEndListener listener) {
        return startAnimation(context, view, animResId, -1, listener);
    }

    /**
     * 开始 Animation动画
     *
     * @param context  上下文信息
     * @param view        控件 View 实例
     * @param animResId 动画效果资源 id,如果传入 0,则无效果
     * @return 动画 Animation 对象, 如果控件view为空则返回null
     */
    public static Animation startAnimation(@NonNull Context context, View view, int animResId) {
        return startAnimation(context, view, animResId, -1, null);
    }

    /**
     * 开始 Animation动画
     *
     * @param context     上下文信息
     * @param view     控件 View 实例
     * @param animResId    动画效果资源 id,如果传入 0,则无效果
     * @param duration 动画时长
     * @return 动画 Animation 对象, 如果控件view为空则返回null
     */
    public static Animation startAnimation(@NonNull Context context, View view,
                                           int animResId, long duration) {
        return startAnimation(context, view, animResId, duration, null);
    }

    /**
     * 开始 Animation动画
     *
     * @param context     上下文信息
     * @param view     控件 View 实例
     * @param animResId    动画效果资源 id,如果传入 0,则无效果
     * @param duration 动画时长
     * @param listener 动画监听事件
     * @return 动画 Animation 对象, 如果控件view为空则返回null
     */
    public static Animation startAnimation(@NonNull Context context, View view,
                                           int animResId, long duration,
                                           @Nullable final AnimationEndListener listener) {
        if (view == null) {
            return null;
        }
        if (animResId == 0) { //无效果
            return null;
        }
        // Any running animation is cancelled and cleared first, so a second call on the same view
        // replaces the first animation instead of layering on it.
        Animation oldAnimation = view.getAnimation();
        if (oldAnimation != null) { //如果有旧的 Animation动画,需要先取消
            oldAnimation.cancel();
        }
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, animResId);
        view.setAnimation(animation);
        // Only a positive duration overrides the resource's own duration, so the -1 passed by the
        // shorter overloads, or 0, keeps the XML value.
        if (duration > 0) {
            animation.setDuration(duration);
        }
        if (listener != null) {
            animation.setAnimationListener(WeakAnimationListener.wrap(listener));
        }
        animation.start();
        return animation;
    }

    /**
     * 根据传入的宽度或高度, 产生 ValueAnimator 动画效果
     *
     * @param view      控件 View 实例
     * @param dimension 空间的宽度或者高度,用整型值表示。1表示宽度，2表示高度。
     * @param end       终止值
     * @param duration  动画持续时间
     */
    public static ValueAnimator animateSize(final View view, final int dimension, int start, final int end, long duration, @Nullable final AnimationIngListener listener) {
        if (view == null) {
            return null;
        }
        final int start2 = start;
        final int end2 = end;
        // The int animator runs from start to end with ease-in and ease-out. For start 0, end 200
        // and duration 300, the callback receives values rising from 0 to 200 over 300 ms, slower
        // at both ends.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer because the animator was built with ofInt, so
                // the cast unboxes it.
                int value = (int) animation.getAnimatedValue();
                if (listener != null) {
                    // The listener sees each frame's value before the layout params change,
                    // together with the fixed start and end for working out progress.
                    listener.onAnimationIng(start2, end2, value);
                }
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // dimension 1 sets width and 2 sets height; any other value leaves the params as
                // they are, but they are still reassigned and the listener is still notified.
                if (dimension == 1) {
                    params.width = value;
                } else if (dimension == 2) {
                    params.height = value;
                }
                // setLayoutParams makes the view re-measure with the new size; changing the field
                // alone does not trigger a layout pass.
                view.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * 根据传入的宽度或高度, 产生 ValueAnimator 动画效果
     *
     * @param view      控件 View 实例
     * @param dimension 空间的宽度或者高度,用整型值表示。1表示宽度，2表示高度。
     * @param end       终止值
     * @param duration  动画持续时间
     */
    public static void animateSize(final View view, final int dimension, int start, final int end, long duration) {
        // This overload drops the returned animator, so the caller cannot cancel it.
        animateSize(view, dimension, start, end, duration, null);
    }

    /**
     * 根据传入的外边距, 产生 ValueAnimator 动画效果
     *
     * @param view      控件 View 实例
     * @param dimension 外边距的哪个位置,用整型值表示。1表示左，2表示上，3表示右，4表示下。
     * @param end       终止值
     * @param duration  动画持续时间
     */
    public static void animateMargin(final View view, final int dimension, int start, final int end, long duration) {
        animateMargin(view, dimension, start, end, duration, null);
    }

    /**
     * 根据传入的外边距, 产生 ValueAnimator 动画效果
     *
     * @param view      控件 View 实例
     * @param margin    外边距的哪个位置,用整型值表示。1表示左，2表示上，3表示右，4表示下。
     * @param listener  监听器
     * @param end       终止值
     * @param duration  动画持续时间
     */
    public static void animateMargin(final View view, final int margin, int start, final int end, long duration,
                                     @Nullable final AnimationIngListener listener) {
        final int start2 = start;
        final int end2 = end;
        // Same easing as animateSize, but the animator is not returned, so the caller cannot
        // cancel it.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Margins are written only when the view's layout params are MarginLayoutParams;
                // otherwise each frame only notifies the listener and requests layout.
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    // margin 1 to 4 picks left, top, right or bottom; other values change nothing.
                    switch (margin) {
                        case 1:
                            ((ViewGroup.MarginLayoutParams) params).leftMargin = value;
                            break;
                        case 2:
                            ((ViewGroup.MarginLayoutParams) params).topMargin = value;
                            break;
                        case 3:
                            ((ViewGroup.MarginLayoutParams) params).rightMargin = value;
                            break;
                        case 4:
                            ((ViewGroup.MarginLayoutParams) params).bottomMargin = value;
                            break;
                        default:
                            break;
                    }
                }
                if (listener != null) {
                    listener.onAnimationIng(start2, end2, value);
                }
                // The params object is modified in place, so requestLayout is what makes the new
                // margin take effect.
                view.requestLayout();
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static ObjectAnimator shake(View view) {
        // The default xDelta of 4 gives a rotation swing of up to 12 degrees each way.
        return shake(view, 4.0f);
    }

    /** 同 shake：点赞图标的动画 */
    public static ObjectAnimator create(View view) {
        return shake(view);
    }

    public static ObjectAnimator shake(View view, float xDelta) {
        // The scale keyframes grow the view from 1 to 1.25 by 40% of the time, hold there to 50%,
        // and shrink back to 1 by 90%. The same list drives SCALE_X and SCALE_Y, so the view
        // scales uniformly.
        Keyframe kf0 = Keyframe.ofFloat(0, 1);
        Keyframe kf1 = Keyframe.ofFloat(.1f, 1.1f);
        Keyframe kf2 = Keyframe.ofFloat(.2f, 1.15f);
        Keyframe kf3 = Keyframe.ofFloat(.3f, 1.2f);
        Keyframe kf4 = Keyframe.ofFloat(.4f, 1.25f);
        Keyframe kf5 = Keyframe.ofFloat(.5f, 1.25f);
        Keyframe kf6 = Keyframe.ofFloat(.6f, 1.2f);
        Keyframe kf7 = Keyframe.ofFloat(.7f, 1.15f);
        Keyframe kf8 = Keyframe.ofFloat(.8f, 1.1f);
        Keyframe kf9 = Keyframe.ofFloat(.9f, 1);
        Keyframe kfa = Keyframe.ofFloat(1f, 1);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kfa);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kfa);
        Keyframe kfr0 = Keyframe.ofFloat(0, 0);
        // Rotation keyframes swing between -3·xDelta and +3·xDelta degrees from 10% to 90% and end
        // at 0, so the view finishes upright.
        Keyframe kfr1 = Keyframe.ofFloat(.1f, -3f * xDelta);
        Keyframe kfr2 = Keyframe.ofFloat(.2f, -3f * xDelta);
        Keyframe kfr3 = Keyframe.ofFloat(.3f, 3f * xDelta);
        Keyframe kfr4 = Keyframe.ofFloat(.4f, -3f * xDelta);
        Keyframe kfr5 = Keyframe.ofFloat(.5f, 3f * xDelta);
        Keyframe kfr6 = Keyframe.ofFloat(.6f, -3f * xDelta);
        Keyframe kfr7 = Keyframe.ofFloat(.7f, 3f * xDelta);
        Keyframe kfr8 = Keyframe.ofFloat(.8f, -3f * xDelta);
        Keyframe kfr9 = Keyframe.ofFloat(.9f, 3f * xDelta);
        Keyframe kfra = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder pvhr = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                kfr0, kfr1, kfr2, kfr3, kfr4, kfr5, kfr6, kfr7, kfr8, kfr9, kfra);
        // The three property holders share one 400 ms ObjectAnimator. It is returned unstarted, so
        // the caller must call start().
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY,pvhr).setDuration(400);
        return oa;
    }

}
