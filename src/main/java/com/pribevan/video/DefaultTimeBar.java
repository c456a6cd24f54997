package com.pribevan.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/** 时间条：画出已播放/已缓冲/未播放三段和拖动点，可拖动定位（同 ExoPlayer 的 DefaultTimeBar） */
public class DefaultTimeBar extends View {

    /** 拖动监听 */
    public interface OnScrubListener {
        void onScrubStart(DefaultTimeBar timeBar, long position);

        void onScrubMove(DefaultTimeBar timeBar, long position);

        void onScrubStop(DefaultTimeBar timeBar, long position, boolean canceled);
    }

    private final Rect seekBounds = new Rect();
    private final Rect progressBar = new Rect();
    private final Rect bufferedBar = new Rect();
    private final Rect scrubberBar = new Rect();
    private final Paint playedPaint = new Paint();
    private final Paint bufferedPaint = new Paint();
    private final Paint unplayedPaint = new Paint();
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable scrubberDrawable;
    private final int barHeight;
    private final int touchTargetHeight;
    private final int scrubberEnabledSize;
    private final int scrubberDisabledSize;
    private final int scrubberDraggedSize;
    private final int scrubberPadding;

    private OnScrubListener listener;
    private boolean scrubbing;
    private long scrubPosition;
    private long duration;
    private long position;
    private long bufferedPosition;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DefaultTimeBar, 0, 0);
        try {
            scrubberDrawable = a.getDrawable(R.styleable.DefaultTimeBar_scrubber_drawable);
            barHeight = a.getDimensionPixelSize(R.styleable.DefaultTimeBar_bar_height, (int) (4 * density));
            touchTargetHeight = a.getDimensionPixelSize(R.styleable.DefaultTimeBar_touch_target_height, (int) (26 * density));
            scrubberEnabledSize = a.getDimensionPixelSize(R.styleable.DefaultTimeBar_scrubber_enabled_size, (int) (12 * density));
            scrubberDisabledSize = a.getDimensionPixelSize(R.styleable.DefaultTimeBar_scrubber_disabled_size, 0);
            scrubberDraggedSize = a.getDimensionPixelSize(R.styleable.DefaultTimeBar_scrubber_dragged_size, (int) (16 * density));
            int playedColor = a.getColor(R.styleable.DefaultTimeBar_played_color, 0xFFFFFFFF);
            playedPaint.setColor(playedColor);
            scrubberPaint.setColor(a.getColor(R.styleable.DefaultTimeBar_scrubber_color, playedColor));
            bufferedPaint.setColor(a.getColor(R.styleable.DefaultTimeBar_buffered_color, 0xCCFFFFFF));
            unplayedPaint.setColor(a.getColor(R.styleable.DefaultTimeBar_unplayed_color, 0x33FFFFFF));
        } finally {
            a.recycle();
        }
        if (scrubberDrawable != null) {
            scrubberPadding = (scrubberDrawable.getMinimumWidth() + 1) / 2;
        } else {
            scrubberPadding = (Math.max(scrubberDisabledSize, Math.max(scrubberEnabledSize, scrubberDraggedSize)) + 1) / 2;
        }
    }

    public void setOnScrubListener(OnScrubListener listener) {
        this.listener = listener;
    }

    public void setPosition(long position) {
        this.position = position;
        update();
    }

    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        update();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (scrubbing && duration <= 0) {
            stopScrubbing(true);
        }
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (seekBounds.contains(x, (int) event.getY())) {
                    positionScrubber(x);
                    startScrubbing();
                    update();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    positionScrubber(x);
                    if (listener != null) {
                        listener.onScrubMove(this, scrubPosition);
                    }
                    update();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    stopScrubbing(event.getAction() == MotionEvent.ACTION_CANCEL);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightMode == MeasureSpec.UNSPECIFIED ? touchTargetHeight
                : heightMode == MeasureSpec.EXACTLY ? heightSize : Math.min(touchTargetHeight, heightSize);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // 触摸区域与进度条都在竖直方向居中，进度条不高于本身
        int touchY = (height - touchTargetHeight) / 2;
        seekBounds.set(getPaddingLeft() + scrubberPadding, touchY,
                width - getPaddingRight() - scrubberPadding, touchY + touchTargetHeight);
        int barH = Math.min(barHeight, height);
        int barY = (height - barH) / 2;
        progressBar.set(seekBounds.left, barY, seekBounds.right, barY + barH);
        update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = progressBar.top;
        int bottom = progressBar.bottom;
        if (duration <= 0) {
            canvas.drawRect(progressBar.left, top, progressBar.right, bottom, unplayedPaint);
            return;
        }
        int bufferedRight = bufferedBar.right;
        int playedRight = scrubberBar.right;
        int unplayedLeft = Math.max(Math.max(progressBar.left, bufferedRight), playedRight);
        if (unplayedLeft < progressBar.right) {
            canvas.drawRect(unplayedLeft, top, progressBar.right, bottom, unplayedPaint);
        }
        int bufferedLeft = Math.max(bufferedBar.left, playedRight);
        if (bufferedRight > bufferedLeft) {
            canvas.drawRect(bufferedLeft, top, bufferedRight, bottom, bufferedPaint);
        }
        if (scrubberBar.width() > 0) {
            canvas.drawRect(scrubberBar.left, top, playedRight, bottom, playedPaint);
        }
        // 拖动点
        int size = scrubbing ? scrubberDraggedSize : isEnabled() ? scrubberEnabledSize : scrubberDisabledSize;
        int x = Math.max(scrubberBar.left, Math.min(playedRight, progressBar.right));
        int y = scrubberBar.centerY();
        if (scrubberDrawable != null) {
            int w = scrubberDrawable.getIntrinsicWidth() / 2;
            int h = scrubberDrawable.getIntrinsicHeight() / 2;
            scrubberDrawable.setBounds(x - w, y - h, x + w, y + h);
            scrubberDrawable.draw(canvas);
        } else if (size > 0) {
            canvas.drawCircle(x, y, size / 2f, scrubberPaint);
        }
    }

    private void startScrubbing() {
        scrubbing = true;
        setPressed(true);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
            listener.onScrubStart(this, scrubPosition);
        }
    }

    private void stopScrubbing(boolean canceled) {
        scrubbing = false;
        setPressed(false);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        update();
        if (listener != null) {
            listener.onScrubStop(this, scrubPosition, canceled);
        }
    }

    private void positionScrubber(int x) {
        int right = Math.max(progressBar.left, Math.min(x, progressBar.right));
        scrubPosition = progressBar.width() <= 0 ? 0 : (right - progressBar.left) * duration / progressBar.width();
    }

    // 按当前位置/缓冲/时长算出各段的右边界
    private void update() {
        bufferedBar.set(progressBar);
        scrubberBar.set(progressBar);
        long barPosition = scrubbing ? scrubPosition : position;
        if (duration > 0) {
            int width = progressBar.width();
            bufferedBar.right = Math.min(progressBar.left + (int) (width * bufferedPosition / duration), progressBar.right);
            scrubberBar.right = Math.min(progressBar.left + (int) (width * barPosition / duration), progressBar.right);
        } else {
            bufferedBar.right = progressBar.left;
            scrubberBar.right = progressBar.left;
        }
        invalidate();
    }
}
