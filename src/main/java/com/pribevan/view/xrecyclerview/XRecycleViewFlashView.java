/*
 * Shows an AnimationDrawable in two modes. start and stop play the whole animation, while
 * setProgress shows a single frame picked from a progress value. imgCount caches the frame count
 * and is kept in step whenever the drawable is adopted. Only the XML constructor adopts a drawable
 * automatically; a view built from code needs setImageAndAnimation first, or every other method
 * does nothing.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 封装ImageView,用于下拉刷新和上拉加载的图标动画,属于被动动画
 */

public class XRecycleViewFlashView extends AppCompatImageView {

    AnimationDrawable animationDrawable;
    /**
     * 图片总数,用于设置刷新和下拉的进度
     */
    int imgCount;
    /**
     * 为false时不根据进度设置图标
     */
    boolean isNeedSetProgress=true;

    public XRecycleViewFlashView(Context context) {
        super(context);
    }

    public XRecycleViewFlashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
          // Adopts an AnimationDrawable given as the XML image source.
          initAnimationDrawable();
    }

    /**
     * 设置是否需要根据进度设置图标
     */
    public void setNeedSetProgress(boolean isNeedSetProgress) {
        this.isNeedSetProgress = isNeedSetProgress;
    }

    public void initAnimationDrawable(){
        Drawable drawable = getDrawable();
        // Adopts a drawable only once; later images set on the view are not picked up here.
        if (animationDrawable==null&&drawable instanceof AnimationDrawable){
            animationDrawable = (AnimationDrawable) drawable;
            imgCount=animationDrawable.getNumberOfFrames();
        }
    }


    /**
     * 开始动画播放
     */
    public void start() {
        if (animationDrawable != null) {
            if (getVisibility() == GONE) {
                return;
            }
            if (animationDrawable.isRunning()){
                return;
            }
            // Reinstalls the whole animation, because setProgress may have replaced the image with
            // a single frame.
            setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
    }

    /**
     * 停止动画播放
     */
    public void stop() {
        if (animationDrawable == null) {
            return;
        }
        animationDrawable.stop();
        clearAnimation();
    }


    /**
     * 设置刷新进度
     */
    public void setProgress(int progress, int max){
        if (animationDrawable==null||imgCount==0){
            return;
        }
        if (!isNeedSetProgress){
            return;
        }
        int des=12;
        // Integer arithmetic. For progress 72, max 120 and 10 frames: (72-12)/(120/10) = 60/12,
        // which selects frame 5. max must be at least imgCount, or the divisor is zero and an
        // ArithmeticException is thrown.
        int index = (progress-des)/(max/imgCount);
        // Progress below 12 maps to the first frame; progress past max maps to the last.
        if (index<0){
            index =0;
        }else if (index>=imgCount){
            index=imgCount-1;
        }
        setImageDrawable(animationDrawable.getFrame(index));
    }

    /**
     * 设置动画资源
     */
    public void setImageAndAnimation(AnimationDrawable animationDrawable){
        if (animationDrawable==null){
            return;
        }
        // Stores the new animation and recounts its frames without displaying it; start or
        // setProgress shows it.
        this.animationDrawable=animationDrawable;
        imgCount=animationDrawable.getNumberOfFrames();
    }

}
