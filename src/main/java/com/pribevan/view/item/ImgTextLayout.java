/*
 * Builds a compound view that inflates a layout with an image, a text label and a small point
 * badge, then configures them from XML attributes. The type value, read once in the constructor,
 * picks image-with-text mode (0), where the label shows text, or point mode (1), where the label
 * is hidden and setText drives the badge with a number instead. When the orientation attribute is
 * false, the inner LinearLayout becomes vertical, and the item spacing moves from the text's left
 * padding to its top padding. setChoose switches between the normal and chosen image and
 * text-color pairs stored at construction. Setters return this so calls can be chained.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.R;

/**
 * 描述:图文view，默认横向排列
 * @attr
 * ref R.styleable#ImgTextLayout
 * @attr ImgText_Type//0:图文 1:点
 * @attr ItemImg ImgText_itemImg
 * @attr ItemText imgText_itemText
 * @attr ItemSpace 文字与图片间隔
 * @attr ItemTextSize 文字大小
 * @attr ItemTextColor 文字颜色
 * @attr ItemImg_horizontal true表示水平放置
 */

public class ImgTextLayout extends FrameLayout {
    CircleImageView civ_img;
    TextView rtv_text;
    RelativeLayout fl_img;
    TextView tv_point;
    View fl_point;
    boolean ItemImg_horizontal;//true表示水平放置
    int type;// 0图文，1 点
    /**
     * leftImg and normalColor form the unchosen pair, and img_choose and textColor_choose the
     * chosen pair that setChoose selects between; an image id of 0 means none, which setImg
     * ignores.
     */
    int leftImg, normalColor, img_choose, textColor_choose;

    public ImgTextLayout(Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
        // Attaches the inflated children to this view, so the findViewById lookups below must run
        // after this call.
        LayoutInflater.from(mContext).inflate(R.layout.xsb_view_img_text_layout, this, true);
        TypedArray TA = mContext.obtainStyledAttributes(attrs, R.styleable.ImgTextLayout);
        type = TA.getInt(R.styleable.ImgTextLayout_ImgTextLayout_Type, 0);
        LinearLayout ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        fl_img = (RelativeLayout) findViewById(R.id.fl_img);
        civ_img = (CircleImageView) findViewById(R.id.civ_img);
        rtv_text = (TextView) findViewById(R.id.rtv_text);
        tv_point = (TextView) findViewById(R.id.tv_point);
        fl_point = (View) findViewById(R.id.fl_point);
        ItemImg_horizontal = TA.getBoolean(R.styleable.ImgTextLayout_ItemImg_horizontal, true);
        // In vertical mode the image container wraps its content in image-text mode but fills the
        // parent height in point mode, and the text wraps its height so it stacks under the image.
        if (!ItemImg_horizontal) {
            fl_img.getLayoutParams().height = type == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT;
            // The same params object is set back so the height change made above takes effect on
            // the next layout.
            fl_img.setLayoutParams(fl_img.getLayoutParams());
            rtv_text.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            rtv_text.setLayoutParams(rtv_text.getLayoutParams());
            ll_layout.setOrientation(LinearLayout.VERTICAL);
        }
        leftImg = TA.getResourceId(R.styleable.ImgTextLayout_ItemImg, 0);
        CharSequence text = TA.getString(R.styleable.ImgTextLayout_ItemText);
        // A missing size yields 0, and setTextSize skips 0, so the text keeps the size from the
        // inflated layout.
        int itemTextSize = TA.getDimensionPixelSize(R.styleable.ImgTextLayout_ItemTextSize, 0);
        float itemSpace = TA.getDimension(R.styleable.ImgTextLayout_ItemSpace, 0);
        normalColor = TA.getColor(R.styleable.ImgTextLayout_ItemTextColor, getResources().getColor(R.color.xsb_view_itemLayout_subTitle));
        img_choose = TA.getResourceId(R.styleable.ImgTextLayout_ItemImg_Choose, 0);
        textColor_choose = TA.getColor(R.styleable.ImgTextLayout_ItemTextColor_Choose, mContext.getResources().getColor(R.color.xsb_view_switch_open));
        // All attribute reads must happen before recycling; later code uses only the locals and
        // fields.
        TA.recycle();
        if (type == 0) {
            rtv_text.setVisibility(VISIBLE);
            tv_point.setVisibility(GONE);
            fl_point.setVisibility(GONE);
        } else {
            rtv_text.setVisibility(GONE);
        }


        // A missing image attribute gives 0, which setImg ignores, leaving whatever image the
        // layout already shows.
        setImg(leftImg);
        if (type == 0) {
            // An empty or missing text leaves the label unchanged, and a size of 0 is skipped by
            // setTextSize.
            setText(text).setTextColor(normalColor).setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        }
        // Spacing pads the text on the side facing the image: the left edge when horizontal, the
        // top when vertical. For example, 8.6px becomes 8 after the int cast.
        if (itemSpace > 0 && type == 0) {
            rtv_text.setPadding(ItemImg_horizontal ? (int) itemSpace : 0, ItemImg_horizontal ? 0 : (int) itemSpace, 0, 0);
        }
        if (normalColor != 0 && type == 0) {
            rtv_text.setTextColor(normalColor);
        }
    }

    public ImgTextLayout setTextSize(int mode, float size) {
        if (size != 0 && type == 0) {
            rtv_text.setTextSize(mode, size);
        }
        return this;
    }

    public ImgTextLayout setTextSize(float size) {
        if (size != 0 && type == 0) {
            rtv_text.setTextSize(size);
        }
        return this;
    }

    /**
     * Both setters run in order; a chosen image of 0 keeps the current image, and in point mode
     * the color change is skipped.
     */
    public ImgTextLayout setChoose(boolean b) {
        return setImg(b ? img_choose : leftImg).setTextColor(b ? textColor_choose : normalColor);
    }

    public ImgTextLayout setTextColor(int color) {
        if (color != 0 && type == 0) {
            rtv_text.setTextColor(color);
        }
        return this;
    }

    /**
     * 0 means no change, not a cleared image.
     */
    public ImgTextLayout setImg(int res) {
        if (res != 0) {
            civ_img.setImageResource(res);
        }
        return this;
    }

    /**
     * In point mode only text starting with a digit reaches the badge. "5" shows the badge with 5,
     * exactly "0" hides it, "05" still shows "05", and "new" hides it. Empty or null text returns
     * without any change in either mode.
     */
    public ImgTextLayout setText(CharSequence text) {

        TextView tv = rtv_text;
        if (type == 1) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            if (Character.isDigit(text.charAt(0))) {
                if (tv_point.getVisibility() == GONE) {
                    fl_point.setVisibility(VISIBLE);
                    tv_point.setVisibility(VISIBLE);
                }
                if ("0".contentEquals(text)) {
                    fl_point.setVisibility(GONE);
                    tv_point.setVisibility(GONE);
                    return this;
                }
                tv = tv_point;
            } else {
                fl_point.setVisibility(GONE);
                tv_point.setVisibility(GONE);
                return this;
            }
        } else {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
        }
        tv.setText(text);
        return this;
    }

    public CircleImageView getCiv_img() {
        return civ_img;
    }

    public TextView getRtv_text() {
        return rtv_text;
    }

    /**
     * Only stores the value; the visibility set up in the constructor is not redone, so later
     * calls only change which branch setText and the setters take.
     */
    public void setType(int type) {
        this.type = type;
    }

    public TextView getTv_point() {
        return tv_point;
    }

    public int getType() {
        return type;
    }

    /**
     * A 0 argument keeps the stored image, so setChoose(false) can still restore the previous one.
     */
    public void setLeftImg(int leftImg) {
        if (leftImg != 0) {
            this.leftImg = leftImg;
        }
        setImg(leftImg);
    }
}
