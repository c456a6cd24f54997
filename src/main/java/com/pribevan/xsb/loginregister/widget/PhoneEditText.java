/*
 * An EasyEditText for phone numbers that keeps the digits grouped as "XXX YYYY ZZZZ" while typing
 * and deleting. One extra text watcher reformats after each change: insertions run formatPhone,
 * removals run handleDelete, both rebuild the grouping from the digits alone and write it back
 * with the watcher detached. getNoSpaceText returns the digits without the inserted spaces.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * Desc: 处理手机号，输入过程中的空格显示，删除空格和字符串的关系
 *
 */
public class PhoneEditText extends EasyEditText {

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Since the formatter inserts at most two spaces, 13 characters hold 11 digits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Registered after the watcher EasyEditText adds for itself, so icon updates run before
        // this reformatting.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A replacement (before and count both non-zero) passes through both handlers.
                formatPhone(s,start,count);
                handleDelete(s, start,before);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            /**
             * 格式化电话号码
             * @param s
             * @param start
             * @param count
             */
            private void formatPhone(CharSequence s, int start, int count) {
                String content = s.toString();
                // Only insertions are formatted here; pure deletions leave count at 0 and are
                // handled by handleDelete.
                if (count == 0) {
                    return;
                }
                if (content.length() < 4) {
                    return;
                }
                String newStr = content.replace(" ", "");
                StringBuilder builder = new StringBuilder();
                builder.append(newStr);
                int len = newStr.length();
                // Example: digits "13533334" (length 8) become "135 3333" then "135 3333 4".
                if (len >= 4 && len <= 7) {
                    builder.insert(3, " ");
                } else if (len > 7) {
                    //超过7位时插入两个空格
                    builder.insert(3, " ").insert(8, " ");
                }
                String formatStr = builder.toString();
                // Already correctly grouped, so nothing is rewritten and no cursor move is needed.
                if (content.equalsIgnoreCase(formatStr)) {
                    return;
                }
                int cursorPos;
                // Typing at index 3 or 8 means a space is now inserted before the new digit, so
                // the cursor skips two places; typing "1353" at start 3 gives "135 3" with the
                // cursor at 5.
                if (start == 3 || start == 8) {
                    cursorPos = start + 2;
                } else {
                    cursorPos = start + 1;
                }
                // Detaching the watcher keeps setText from triggering this same formatting again.
                removeTextChangedListener(this);
                setText(formatStr);
                setSelection(cursorPos);
                addTextChangedListener(this);
            }

            /**
             * 进行手机号码删除空格的处理
             * @param s
             * @param start
             * @param before
             */

            private void handleDelete(CharSequence s, int start,int before) {
                // Only removals of at least one character on text of four or more characters are
                // regrouped.
                if (before == 0 || s.toString().length() < 4) {
                    return;
                }
                String content = s.toString();
                StringBuilder builder = new StringBuilder();
                builder.append(content);
                //需要删除的字串所在的位置
                if (start == 3 || start == 4) {//形如135 33
                    // Near a separator the character before start is also removed: deleting the
                    // space in "135 3333 4444" (start 3) also drops '5', regrouping "1333334444"
                    // as "133 3334 444" with the cursor at 2.
                    builder.delete(start - 1, start);
                    start -= 1;
                } else if (start == 8 || start == 9) {//非形如 135 33
                    builder.delete(start - 1, start);
                    start -= 1;
                }
                //删除空格之后的手机号码字符
                String appendStr = builder.toString().replace(" ", "");
                int len = appendStr.length();
                StringBuilder builder1 = new StringBuilder();
                builder1.append(appendStr);
                // Same grouping as formatPhone: lengths 4 to 7 get one space after the third
                // digit, 8 or more get a second after the seventh.
                if (len == 4 || (len > 4 && len <= 7)) {
                    builder1.insert(3, " ");
                } else if (len == 8 || len > 8) {
                    builder1.insert(3, " ").insert(8, " ");
                }
                removeTextChangedListener(this);
                setText(builder1.toString());
                // Index start is where the deletion happened, moved back one when an extra
                // character was removed.
                setSelection(start);
                addTextChangedListener(this);
            }
        });
    }

    public String getNoSpaceText() {
        // Empty text returns an empty string; otherwise ASCII spaces are removed and then
        // ideographic spaces (U+3000).
        String string = getText().toString();
        String newString ;
        if (!TextUtils.isEmpty(string)){
            newString = string.replace(" ", "");
            if (!TextUtils.isEmpty(newString)){
                return newString.replace("\u3000","");
            }
        }else {
            newString = "";
        }
        return newString;
    }


}
