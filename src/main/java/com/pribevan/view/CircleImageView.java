/*
 * Clips the image view's drawing to a rounded rectangle that covers its measured size, with the
 * corner radius read from the radios attribute. When that radius is zero or absent, no path or
 * rectangle is created, so the view draws exactly like a plain image view.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.pribevan.utils.LogUtils;

public class CircleImageView extends AppCompatImageView {
    Path mPath;
    float radius;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        radius = array.getDimension(R.styleable.CircleImageView_radios, 0);
        // The path and rectangle exist only for a positive radius; the null path is the flag that
        // onMeasure and onDraw check.
        if(radius>0) {
            src = new RectF();
            mPath = new Path();
        }
        array.recycle();
    }

    private RectF src;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPath != null) {
            LogUtils.logCallback("CircleImageView:" + getMeasuredWidth());
            src.left = 0;
            src.top = 0;
            src.right = getMeasuredWidth();
            src.bottom = getMeasuredHeight();
            mPath.reset();
            // The path is rebuilt on every measure from the measured width, height and the stored
            // radius; for example, a 100×100 view with radius 50 yields a full circle.
            mPath.addRoundRect(src, radius, radius, Path.Direction.CW);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPath != null) {
            // Clipping before super.onDraw confines the image pixels to the rounded path.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }

    public void setRadius(float radios) {
        this.radius = radios;
        invalidate();
    }

}
