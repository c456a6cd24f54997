/*
 * A vertical LinearLayout holding a top view and a body view that acts as nested-scrolling parent,
 * scrolling itself between 0 and mMaxScrollHeight before the scrolling child moves. onMeasure
 * sizes both children from the body's natural height, bounded by mMinHeight and mMaxHeight, and
 * derives mMaxScrollHeight from it. onNestedPreScroll consumes drags within that range, and
 * onNestedPreFling animates to either end with a ValueAnimator. isBottom reports an offset of 0
 * and isTop an offset of mMaxScrollHeight.
 */
package com.pribevan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.pribevan.utils.ScreenUtils2;

/**
 * 描述：图集嵌套滚动布局
 */
public class PicNestedScrollLayout extends LinearLayout implements NestedScrollingParent
{

    private NestedScrollingParentHelper mParentHelper;
    private View mTop, mBody;
    private int mMaxHeight;//布局的最大高度
    private int mMinHeight;//布局的最小高度
    private int bodyHeight;
    /**
     * Largest scroll offset, recomputed on each measure; 0 means the layout does not scroll.
     */
    private int mMaxScrollHeight;
    /**
     * Running settle animation; a new drag or fling ends it first so the two do not both move the
     * offset.
     */
    private ValueAnimator mScrollAnimator;

    private boolean mIsFling;

    public PicNestedScrollLayout(Context context) {
        super(context);
        init();
    }

    public PicNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicNestedScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // Defaults are half the screen height and 150 dp; the setters only take effect at the next
        // measure, which reads these fields.
        mMaxHeight = ScreenUtils2.getScreenHeight(getContext())/2;
        mMinHeight = ScreenUtils2.dp2px(getContext(),150);
        setOrientation(VERTICAL);
        mParentHelper = new NestedScrollingParentHelper(this);
    }

    /*底部*/
    public boolean isBottom()
    {
        return getScrollY() == 0;
    }

    /*顶部*/
    public boolean isTop()
    {
        return getScrollY() == mMaxScrollHeight;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Child 0 is the top view and child 1 is the body.
        mTop = getChildAt(0);
        mBody = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        bodyHeight = mBody.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measurement assumes offset 0, so any scroll is reset before re-measuring.
        if (getScrollY() > 0)
        {
            scrollTo(0, 0);
        }
        // The body is measured unconstrained first to learn its natural height.
        mBody.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        bodyHeight = mBody.getMeasuredHeight();
        // E.g. with max 1000 and min 450 px: a 300 px body gives a zero-height top and no
        // scrolling; a 1200 px body caps the layout at 1000 with a 550 px top and range; a 700 px
        // body gives a 250 px top and range.
        if (bodyHeight < mMinHeight)
        {
            mMaxScrollHeight = 0;
            mTop.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            mBody.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(mMinHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), bodyHeight);
        }
        else if (bodyHeight >= mMaxHeight)
        {
            mMaxScrollHeight = mMaxHeight - mMinHeight;
            mTop.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(mMaxHeight-mMinHeight, MeasureSpec.EXACTLY));
            mBody.getLayoutParams().height = mMaxHeight;
            mBody.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), mMaxHeight);
        }
        else
        {
            mMaxScrollHeight = bodyHeight - mMinHeight;
            mTop.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(bodyHeight-mMinHeight, MeasureSpec.EXACTLY));
            mBody.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(bodyHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), bodyHeight);
        }
    }

    public int getTopViewHeight()
    {
        return mTop.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes)
    {
        // Accepts every nested scroll, on any axis, from any child.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes)
    {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public int getNestedScrollAxes()
    {
        return mParentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed)
    {
        if (mScrollAnimator != null && mScrollAnimator.isStarted())
        {
            mScrollAnimator.end();
        }
        // Takes the whole dy when canScroll allows, leaving none for the child, and the checks
        // below keep the offset within 0 to mMaxScrollHeight; e.g. offset 240, range 250 and dy 30
        // scroll to 270, which is set back to 250.
        if (canScroll(target, dy))
        {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
        if(getScrollY() > mMaxScrollHeight)
        {//防止滚动超出最大范围
            scrollTo(0,mMaxScrollHeight);
        }
        if(getScrollY() < 0)
        {
            scrollTo(0,0);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY)
    {
        if (mScrollAnimator != null && mScrollAnimator.isStarted())
        {
            mScrollAnimator.end();
        }
        mIsFling = true;
        // A downward fling settles to offset 0 only once the child is at its top, and an upward
        // fling settles to the full range while any range remains. Returning true consumes the
        // fling, so the child does not fling.
        if (velocityY < 0 && !target.canScrollVertically(-1) && getScrollY() > 0)
        {//惯性向下
            autoSmoothToBottom();
            return true;
        }
        else if (velocityY > 0 && mMaxScrollHeight - getScrollY() > 0)
        {//惯性向上
            autoSmoothToTop();
            return true;
        }
        return false;
    }

    @Override
    public void onStopNestedScroll(View target)
    {
        mParentHelper.onStopNestedScroll(target);
        mIsFling = false;
    }

    public void autoSmoothToTop()
    {
        if (getScrollY() != mMaxScrollHeight)
        {
            smoothScrollTo(mMaxScrollHeight );
        }
    }

    public void autoSmoothToBottom()
    {
        if (getScrollY() != 0)
        {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int targetY)
    {
        if (getScrollY() == targetY)
        {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), targetY);
        mScrollAnimator.setInterpolator(new DecelerateInterpolator());
        // Duration scales with distance, 500 ms for the full range; e.g. 125 px of a 500 px range
        // gives 500*125/500 = 125 ms, with integer division truncating.
        int duration = 500 * Math.abs(getScrollY() - targetY)/mMaxScrollHeight;
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                int y = (Integer) animation.getAnimatedValue();
                scrollTo(0, y);
            }
        });
        mScrollAnimator.start();
    }

    /**
     * 根据dy判断自己是否需要滚动
     */
    private boolean canScroll(View target, int dy)
    {
        // A positive dy scrolls the layout toward mMaxScrollHeight until it is reached; a
        // non-positive dy scrolls it back only when the child cannot scroll up any further, so the
        // child's content unwinds first.
        boolean down = (dy > 0 && getScrollY() < mMaxScrollHeight);//向下滚动
        boolean up = (dy <= 0 && getScrollY() >= 0 && (!target.canScrollVertically(-1)));//UI向上滚动
        return down || up;
    }

    public int getmMaxHeight() {
        return mMaxHeight;
    }

    public void setmMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    public int getmMinHeight() {
        return mMinHeight;
    }

    public void setmMinHeight(int mMinHeight) {
        this.mMinHeight = mMinHeight;
    }
}
