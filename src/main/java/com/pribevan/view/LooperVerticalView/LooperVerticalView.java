/*
 * Cycles through an adapter's items vertically inside a FrameLayout with two child views that take
 * turns: one slides up out of sight while the other, filled with the next item, slides in from
 * below. curTipIndex counts the items bound so far, and its parity tells which child receives the
 * next item. When a slide-in ends, its listener starts the next swap, so the loop keeps running
 * once start() has begun it. With looper set to false before setup, each entry point returns
 * without doing anything.
 */
package com.pribevan.view.LooperVerticalView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class LooperVerticalView extends FrameLayout {
    public LooperVerticalView(Context context) {
        super(context);
    }

    public LooperVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LooperVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 充当两个子集的显示容器
     */
    View tip_in, tip_out;
    int curTipIndex = 0;
    public boolean isInit = false;
    LooperAdapter adapter;
    Animation anim_out, anim_in;
    public boolean isStart;

    public void setLooper(boolean looper) {
        this.looper = looper;
    }

    boolean looper = true;

    /**
     * 条目适配器
     */
    public void setAdapter(LooperAdapter adapter) {
        if (!looper)
            return;
        this.adapter = adapter;
        removeAllViews();

        if (adapter != null) {
            adapter.setLooperVerticalView(this);
        }
        // Children and animations are built only here or in start(), and isInit stops them being
        // built twice.
        if (adapter != null && adapter.getSize() > 0 && !isInit) {
            isInit = true;
            this.initTipFrame();
            this.initAnimation();
        }
    }


    public void start() {
        if (!looper)
            return;
        if (!isInit) {
            isInit = true;
            this.initTipFrame();
            this.initAnimation();
        }
        // isStart stops a second call from running a parallel loop; onDetachedFromWindow clears
        // it, so reattaching starts the loop again.
        if (isStart || tip_in == null || tip_out == null || adapter == null || adapter.getSize() <= 0)
            return;
        isStart = true;
        tip_in.clearAnimation();
        tip_in.clearAnimation();
        // Worked start: tip_out gets item 0 and curTipIndex becomes 1; the odd branch then fills
        // tip_in with item 1 and slides it in while tip_out slides out.
        this.updateTip(tip_out);
        this.updateTipAndPlayAnimation();
    }

    private void initTipFrame() {
        if (!looper)
            return;
        //初始化显示容器
        tip_out = newTextView();
        tip_in = newTextView();
        if (tip_in != null)
            this.addView(tip_in);
        if (tip_out != null)
            this.addView(tip_out);
    }

    private View newTextView() {
        if (!looper)
            return null;
        if (adapter != null) {
            if (adapter.getSize() == 0) return null;
            return adapter.getView(getContext(), this);
        }
        return null;
    }

    private void initAnimation() {
        if (!looper)
            return;
        if (adapter == null)
            return;
        // Offsets are fractions of the view's own height: 0 to -1 moves a view up by its full
        // height, and 1 to 0 brings it in from one height below.
        anim_out = this.newAnimation(0f, -1f);
        anim_in = this.newAnimation(1f, 0f);
        if (anim_in != null) {
            anim_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the incoming animation has a listener, so each finished slide-in starts
                    // the next swap.
                    updateTipAndPlayAnimationWithCheck();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private Animation newAnimation(float fromYValue, float toYValue) {
        if (adapter == null)
            return null;
        if (!looper)
            return null;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);//位移动画
        animation.setDuration(adapter.getANIM_DURATION());
        animation.setStartOffset(adapter.getANIM_DELAYED_MILLIONS());
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    long lastTimeMillis;

    private void updateTipAndPlayAnimationWithCheck() {
        if (adapter == null)
            return;
        if (!looper)
            return;
        // An end callback that arrives within 1000 ms of the last accepted one is ignored.
        if (System.currentTimeMillis() - lastTimeMillis < 1000)
            return;
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }

    private void updateTipAndPlayAnimation() {
        if (adapter.getSize() == 0)
            return;
        if (!looper)
            return;
        View _tipFrame = null;
        // Even count means tip_in holds the item on screen. With 3 items, tip_out then gets item 2
        // and the next round gives tip_in item 0 again.
        if (curTipIndex % 2 == 0) {//此时显示的是tip_in,所以接下来显示tip_out
            this.updateTip(tip_out);

            tip_in.startAnimation(anim_out);
            tip_out.startAnimation(anim_in);
            _tipFrame = tip_in;
        } else {//此时显示的是tip_out,所以接下来显示tip_in
            this.updateTip(tip_in);

            tip_out.startAnimation(anim_out);
            tip_in.startAnimation(anim_in);
            _tipFrame = tip_out;
        }
        this.bringChildToFront(_tipFrame);
    }

    private void updateTip(View tipFrame) {
        if (adapter.getSize() == 0)
            return;
        if (!looper)
            return;
        // The post-increment both picks the item and flips the parity read by
        // updateTipAndPlayAnimation; with 3 items the order is 0, 1, 2, 0, 1.
        int index = curTipIndex++ % adapter.getSize();
        adapter.setViewData(adapter.getData().get(index), tipFrame, index);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on attach means a view declared in a layout begins looping once it is shown.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isStart = false;
    }
}
