package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Desc: 验证码输入控件，6个方框各显示一位数字，由一个隐藏的EditText接收输入（最后一个子View）
 *
 */
public class PinEntryView extends LinearLayout {
    private static final int DIGITS = 6;
    private static final int BOX_MARGIN_DP = 6;
    private static final int BOX_TEXT_SIZE_SP = 22;
    private static final int BOX_NORMAL_COLOR = Color.parseColor("#E6E6E6");
    private static final int BOX_SELECT_COLOR = Color.parseColor("#F44B50");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private TextView[] boxes;
    private EditText editText;
    private OnPinEnteredListener onPinEnteredListener;

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int margin = dp2px(BOX_MARGIN_DP);
        boxes = new TextView[DIGITS];
        for (int i = 0; i < DIGITS; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(TEXT_COLOR);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, BOX_TEXT_SIZE_SP);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = i == 0 ? 0 : margin / 2;
            params.rightMargin = i == DIGITS - 1 ? 0 : margin / 2;
            addView(box, params);
            boxes[i] = box;
        }

        //隐藏的输入框，放在最后
        editText = new EditText(getContext());
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setPadding(0, 0, 0, 0);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        editText.setAlpha(0f);
        addView(editText, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBoxes();
                if (onPinEnteredListener != null) {
                    onPinEnteredListener.onPinEntered(s.toString());
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateBoxes();
            }
        });

        //点击方框时弹出键盘
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        updateBoxes();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.onPinEnteredListener = listener;
    }

    /**
     * 清空已输入的验证码
     */
    public void clearText() {
        editText.setText("");
    }

    private void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    private void updateBoxes() {
        String text = editText.getText().toString();
        boolean focused = editText.hasFocus();
        for (int i = 0; i < DIGITS; i++) {
            boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
            //当前待输入的方框高亮
            boolean current = focused && (i == text.length() || (text.length() == DIGITS && i == DIGITS - 1));
            boxes[i].setBackground(createBoxBackground(current ? BOX_SELECT_COLOR : BOX_NORMAL_COLOR));
        }
    }

    private GradientDrawable createBoxBackground(int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp2px(4));
        drawable.setStroke(dp2px(1), strokeColor);
        return drawable;
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 验证码输入变化监听
     */
    public interface OnPinEnteredListener {
        /**
         * @param str 当前输入的内容
         */
        void onPinEntered(String str);
    }
}
