/*
 * Wraps ValueAnimator so callers receive float values and start/end events through an AnimCallback
 * instead of animator listeners.
 */
package com.pribevan.xsb_splash.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.pribevan.xsb_splash.view.AnimCallback;

public class AnimUtils {

  /**
   * 初始化动画
   * @param mStartValue 开始值
   * @param mEndValue 结束值
   * @param time 时长
   * @param callback 回调
   */
  public static void createValueAnim(float mStartValue , float mEndValue , long time , final AnimCallback<Float> callback){
    // For example, createValueAnim(1, 0, 500, cb) runs from 1 down to 0 over 500 ms and passes
    // each value in between to cb.onUpdate.
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(mStartValue,mEndValue).setDuration(time);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // callback may be null; the animation then runs with no effect beyond itself.
        if (null != callback) {
          callback.onUpdate(value);
        }
      }
    });
    valueAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        if (null != callback) {
          callback.onStart();
        }
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // onEnd runs before the cancel below, and callers such as the presenter start their next
        // step from onEnd.
        if (null != callback) {
          callback.onEnd();
        }
        if (animator != null) {
          animator.cancel();
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
      valueAnimator.start();
  }
}
