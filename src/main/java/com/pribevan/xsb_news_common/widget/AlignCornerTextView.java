/*
 * A RoundTextView that can show a rounded tag label in front of its text. The two-argument
 * constructor reads the tag colors, stroke flag and corner radius. setText(text, tag) then builds
 * a RoundTextDrawable from them and places it as an image span over the tag's own characters.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;

public class AlignCornerTextView extends RoundTextView {
    /**
     * Set only by the attribute constructor. With the one-argument constructor the radius, colors
     * and stroke flag all stay 0 or false.
     */
    private float radio;
    //tag颜色
    private int tag_bgColor;
    private int tag_textColor;
    boolean stroke;

    public AlignCornerTextView(Context context) {
        super(context);
    }

    public AlignCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AlignCornerTextView);
        // When the attributes are absent, the background is transparent and the text is opaque
        // white.
        tag_bgColor = a.getColor(R.styleable.AlignCornerTextView_tag_bgColor,
                0x00000000);
        tag_textColor = a.getColor(
                R.styleable.AlignCornerTextView_tag_textColor, 0xFFFFFFFF);
        stroke = a.getBoolean(
                R.styleable.AlignCornerTextView_tag_bgIsStroke,false);
        // The TypedArray is released once all values are read.
        a.recycle();
        radio = getContext().getResources().getDimension(R.dimen.news_news_list_tag_small_radios);
    }

    public void setText(CharSequence text, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            RoundTextDrawable drawable = getRoundDrawable(tag);
            // The tag takes its font size from this view before setBounds() measures it, so the
            // label matches the current text size.
            drawable.setTextSize(getTextSize());
            drawable.setBounds();
            // The tag characters are prepended so the span covers exactly the first tag.length()
            // characters. For example, tag "Top" and text "News" give "TopNews" with the span over
            // 0 to 3.
            String tag_spare = tag + text;
            SpannableString spannableString = new SpannableString(tag_spare);
            ImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, tag.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            super.setText(spannableString);
        } else {
            super.setText(text);
        }
    }

    public RoundTextDrawable getRoundDrawable(String text) {
        return new RoundTextDrawable(getContext(), text, tag_bgColor, tag_textColor, radio,stroke);
    }

    public class VerticalImageSpan extends ImageSpan {

        VerticalImageSpan(Drawable d) {
            super(d);
        }

        /**
         * The drawable is drawn without translating the canvas to x or the line top. Its placement
         * comes only from the coordinates set inside RoundTextDrawable.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom,
                         Paint paint) {
            getDrawable().draw(canvas);
        }
    }

}
