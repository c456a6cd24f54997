package com.pribevan.xsb_mine.widget;

import android.animation.ValueAnimator;

/**
 * 卡片拖动：下拉最多 maxDrag，越往下阻力越大（阻尼距离见 setDistance），松手回弹；
 * 内容超出容器时可上推。每次位移都通过 ParallaxListener 通知头部做视差
 */
public class CardParallaxAnimator implements CardDragView.DragListener {
    private final CardDragView mCard;
    private final float mMaxDrag;
    private final float mMinTranslation;
    private final ParallaxListener mListener;
    private float mDistance;

    /**
     * @param parentHeight  卡片所在容器的高
     * @param maxDrag       最大下拉距离
     * @param contentHeight 卡片内容的高
     */
    public CardParallaxAnimator(CardDragView card, int parentHeight, float maxDrag, float contentHeight, ParallaxListener listener) {
        mCard = card;
        mMaxDrag = maxDrag;
        mMinTranslation = Math.min(0, parentHeight - card.getTop() - contentHeight);
        mListener = listener;
        mDistance = maxDrag;
        card.setDragListener(this);
    }

    public CardParallaxAnimator setDistance(float distance) {
        mDistance = distance;
        return this;
    }

    @Override
    public void onDrag(float dy) {
        float translation = mCard.getTranslationY();
        if (dy > 0 && translation > 0) {
            dy *= Math.max(0, 1 - translation / mDistance);
        }
        moveTo(Math.max(mMinTranslation, Math.min(mMaxDrag, translation + dy)));
    }

    @Override
    public void onRelease() {
        if (mCard.getTranslationY() <= 0) return;
        ValueAnimator animator = ValueAnimator.ofFloat(mCard.getTranslationY(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(float translation) {
        float parallax = translation - mCard.getTranslationY();
        mCard.setTranslationY(translation);
        if (parallax != 0 && mListener != null) mListener.onParallax(parallax);
    }

    public interface ParallaxListener {
        void onParallax(float parallax);
    }
}
