/*
 * Lays out bottom-bar tabs in a row aligned to the bottom and keeps one tab checked at a time.
 * Behind the tabs it paints a white strip of bar height with a thin divider above it. The strip
 * can be made transparent. Children are expected to be MainTabView instances, since getChildView
 * casts them.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pribevan.xsb_main.R;

public class MainTabViewGroup extends LinearLayout {
    Paint paint;
    Paint linePaint;
    int lineHeight = 2;
    int bgHeight;
    /**
     * Index of the checked child; -1 until the first click.
     */
    int clickIndex = -1;

    public MainTabViewGroup(Context context) {
        super(context);
        initPaint();
    }

    public MainTabViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MainTabViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainTabViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public void initPaint() {
        this.setGravity(Gravity.BOTTOM);
        bgHeight = (int) (getContext().getResources().getDimension(R.dimen.main_content_paddingBottom));
        // Minimum height leaves room for the strip plus the 2 px divider.
        setMinimumHeight(bgHeight + lineHeight);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.xsb_view_line));
        linePaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Paints before super.dispatchDraw so the children appear on top; the strip fills the
        // bottom bgHeight px and the 2 px line sits just above it, so any taller tab stands above
        // the strip.
        canvas.drawRect(0, height - bgHeight, width, height, paint);

        canvas.drawRect(0, height - bgHeight - 2, width, height - bgHeight, linePaint);
        super.dispatchDraw(canvas);

    }

    /**
     * true makes the strip and line transparent, false restores white and the divider color;
     * invalidate redraws.
     */
    public void setBackground(boolean back) {
        if (back) {
            paint.setColor(getResources().getColor(R.color.transparent));
            linePaint.setColor(getResources().getColor(R.color.transparent));
        } else {
            paint.setColor(getResources().getColor(R.color.white));
            linePaint.setColor(getResources().getColor(R.color.xsb_view_line));
        }
        invalidate();
    }

    public void onChildClick(MainTabView tabView) {
        int currentIndex = this.indexOfChild(tabView);
        // Clicking the checked tab again does nothing; otherwise the old tab is unchecked before
        // the new one is checked.
        if (clickIndex != currentIndex) {
            if(clickIndex != -1)
            getChildView(clickIndex).setCheck(false);
            tabView.setCheck(true);
            clickIndex = currentIndex;
        }

    }

    public MainTabView getChildView(int position) {
        return (MainTabView) getChildAt(position);
    }
}
