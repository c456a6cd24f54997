/*
 * Builds a row with a left image, title text, second text and right image, filled from XML
 * attributes in the constructor and later through chained setters. The setImage and setText
 * helpers share one visibility rule: an image id of 0 or null text hides the view, and anything
 * else sets it and shows it. When the circle attribute is set, the right image is resized to a
 * square of a fixed dimension, and that side length is passed as its radius.
 */
package com.pribevan.view.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.R;

/**
 * 描述:两个图文Item
 * @attr ItemLeftImg
 * @attr ItemRightImg
 * @attr ItemLeftText
 * @attr ItemRightText
 * @attr ItemRightImgIsCircle 右边图是否圆形
 */
public class ItemLayout extends FrameLayout {
    CircleImageView civ_itemLayout_left, civ_itemLayout_right;
    TextView rtv_itemLayout_title, rtv_itemLayout_subTitle;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public ItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout and attaches it to this view first, so the findViewById calls below
        // can find its children.
        LayoutInflater.from(context).inflate(R.layout.xsb_view_view_itemlayout, this, true);

        // Attributes are copied into locals and the array is recycled before any view is touched.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        int leftImg = mTypedArray.getResourceId(R.styleable.ItemLayout_ItemLeftImg, 0);
        int rightImg = mTypedArray.getResourceId(R.styleable.ItemLayout_ItemRightImg, 0);
        CharSequence leftText = mTypedArray.getString(R.styleable.ItemLayout_ItemLeftText);
        CharSequence rightText = mTypedArray.getString(R.styleable.ItemLayout_ItemRightText);
        boolean rightImgIsCircle = mTypedArray.getBoolean(R.styleable.ItemLayout_ItemRightImgIsCircle, false);
        mTypedArray.recycle();
        civ_itemLayout_left = (CircleImageView) findViewById(R.id.civ_itemLayout_left);
        civ_itemLayout_right = (CircleImageView) findViewById(R.id.civ_itemLayout_right);
        rtv_itemLayout_title = (TextView) findViewById(R.id.rtv_itemLayout_title);
        rtv_itemLayout_subTitle = (TextView) findViewById(R.id.rtv_itemLayout_subTitle);
        // Missing attributes give 0 or null here, so the matching views start out hidden.
        setImage(civ_itemLayout_left, leftImg);
        setImage(civ_itemLayout_right, rightImg);
        setText(rtv_itemLayout_title, leftText);
        setText(rtv_itemLayout_subTitle, rightText);

        if (rightImgIsCircle) {
            // getDimension returns pixels as a float, and the cast truncates it; the same value is
            // used for width, height and radius.
            int maxWH = (int) context.getResources().getDimension(R.dimen.xsb_view_itemLayout_rightMaxSize);
            // This cast only holds while the right image sits directly inside a LinearLayout in
            // the inflated layout.
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) civ_itemLayout_right.getLayoutParams();
            mLayoutParams.height = maxWH;
            mLayoutParams.width = maxWH;
            civ_itemLayout_right.setRadius(maxWH);
            civ_itemLayout_right.setLayoutParams(mLayoutParams);
        }

    }

    /**
     * Public so callers can apply the same hide-on-0 rule to the views returned by the getters.
     */
    public  void setImage(ImageView iv, int resId) {
        if (resId == 0) {
            iv.setVisibility(GONE);
        } else {
            iv.setImageResource(resId);
            iv.setVisibility(VISIBLE);
        }
    }

    /**
     * Only null hides the view; non-null text, even if empty, is set and made visible.
     */
    public void setText(TextView tv, CharSequence res) {
        if (res == null) {
            tv.setVisibility(GONE);
        } else {
            tv.setText(res);
            tv.setVisibility(VISIBLE);
        }
    }

    public ImageView getImgLeft() {
        return civ_itemLayout_left;
    }

    public ImageView getImgRight() {
        return civ_itemLayout_right;
    }

    public TextView getTextLeft() {
        return rtv_itemLayout_title;
    }

    public TextView getTextRight() {
        return rtv_itemLayout_subTitle;
    }

    /**
     * Each chained setter applies the same hide-or-show rule as at construction, so passing 0 or
     * null hides that part.
     */
    public ItemLayout setImgLeft(@DrawableRes int res) {
        setImage(civ_itemLayout_left, res);
        return this;
    }

    public ItemLayout setImgRight(@DrawableRes int res) {
        setImage(civ_itemLayout_right, res);
        return this;
    }

    public ItemLayout setTextLeft(CharSequence res) {
        setText(rtv_itemLayout_title, res);
        return this;
    }

    public ItemLayout setTextRight(CharSequence res) {
        setText(rtv_itemLayout_subTitle, res);
        return this;
    }

}
