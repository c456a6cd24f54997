/*
 * Adapts an AnimationEndListener to Animation.AnimationListener while holding it only weakly, so a
 * running animation does not keep the listener alive. Instances come from wrap. Only the end event
 * is forwarded and start and repeat are ignored; once the listener has been garbage-collected, the
 * end event is dropped as well.
 */
package com.pribevan.commone.listener;

import android.view.animation.Animation;

import com.pribevan.commone.callback.AnimationEndListener;
import com.pribevan.utils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * WeakAnimationListener  for base weak reference behavior;
 */
public class WeakAnimationListener implements Animation.AnimationListener {

    private final WeakReference<AnimationEndListener> ref;

    private WeakAnimationListener(WeakReference<AnimationEndListener> listener) {
        this.ref = listener;
    }

    /**
     * Wraps the given listener with a weak listener instance.
     */
    public static WeakAnimationListener wrap(final AnimationEndListener listener) {
        return new WeakAnimationListener(ViewUtils.weakRef(listener));
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (ref.get() != null) {
            ref.get().onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
