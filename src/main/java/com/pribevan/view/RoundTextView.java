package com.pribevan.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.pribevan.utils.ColorUtils;
import com.pribevan.utils.FontManager;

/**
 * 圆角背景（可描边）的TextView，跟随设置里切换的字体
 */
public class RoundTextView extends AppCompatTextView {
    private int strokeWidth;
    private float radios;
    private float[] rounds;
    private boolean isStroke;
    private boolean isFontAttachedToWindow = true;
    public int textStyle;
    //存在xml属性中的字体类型
    private Typeface typeface;
    //setTextWithScale 缩小前的字号
    private float normalTextSize;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            if ("com.tormenix.font.switch".equals(i.getAction())) {
                FontManager.getInstance(c.getApplicationContext()).onFontChanged(RoundTextView.this,
                        i.getStringExtra("font_name"), i.getStringExtra("font_file"));
            }
        }
    };

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        radios = array.getDimension(R.styleable.RoundTextView_radios, 0);
        int roundBg = array.getColor(R.styleable.RoundTextView_roundBg, Color.TRANSPARENT);
        isStroke = array.getBoolean(R.styleable.RoundTextView_isStroke, false);
        strokeWidth = (int) array.getDimension(R.styleable.RoundTextView_stroke_width, 0);
        int unEnableTextColor = array.getColor(R.styleable.RoundTextView_no_enabled_text_color, getCurrentTextColor());
        float ltRadius = array.getDimension(R.styleable.RoundTextView_radios_top_left, -1);
        float rtRadius = array.getDimension(R.styleable.RoundTextView_radios_top_right, -1);
        float lbRadius = array.getDimension(R.styleable.RoundTextView_radios_bottom_left, -1);
        float rbRadius = array.getDimension(R.styleable.RoundTextView_radios_bottom_right, -1);
        array.recycle();
        if (ltRadius != -1 || rtRadius != -1 || lbRadius != -1 || rbRadius != -1) {
            rounds = new float[]{ltRadius, rtRadius, rbRadius, lbRadius};
        }
        if (getBackground() == null && roundBg != Color.TRANSPARENT) {
            ColorUtils.setBackground(this, roundBg, isStroke, strokeWidth, radios, rounds);
        }
        ColorUtils.setTextColor(this, getCurrentTextColor(), unEnableTextColor);
        typeface = getTypeface();
        if (typeface != null) {
            textStyle = typeface.getStyle();
        }
    }

    public void setRoundBg(int color) {
        setRoundBg(color, isStroke);
    }

    public void setRoundBg(int color, boolean isStroke) {
        this.isStroke = isStroke;
        ColorUtils.setBackground(this, color, isStroke, strokeWidth, radios, rounds);
    }

    /**
     * 设置文字，文字宽度超出 maxWidth（含左右内边距）时按比例缩小字号
     */
    public void setTextWithScale(String text, int maxWidth) {
        if (normalTextSize <= 0) {
            normalTextSize = getTextSize();
        }
        getPaint().setTextSize(normalTextSize);
        float available = maxWidth - getPaddingLeft() - getPaddingRight();
        float textWidth = text == null ? 0 : getPaint().measureText(text);
        float size = available > 0 && textWidth > available ? normalTextSize * available / textWidth : normalTextSize;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setText(text);
    }

    public void setIsFontAttachedToWindow(boolean isFontAttachedToWindow) {
        this.isFontAttachedToWindow = isFontAttachedToWindow;
    }

    public BroadcastReceiver getReceiver() {
        return receiver;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isFontAttachedToWindow) {
            FontManager.getInstance(getContext().getApplicationContext()).bindTextView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontManager.getInstance(getContext().getApplicationContext()).unbindView(this);
    }

    //恢复xml字体
    public void setXmlTypeface() {
        if (typeface != null) {
            setTypeface(typeface);
        } else {
            setTypeface(Typeface.DEFAULT, textStyle);
        }
    }

    /**
     * 超过 maxLength 个字时截断并加省略号
     */
    public void setText(String text, int maxLength) {
        setText(text != null && text.length() > maxLength ? text.substring(0, maxLength) + "…" : text);
    }
}
