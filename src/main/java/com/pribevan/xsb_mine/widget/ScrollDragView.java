package com.pribevan.xsb_mine.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 我的页滚动容器：在顶部继续下拉时放大头部背景、下移头部内容，松手回弹
 */
public class ScrollDragView extends ScrollView {
    private View mHeader, mHeaderBg, mHeaderContent;
    private float mLastY = -1;
    private float mDrag;

    public ScrollDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param header        头部（下拉距离以其高度为限）
     * @param headerBg      放大的背景
     * @param headerContent 下移的内容
     */
    public void setDragViews(View header, View headerBg, View headerContent) {
        mHeader = header;
        mHeaderBg = headerBg;
        mHeaderContent = headerContent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader != null && mHeader.getHeight() > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = mLastY < 0 ? 0 : ev.getRawY() - mLastY;
                    mLastY = ev.getRawY();
                    if (getScrollY() == 0 && (dy > 0 || mDrag > 0)) {
                        setDrag(Math.max(0, Math.min(mHeader.getHeight(), mDrag + dy / 2)));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = -1;
                    if (mDrag > 0) {
                        ValueAnimator animator = ValueAnimator.ofFloat(mDrag, 0);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setDrag((Float) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setDrag(float drag) {
        mDrag = drag;
        float scale = 1 + drag / mHeader.getHeight();
        mHeaderBg.setPivotY(0);
        mHeaderBg.setScaleX(scale);
        mHeaderBg.setScaleY(scale);
        mHeaderContent.setTranslationY(drag / 2);
    }
}
