/*
 * Animates a ProgressBar toward each reported target and hides it once loading finishes.
 * setTargetProgress animates progress from the bar's current value to each new target over 300 ms.
 * The first target of 100 or more instead sets that value and starts a 1500 ms fade that sweeps
 * progress toward 100, then resets the bar to 0 and hides it. The completed flag links the two
 * paths, and show must be called to make the bar visible and opaque again.
 */
package com.belratix.newssdk.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度条进度动画
 */
public class ProgressAnimator {

    private ProgressBar progressBar;

    private int lastStart = 0;
    private int lastEnd = 0;

    private int animationCount = 0;
    private int tickCount = 0;
    private int maxStep = 10;
    private int minStep = 3;
    /**
     * Set when the fade starts and cleared only when it ends; while it is set, targets of 100 or
     * more take the ordinary animation path instead of restarting the fade.
     */
    private boolean completed = false;
    private int pendingStart = 0;
    private int pendingEnd = 0;

    private List<Integer> startHistory = new ArrayList<Integer>();
    private List<Integer> endHistory = new ArrayList<Integer>();

    public ProgressAnimator(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Restores visibility and full alpha, which the fade leaves at GONE and 0.
     */
    public void show(){
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(1.0f);
    }

    public void setTargetProgress(int progress){
        // Read before any change so each animation starts from where the bar actually is, even in
        // the middle of an earlier animation.
        int currentProgress = progressBar.getProgress();
        if (progress >= 100 && !completed){
            completed = true;
            progressBar.setProgress(progress);
            fadeOut(progressBar.getProgress());
        }else {
            // Earlier animators are not cancelled here, so rapid calls start overlapping
            // animations on the same property.
            animateBetween(progress,currentProgress);
        }
    }

    private void animateBetween(int targetProgress,int startProgress){// 从当前目标值到下一个目标值

        // Animates the bar's progress property through its setter; note that the method takes the
        // target first and the start second.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar,"progress",startProgress,targetProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void fadeOut(final int startValue){// 从当前值到100渐隐
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar,"alpha",1.0f,0.0f);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                // Sweeps progress from startValue to 100 as the alpha fades, e.g. startValue 60 at
                // fraction 0.5 gives 60 + 0.5 * 40 = 80.
                int delta = 100 - startValue;
                int value = (int) (startValue + fraction * delta);
                progressBar.setProgress(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 before hiding means the next show begins with an empty bar, and
                // clearing completed lets a later target of 100 or more fade again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                completed = false;
            }
        });
        animator.start();
    }

}
