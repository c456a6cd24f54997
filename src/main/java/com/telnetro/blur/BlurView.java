/*
 * Blurs whatever the window draws behind this view and sets the result as the view's background.
 * render() asks for a fresh capture and posts a RenderTask on this view's message queue. The task
 * waits until the window's root view is laid out, then draws that root into a bitmap the size of
 * this view, shifted so this view's area lands at the top-left. blur() shrinks that capture by
 * bitmapScale, runs the RenderScript blur intrinsic over it and returns the output bitmap. The
 * RenderScript objects are created lazily and destroyed on detach.
 */
package com.telnetro.blur;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import pribevan.com.realtimeblurview.R;

public class BlurView extends View {
    /**
     * These two defaults are used only when the XML scale or blurRadius attribute is absent.
     */
    private static final float BITMAP_SCALE = 0.4f;//输入用的副本尺寸
    private static final float BLUR_RADIUS = 25f;//模糊半径
    private RenderTask processor;
    private Bitmap inputBitmap;
    private Bitmap outputBitmap;
    private Bitmap processedInput;
    /**
     * render() sets this flag, and blur() clears it once it has rebuilt the scaled input copy.
     */
    private boolean grantRender;//重新开始绘制剪切区域图片
    /**
     * This is the scaled size of the last input copy that was built; a different size forces
     * blur() to rebuild it.
     */
    private int preWidth, preHeight;
    private float bitmapScale;//输入位图的缩放比例
    private float blurRadius;
    private RenderScript rs;
    private ScriptIntrinsicBlur blurScript;
    private RenderListener renderListener;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Both values pass through scale() and blurRadius() so that their clamps apply; for
        // example, scale 1.5 becomes 0.99 and radius 40 becomes 25.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlurView);
        bitmapScale = ta.getFloat(R.styleable.BlurView_scale, BITMAP_SCALE);
        blurRadius = ta.getFloat(R.styleable.BlurView_blurRadius, BLUR_RADIUS);
        scale(bitmapScale)
                .blurRadius(blurRadius);
        ta.recycle();
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the view is shown, this returns true, so touches are consumed here and
                // never reach the views underneath.
                return isShown();
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This does nothing unless the view is already shown.
        render();
    }

    private void render(View rootView) {
        if (rootView == null) {
            return;
        }
        // One task is created and then reused, and it keeps the root view from the first call;
        // onDetachedFromWindow removes this same instance.
        if (processor == null) {
            processor = new RenderTask(rootView);
        }
        post(processor);
    }

    private Bitmap blur(Bitmap src) {
        initRs();
        // For example, a 1080x300 capture at scale 0.4 gives a 432x120 copy.
        int scaledWidth = Math.round(src.getWidth() * bitmapScale);
        int scaledHeight = Math.round(src.getHeight() * bitmapScale);
        //需要重绘、没有输入副本或尺寸变化时，重新生成输入用的缩小副本
        if (grantRender || processedInput == null || scaledWidth != preWidth || scaledHeight != preHeight) {
            preWidth = scaledWidth;
            preHeight = scaledHeight;
            processedInput = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(processedInput);
            canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
                    new Rect(0, 0, scaledWidth, scaledHeight), null);

            // The output is made from the scaled copy, so its size matches the allocation that is
            // copied into it.
            outputBitmap = Bitmap.createBitmap(processedInput);
            grantRender = false;
        }

        Allocation allocationInput = Allocation.createFromBitmap(rs, processedInput, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        // The output allocation shares the input's type, so its size and element format match.
        Allocation allocationOutput = Allocation.createTyped(rs, allocationInput.getType());

        blurScript.setRadius(blurRadius);//进行渲染，分配到像素里！
        blurScript.setInput(allocationInput);
        blurScript.forEach(allocationOutput);
        allocationOutput.copyTo(outputBitmap);
        // Allocations are freed on every pass; only the bitmaps last between calls.
        allocationInput.destroy();
        allocationOutput.destroy();
        return outputBitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the RenderScript context and script, and drops any queued or retrying render
        // task.
        if (rs != null) {
            rs.destroy();//释放资源
        }
        if (blurScript != null) {
            blurScript.destroy();
        }
        removeCallbacks(processor);
        super.onDetachedFromWindow();
    }

    private void initRs() {
        if (rs != null && blurScript != null) {
            return;
        }
        rs = RenderScript.create(getContext());
        blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    }

    public BlurView blurRadius(float radius) {
        // The radius is capped at 25, the upper limit of the blur intrinsic; smaller values pass
        // through unchanged.
        blurRadius = radius > 25 ? 25 : radius;
        return this;
    }


    public BlurView scale(float s) {
        // A scale at or above 1 becomes 0.99.
        bitmapScale = s >= 1 ? 0.99f : s;//图片缩放要小于1
        return this;
    }

    public void render() {
        if (!isShown()) {//不可见时不绘制
            return;
        }
        grantRender = true;
        //拿到最外层的视图，即窗口的DecorView
        View rootView = ((Activity) getContext()).getWindow().getDecorView();
        render(rootView);
    }

    public BlurView addRenderListener(RenderListener listener) {
        this.renderListener = listener;
        return this;
    }

    public void visible() {
        setVisibility(VISIBLE);
        render();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public interface RenderListener {
        void onRender();
    }

    private class RenderTask implements Runnable {
        private View view;

        private RenderTask(View rootView) {
            this.view = rootView;
        }

        @Override
        public void run() {
            Log.e("mandy", "realTimeBlurView run");
            if (!isShown()) {
                return;
            }
            if (!ViewCompat.isLaidOut(view)) {
                // If the root is not laid out yet, the task retries every 100 ms; the isShown
                // check above ends the loop once the view is hidden.
                postDelayed(this, 100);
                return;
            }
            if (inputBitmap == null) {
                // The capture bitmap takes this view's size on the first run and is not resized
                // later.
                inputBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            }
            Canvas inputBitmapCanvas = new Canvas(inputBitmap);
            int[] locOther = new int[2];
            view.getLocationOnScreen(locOther);
            int otherViewX = locOther[0], otherViewY = locOther[1];//最外层视图在屏幕中的位置
            getLocationInWindow(locOther);//获取模糊视图在窗口中的位置
            int selfX = locOther[0], selfY = locOther[1];
            // For example, with the root at (0,0) and this view at (0,200), the canvas moves by
            // (0,-200), so the part of the root under this view is drawn at the bitmap's origin.
            int xRelativeToOtherView = otherViewX - selfX;
            int yRelativeToOtherView = otherViewY - selfY;
            inputBitmapCanvas.translate(xRelativeToOtherView, yRelativeToOtherView);

            view.draw(inputBitmapCanvas);
            Bitmap outputBitmap = blur(inputBitmap);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), outputBitmap);
            ViewCompat.setBackground(BlurView.this, drawable);
            if (renderListener != null) {
                renderListener.onRender();
            }
        }
    }
}
