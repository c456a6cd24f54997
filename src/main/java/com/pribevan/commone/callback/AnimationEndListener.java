/*
 * Callback that receives the animation which has just finished.
 */
package com.pribevan.commone.callback;

import android.view.animation.Animation;

/**
 * AnimationEndListener
 */

public interface AnimationEndListener {
    void onAnimationEnd(Animation animation);
}
