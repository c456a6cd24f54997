/*
 * Linear layout whose measured height is at least 32/9 of its width.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HomeMaxHeightLinearLayout extends LinearLayout {
    public HomeMaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division runs first: width 360 gives 40*32 = 1280 and width 100 gives 11*32 =
        // 352. If the offered height is larger it wins; otherwise the computed value replaces it,
        // keeping the parent's mode.
        float height = (widthSize / 9) * 32;
        int finalHeightMeasureSpec = height <= heightSize ? heightSize : (int) height;
        if(heightSize<0)finalHeightMeasureSpec= (int) height;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeightMeasureSpec, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
