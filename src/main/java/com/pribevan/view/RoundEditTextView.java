/*
 * An EditText whose constructor reads styled attributes to build a rounded, optionally stroked
 * background, colours for the disabled state and an optional right-hand icon. With isCanClear,
 * that icon acts as a clear button: it shows only while there is text, and a tap on the right edge
 * empties the field. With only right_icon, the icon stays fixed and taps there still reach the
 * registered listeners. It also binds to FontManager while attached, can restore the typeface read
 * at construction, and can shrink its text size to fit its width.
 */
package com.pribevan.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.pribevan.utils.ColorUtils;
import com.pribevan.utils.FontManager;
import com.pribevan.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class RoundEditTextView extends AppCompatEditText {

    public RoundEditTextView(Context context) {
        super(context);
    }

    int strokeWidth;
    float radios;

    private boolean isCanClear;
    private int minTextSize = 12;

    boolean isFontAttachedToWindow = true;

    public RoundEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundEditTextView);
        this.radios = array.getDimension(R.styleable.RoundEditTextView_radios, 0);
        int roundBg = array.getColor(R.styleable.RoundEditTextView_roundBg, Color.TRANSPARENT);
        array.getColor(R.styleable.RoundEditTextView_press_Bg, Color.TRANSPARENT);
        boolean isStroke = array.getBoolean(R.styleable.RoundEditTextView_isStroke, false);
        strokeWidth = (int) array.getDimension(R.styleable.RoundEditTextView_stroke_width, 0.0f);
        isNeedScale = array.getBoolean(R.styleable.RoundEditTextView_isNeedScale, false);
        int unEnableBg = array.getColor(R.styleable.RoundEditTextView_no_enabled_color, Color.TRANSPARENT);
        int unEnableTextColor = array.getColor(R.styleable.RoundEditTextView_no_enabled_text_color, getCurrentTextColor());
        isCanClear = array.getBoolean(R.styleable.RoundEditTextView_isCanClear, false);
        // The per-corner radii come from the RoundTextView styleable; -1 marks a corner as unset.
        TypedArray cornerArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        float ltRadius = cornerArray.getDimension(R.styleable.RoundTextView_radios_top_left, -1);
        float rtRadius = cornerArray.getDimension(R.styleable.RoundTextView_radios_top_right, -1);
        float lbRadius = cornerArray.getDimension(R.styleable.RoundTextView_radios_bottom_left, -1);
        float rbRadius = cornerArray.getDimension(R.styleable.RoundTextView_radios_bottom_right, -1);
        cornerArray.recycle();
        right_icon = array.getResourceId(R.styleable.RoundEditTextView_right_icon, 0);
        array.recycle();
        int textColor = getCurrentTextColor();
        if (unEnableBg == Color.TRANSPARENT) {
            ColorUtils.adjustAlpha(roundBg, 0.3f);
        }
        minTextSize = ScreenUtils2.convertToPx(getContext(), minTextSize);
        float[] rounds = null;
        // Only when all four corners are unset does rounds stay null. If any corner is set, the
        // array is built in clockwise order: top-left, top-right, bottom-right, bottom-left.
        boolean flag = (ltRadius == -1 && rtRadius == -1 && lbRadius == -1 && rbRadius == -1);
        if (!flag) {
            rounds = new float[]{ltRadius, rtRadius, rbRadius, lbRadius};
        }
        // A background given in XML wins; the generated rounded background is applied only when
        // none exists.
        if (getBackground() == null) {
            ColorUtils.setBackground(this, roundBg, isStroke, strokeWidth, radios, rounds);
        }
        ColorUtils.setTextColor(this, textColor, unEnableTextColor);
        // In clear mode the icon is not shown here; the watcher adds it once text appears. A
        // custom right_icon replaces the default delete image.
        if (isCanClear) {
            //可以删除文字
            drawableDelete = right_icon != 0 ? getResources().getDrawable(right_icon) : getResources().getDrawable(R.mipmap.loginpage_cell_textedit_delete);
            addTextChangedListener(new ClearTextWatcher());
        } else {
            if (right_icon != 0) {
                //有右边图标
                drawableDelete = getResources().getDrawable(right_icon);
                if (drawableDelete != null) {
                    setRightIcon(drawableDelete);
                }
            }
        }
        receiver = new FontSwitchReceiver();
        // The typeface and style in effect right after inflation are kept so that setXmlTypeface
        // can restore them.
        typeface = this.getTypeface();
        if (typeface != null) {
            textStyle = typeface.getStyle();
        }
    }

    public int textStyle;
    //存在xml属性中的字体类型
    public Typeface typeface;

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }

    public void setIsFontAttachedToWindow(boolean isFontAttachedToWindow) {
        this.isFontAttachedToWindow = isFontAttachedToWindow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding is optional, but onDetachedFromWindow always unbinds.
        if (isFontAttachedToWindow) {
            FontManager.getInstance(getContext().getApplicationContext()).bindTextView(this);
        }
    }

    public BroadcastReceiver getReceiver() {
        return receiver;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontManager.getInstance(this.getContext().getApplicationContext()).unbindView(this);
    }

    int right_icon;     //右边图标
    Drawable drawableDelete;

    public void setRightIcon(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot (index 2 of left, top, right, bottom) changes; the other three
        // drawables are kept.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
    }

    public void setRightIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        setRightIcon(drawable);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: if the visible rectangle spans x 100 to 500, a release between x 420 and 500
        // inside its vertical bounds counts as an icon tap. Raw screen coordinates are compared
        // with the global visible rectangle, narrowed to its rightmost 80 pixels.
        if (event.getAction() == MotionEvent.ACTION_UP && (isCanClear || right_icon != 0)) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            rect.left = rect.right - 80;
            if (rect.contains(x, y)) {
                if (listeners != null) {
                    // Listeners run before the text is cleared, so they still see the old content;
                    // they run in the order they were added.
                    for (RightImgClickListener listener : listeners) {
                        listener.onRightImgClick(RoundEditTextView.this);
                    }
                }
                if (isCanClear) {
                    //能自动删除的清空文字
                    setText("");
                }
            }
        }
        // The event still goes to the normal EditText handling, so focus and cursor work as usual
        // after an icon tap.
        return super.onTouchEvent(event);
    }

    public void changeInputType() {
        // Only an input type of exactly TYPE_CLASS_TEXT turns into a password field; any other
        // value, including other variations, becomes plain text.
        if (getInputType() == InputType.TYPE_CLASS_TEXT) {
            //普通类型->密码类型
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            //密码类型->普通类型
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (getText() != null) {
            //光标移到最后
            setSelection(getText().length());
        }
    }


    List<RightImgClickListener> listeners;

    public void addRightImgClickListener(RightImgClickListener listener) {
        // Null listeners are ignored, and the list is created on the first add; the same listener
        // added twice is called twice.
        if (listener == null) return;
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
    }

    public interface RightImgClickListener {
        void onRightImgClick(RoundEditTextView view);
    }

    public class ClearTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The icon is removed when the text becomes empty and restored when text exists but
            // the right slot is empty, so a fixed icon is not set again on every keystroke.
            if (isCanClear) {
                if (s.length() == 0) {
                    setRightIcon(null);
                } else if (getCompoundDrawables()[2] == null) {
                    setRightIcon(drawableDelete);
                }
            }
        }
    }

    private FontSwitchReceiver receiver;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //是否需要进行文字大小的缩放
        if (isNeedScale) {
            CharSequence text = this.getText();
            float textSize = getTextSize();
            // Empty text gives 0 on the left side, so the division below is never reached with a
            // zero length.
            if (textSize * text.length() > w) {
                // This is integer division of width by character count: for example, width 300 and
                // 20 characters at size 40 give 800 > 300, so the size becomes 15 px, or
                // minTextSize if that is larger.
                float scaleSize = w / text.length();
                if (scaleSize < minTextSize) {
                    scaleSize = minTextSize;
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize);
            }
        }
    }

    /**
     * 是否需要将输入框的字体自动缩放
     */
    private boolean isNeedScale;

    //恢复xml字体
    public void setXmlTypeface() {
        // Without a saved typeface, the default family is used with the saved style, which stays 0
        // when none was read.
        if (typeface != null) {
            setTypeface(typeface);
        } else {
            this.setTypeface(Typeface.DEFAULT, textStyle);
        }
    }

    /**
     * Created in the constructor and handed out by getReceiver; the class itself never registers
     * it.
     */
    public class FontSwitchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context c, Intent i) {
            String action = i.getAction();
            // For the font-switch action only, the font name and file extras are passed with this
            // view to FontManager; other actions are ignored.
            if ("com.tormenix.font.switch".equals(action)) {
                FontManager.getInstance(c.getApplicationContext()).onFontChanged(
                        RoundEditTextView.this,
                        i.getStringExtra("font_name"),
                        i.getStringExtra("font_file"));
            }
        }
    }
}
