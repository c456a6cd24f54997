package com.pribevan.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** 线形加载条：一条细线从中间向两边展开并淡出，循环播放 */
public class LineProgressBar extends View {

    private final Paint bgPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final int lineColor;
    private final int lineWidth;
    private final int duration;

    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineProgressBar, 0, 0);
        try {
            duration = Math.max(1, a.getInt(R.styleable.LineProgressBar_duration, 1000));
            bgPaint.setColor(a.getColor(R.styleable.LineProgressBar_line_BgColor, Color.TRANSPARENT));
            lineColor = a.getColor(R.styleable.LineProgressBar_line_color, Color.WHITE);
            lineWidth = a.getDimensionPixelSize(R.styleable.LineProgressBar_line_width,
                    (int) (2 * getResources().getDisplayMetrics().density));
        } finally {
            a.recycle();
        }
    }

    public void setMarginBottom(int marginBottom) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = marginBottom;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize(lineWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - lineWidth) / 2f;
        float bottom = top + lineWidth;
        canvas.drawRect(getPaddingLeft(), top, getPaddingLeft() + width, bottom, bgPaint);
        // 当前周期的进度：线由中间展开到全宽，同时透明度降到 0
        float fraction = (SystemClock.uptimeMillis() % duration) / (float) duration;
        float center = getPaddingLeft() + width / 2f;
        float half = width * fraction / 2f;
        linePaint.setColor(lineColor);
        linePaint.setAlpha((int) (Color.alpha(lineColor) * (1 - fraction)));
        canvas.drawRect(center - half, top, center + half, bottom, linePaint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
