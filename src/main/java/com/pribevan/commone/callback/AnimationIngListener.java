package com.pribevan.commone.callback;

/**
 * AnimationIngListener
 */

public interface AnimationIngListener {

    /**
     * 返回当前动画进度 index
     */
    void onAnimationIng(int start, int end, int current);
}
