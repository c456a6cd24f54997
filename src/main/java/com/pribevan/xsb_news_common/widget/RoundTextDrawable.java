/*
 * A Drawable that paints a short label inside a rounded rectangle. The constructor prepares a text
 * paint and a fill-or-stroke background paint. setTextSize derives the label's font size,
 * setBounds sizes the rectangle from the measured text width, and draw paints the rounded path and
 * centers the text in it. rectF stays null until a setBounds method runs, and draw paints nothing
 * before that. The current typeface is re-read from FontManager on each measure and draw.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextPaint;

import com.pribevan.utils.FontManager;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;

public class RoundTextDrawable extends Drawable {
    private String text;
    private Paint mPaint;
    private Paint mBg_Paint;

    public RoundTextDrawable(Context context, String text, int tag_bgColor, int textColor, float r,boolean stroke) {
        // This resource decides whether every corner uses the same radius.
        news_isListTagSameRadio = context.getResources().getBoolean(R.bool.news_isListTagSameRadio);
        this.context = context;
        radio = r;
        this.text = text;
        // The label size starts at 10dp until setTextSize replaces it.
        nowTextSize = ScreenUtils2.dp2px(context, 10F);
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(textColor);
        mPaint.setTextSize(nowTextSize);
        Typeface fontTypeFace = FontManager.getInstance(context.getApplicationContext())
                .getCurrentTypeface();
        if (fontTypeFace != null) {
            mPaint.setTypeface(fontTypeFace);
        }
        mBg_Paint = new Paint();
        mBg_Paint.setAntiAlias(true);
        mBg_Paint.setStyle(stroke?Paint.Style.STROKE:Paint.Style.FILL);
        mBg_Paint.setColor(tag_bgColor);
    }
    float radio = 3.0F;

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // For text width 40 and left 0, rectF becomes (0, 8, 70, nowTextSize + 25) and the stored
        // bounds become (0, 8, 90, 0).
        rectF = new RectF(left, 8, getTextWidth() + 30, (nowTextSize + 25));
        float bounds_bottom = 50 + getTextWidth() - left;
        super.setBounds(0, 8, (int) bounds_bottom, 0);
    }

    /**
     * textSize is the full size given to setTextSize, so that must be called first; otherwise the
     * rect's bottom is 0. For width 40 and size 42, rectF is (2, 7, 70, 42) and the bounds width
     * is 90.
     */
    public void setBounds() {
        float textWidth = getTextWidth();
        rectF = new RectF(2, 7, (textWidth + 30), textSize);
        float bounds_bottom = 50 + textWidth;
        super.setBounds(0, 0, (int) bounds_bottom, 0);
    }

    //设置是否统一圆角半径
    private boolean news_isListTagSameRadio;
    private final Path mPath = new Path();
    private Context context;
    float textSize;
    private float nowTextSize = 40.0F;

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (rectF != null) {
            // The radii are four x/y pairs clockwise from the top-left. When the flag is false,
            // the top-right corner gets three times the radius.
            float[] radios = {radio, radio, news_isListTagSameRadio? radio : radio * 3, news_isListTagSameRadio? radio : radio * 3, radio, radio, radio, radio};
            mPath.addRoundRect(rectF, radios, Path.Direction.CW);
            canvas.drawPath(mPath, mBg_Paint);//画框
            // The text is centered horizontally: half the rect width minus half the text width.
            // For a rect 70 wide and text 40 wide, m is 15, so the text is drawn at x = 18. n
            // places the baseline at the vertical middle plus half the font size.
            float m = (rectF.right - rectF.left) / 2 - getTextWidth() / 2;
            float n = (rectF.bottom - rectF.top) / 2 + (nowTextSize / 2);
            Typeface fontTypeFace = FontManager.getInstance(context.getApplicationContext())
                    .getCurrentTypeface();
            if (fontTypeFace != null) {
                mPaint.setTypeface(fontTypeFace);
            }
            canvas.drawText(text, m + 3, n + 1.5f, mPaint);//居中
        }
    }


    public void setTextSize(float size) {
        textSize = size;
        // The font is 8 px smaller than the given size when that size is at most the
        // news_homeHeaderBannerTitleTextSize dimension, otherwise 16 px smaller. For example, 30
        // at or below it gives 22.
        nowTextSize = size - (size <= XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.news_homeHeaderBannerTitleTextSize) ? 8 : 16);
        mPaint.setTextSize(nowTextSize);
    }

    public void setText(String text) {
        String linText = text == null ? "" : text;
        if (!linText.equals(this.text)) {
            invalidateSelf();
        }
    }

    private RectF rectF;

    /**
     * The width depends on the font, so the current typeface is applied before measuring.
     */
    private float getTextWidth() {
        Typeface fontTypeFace = FontManager.getInstance(context.getApplicationContext())
                .getCurrentTypeface();
        if (fontTypeFace != null) {
            mPaint.setTypeface(fontTypeFace);
        }
        return mPaint.measureText(text);
    }

    @Override
    public int getIntrinsicWidth() {
        // Before any setBounds call there is no rect, so fixed sizes of 100 by 60 are reported.
        if (rectF == null) {
            return 100;
        }
        return (int) (rectF.right - rectF.left);
    }

    @Override
    public int getIntrinsicHeight() {
        if (rectF == null) {
            return 60;
        }
        return (int) (rectF.bottom - rectF.top);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter apply only to the text paint, not to the background paint.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
