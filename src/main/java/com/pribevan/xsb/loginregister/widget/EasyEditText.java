/*
 * An EditText that draws its own border (nothing, a bottom line or a rounded outline) and shows a
 * right-side icon only while it has focus and holds text. Construction reads the custom attributes
 * first, then init sizes the compound drawables and registers the view as its own focus listener
 * and text watcher. Focus changes recolour the line and re-evaluate the icon, and text changes
 * re-evaluate the icon using the last stored focus state. A tap at the right edge either clears
 * the text or calls the registered listener, depending on enableClear.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.pribevan.view.RoundEditTextView;
import com.pribevan.xsb.loginregister.R;

/**
 * Desc: 登录注册页面的输入控件,该EditText拥有下划线的绘制，输入完成获取焦点时候info按钮出现的特性
 *
 */
public class EasyEditText extends RoundEditTextView implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Stored as an ordinal because the lineStyle attribute is read as an int and used to index
     * LineStyle.values().
     */
    private static final int DEFAULT_LINE_STYLE = LineStyle.NONE.ordinal();
    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#E6E6E6");
    private static final float DEFAULT_LINE_WIDTH = 0.5f;
    private static final int DEFAULT_LINE_RADIUS = 0;
    private static final int DEFAULT_LEFT_DRAWABLE_SIZE = 20;
    private static final int DEFAULT_RIGHT_DRAWABLE_SIZE = 10;
    /**
     * Default for enableClear, so the built-in clear icon is on unless the layout sets the
     * attribute to false.
     */
    private static final boolean DEFAULT_DISABLE_CLEAN = true;

    private static final int DRAWABLE_LEFT = 0;
    private static final int DRAWABLE_TOP = 1;
    private static final int DRAWABLE_RIGHT = 2;
    private static final int DRAWABLE_BOTTOM = 3;

    private EasyEditText.LineStyle lineStyle;
    /**
     * lineColor is the colour onDraw paints; updateLine switches it between lineSelectColor and
     * lineNormalColor.
     */
    private int lineColor, lineSelectColor, lineNormalColor;
    private float lineWidth;
    private float lineRadius;
    private float leftDrawableSize;
    private boolean enableClear;
    private float rightDrawableSize;
    private Drawable mRightDrawable;
    private Drawable mLeftDrawable;

    private Paint mPaint;
    private RectF rectF;

    private Context context;

    public EasyEditText(Context context) {
        this(context, null);
    }

    public EasyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);

    }

    /**
     * Read by afterTextChanged; onFocusChange keeps it current once focus changes.
     */
    private boolean hasFocus = true;

    public EasyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // Attributes must be read before init, because setDrawable and initDrawLine use the sizes,
        // enableClear and lineWidth read here.
        initCustomAttrs(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        initDrawLine();
        setDrawable();
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        updateDrawable(true);
        updateLine(false);
    }

    private void initCustomAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EasyEditText, defStyleAttr, 0);
        // The attribute value indexes the enum directly, so it must be 0 (NONE), 1 (UNDER_LINE) or
        // 2 (STROKE).
        lineStyle = EasyEditText.LineStyle.values()[ta.getInt(R.styleable.EasyEditText_lineStyle, DEFAULT_LINE_STYLE)];
        lineNormalColor = ta.getColor(R.styleable.EasyEditText_lineColor, DEFAULT_LINE_COLOR);
        // Falls back to the normal colour, so the line only changes colour on focus when
        // lineSelectColor is set.
        lineSelectColor = ta.getColor(R.styleable.EasyEditText_lineSelectColor, lineNormalColor);
        lineWidth = ta.getDimension(R.styleable.EasyEditText_lineWidth, dip2px(context, DEFAULT_LINE_WIDTH));
        lineRadius = ta.getDimensionPixelSize(R.styleable.EasyEditText_lineRadius, DEFAULT_LINE_RADIUS);
        leftDrawableSize = ta.getDimension(R.styleable.EasyEditText_leftDrawableSize, dip2px(context, DEFAULT_LEFT_DRAWABLE_SIZE));
        enableClear = ta.getBoolean(R.styleable.EasyEditText_enableClear, DEFAULT_DISABLE_CLEAN);
        rightDrawableSize = ta.getDimension(R.styleable.EasyEditText_rightDrawableSize, dip2px(context, DEFAULT_RIGHT_DRAWABLE_SIZE));
        ta.recycle();
    }

    private void initDrawLine() {
        // With the background removed, the only border is what onDraw paints.
        this.setBackgroundDrawable(null);
        mPaint = new Paint();
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (lineStyle) {
            case NONE:

                break;
            case UNDER_LINE:
                mPaint.setColor(lineColor);
                // One pixel above the bottom edge, inset 2dp at each end.
                canvas.drawLine(dip2px(context, 2), getHeight() - 1, getWidth() - dip2px(context, 2), getHeight() - 1, mPaint);
                break;
            case STROKE:
                mPaint.setColor(lineColor);
                mPaint.setStyle(Paint.Style.STROKE);
                if (rectF == null) {
                    // Built on the first STROKE draw, inset 2dp on every side, and reused on later
                    // draws.
                    rectF = new RectF(dip2px(context, 2), dip2px(context, 2), getWidth() - dip2px(context, 2), getHeight() - dip2px(context, 2));
                }
                canvas.drawRoundRect(rectF, lineRadius, lineRadius, mPaint);
                break;
        }

    }

    private void setDrawable() {
        // A right drawable set in the layout is kept; only when there is none and clearing is on
        // does the delete icon become the right drawable, sized rightDrawableSize square.
        mRightDrawable = getCompoundDrawables()[DRAWABLE_RIGHT];
        if (mRightDrawable == null && enableClear) {
            mRightDrawable = getResources().getDrawable(R.mipmap.loginpage_input_delete);
            mRightDrawable.setBounds(0, 0, (int) rightDrawableSize, (int) rightDrawableSize);
        }
        mLeftDrawable = getCompoundDrawables()[DRAWABLE_LEFT];
        if (mLeftDrawable != null) {
            mLeftDrawable.setBounds(0, 0, (int) leftDrawableSize, (int) leftDrawableSize);
        }
    }

    private void updateDrawable(boolean focused) {
        // The right icon is shown only with text present and focus held; otherwise a clear icon is
        // hidden, while a layout-supplied icon with clearing off stays visible.
        if (length() > 0 && focused) {
            setCompoundDrawables(mLeftDrawable, getCompoundDrawables()[DRAWABLE_TOP], mRightDrawable, getCompoundDrawables()[DRAWABLE_BOTTOM]);
        } else {
            setCompoundDrawables(mLeftDrawable, getCompoundDrawables()[DRAWABLE_TOP], enableClear ? null : mRightDrawable, getCompoundDrawables()[DRAWABLE_BOTTOM]);
        }
    }

    private void updateLine(boolean focused) {
        lineColor = focused ? lineSelectColor : lineNormalColor;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = getCompoundDrawables()[DRAWABLE_RIGHT];
        if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Left edge of the right icon, found from the view's right edge minus padding and icon
            // width; an ACTION_UP whose raw X is at or beyond it counts as an icon tap.
            int x = getRight() - getPaddingRight() - drawable.getBounds().width();
            if (event.getRawX() >= x) {
                if (enableClear) {
                    setText("");
                } else if (mListener != null) {
                    mListener.onRightDrawableClick();
                }
            }
        }
        // The event always reaches the superclass, so cursor placement and focus still work after
        // an icon tap.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so later text changes can decide the icon without focus information of their own.
        this.hasFocus = hasFocus;
        updateDrawable(this.hasFocus);
        updateLine(this.hasFocus);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This signature also overrides the view's own protected onTextChanged hook, so the super
        // call keeps the inherited behaviour.
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable edit) {
        // Shows or hides the right icon as the text goes between empty and non-empty.
        updateDrawable(hasFocus);
    }

    @Override
    protected void finalize() throws Throwable {
        mRightDrawable = null;
        super.finalize();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 3, the 0.5dp
        // default line width gives 0.5*3+0.5 = 2.0, so 2px.
        return (int) (dpValue * scale + 0.5f);
    }

    public enum LineStyle {
        NONE, UNDER_LINE, STROKE
    }

    private EasyEditText.OnRightDrawableClickListener mListener;

    /**
     * Only consulted when enableClear is false; with clearing on, a tap on the icon empties the
     * text instead.
     */
    public void setListener(OnRightDrawableClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnRightDrawableClickListener {
        void onRightDrawableClick();
    }

}
