/*
 * Builds a two-line row with a left image, title, subtitle, separate right text, right image and
 * an optional switch, configured from XML attributes and then through chained setters. setImage
 * and setText hide their view for an id of 0 or null text, and otherwise set it and show it. This
 * lets any part be turned off by leaving its attribute out. The switch's visibility comes only
 * from its attribute at construction. The circle attribute resizes the right image to a fixed
 * square and passes that side length as its radius.
 */
package com.pribevan.view.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.R;

/**
 * 描述：两个图文Item副标题版本的ItemLayout——>ItemTwoLinesLayout
 * @attr ItemTwoLinesLayout_ItemLeftImg
 * @attr ItemTwoLinesLayout_ItemSubTitleText
 * @attr ItemTwoLinesLayout_ItemRightImg
 * @attr ItemTwoLinesLayout_ItemLeftText
 * @attr ItemTwoLinesLayout_ItemRightText
 * @attr ItemTwoLinesLayout_ItemRightImgIsCircle：右边图是否圆形
 * @attr ItemTwoLinesLayout_ItemSwitch：是否显示开关
 */
public class ItemTwoLinesLayout extends FrameLayout {
    CircleImageView civ_itemLayout_left;
    CircleImageView civ_itemLayout_right;
    TextView rtv_itemLayout_title, rtv_itemLayout_subTitle, rtv_rightText;
    SwitchCompat switch_switch;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public ItemTwoLinesLayout(Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
        // The layout must be attached before the lookups below, which find its children inside
        // this view.
        LayoutInflater.from(mContext).inflate(R.layout.xsb_view_view_item_twolines_layout, this, true);

        TypedArray TA = mContext.obtainStyledAttributes(attrs, R.styleable.ItemTwoLinesLayout);
        int leftImg = TA.getResourceId(R.styleable.ItemTwoLinesLayout_ItemLeftImg, 0);
        int rightImg = TA.getResourceId(R.styleable.ItemTwoLinesLayout_ItemRightImg, 0);
        CharSequence leftText = TA.getString(R.styleable.ItemTwoLinesLayout_ItemLeftText);
        CharSequence rightText = TA.getString(R.styleable.ItemTwoLinesLayout_ItemRightText);
        CharSequence subTitle = TA.getString(R.styleable.ItemTwoLinesLayout_ItemSubTitleText);
        boolean rightImgIsCircle = TA.getBoolean(R.styleable.ItemTwoLinesLayout_ItemRightImgIsCircle, false);
        boolean itemSwitch = TA.getBoolean(R.styleable.ItemTwoLinesLayout_ItemSwitch, false);
        // Every attribute is read into locals before recycling, because the array cannot be used
        // afterwards.
        TA.recycle();
        civ_itemLayout_left = (CircleImageView) findViewById(R.id.civ_itemLayout_left);
        civ_itemLayout_right = (CircleImageView) findViewById(R.id.civ_itemLayout_right);
        rtv_itemLayout_title = (TextView) findViewById(R.id.rtv_itemLayout_title);
        rtv_itemLayout_subTitle = (TextView) findViewById(R.id.rtv_itemLayout_subTitle);
        rtv_rightText = (TextView) findViewById(R.id.rtv_rightText);
        switch_switch = (SwitchCompat) findViewById(R.id.switch_switch);
        // Visibility is set only here; callers reach the switch's state through getSwitch.
        switch_switch.setVisibility(itemSwitch ? VISIBLE : GONE);
        setImage(civ_itemLayout_left, leftImg);
        setImage(civ_itemLayout_right, rightImg);
        setText(rtv_itemLayout_title, leftText);
        // The subtitle attribute feeds the subtitle view, while the right-text attribute goes to a
        // separate right-hand text view.
        setText(rtv_itemLayout_subTitle, subTitle);
        setText(rtv_rightText, rightText);

        if (rightImgIsCircle) {
            // The float pixel size is truncated to an int and used for width, height and radius
            // alike.
            int maxWH = (int) mContext.getResources().getDimension(R.dimen.xsb_view_itemLayout_rightMaxSize);
            // This cast requires the right image's parent in the inflated layout to be a
            // LinearLayout.
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) civ_itemLayout_right.getLayoutParams();
            mLayoutParams.height = maxWH;
            mLayoutParams.width = maxWH;
            civ_itemLayout_right.setRadius(maxWH);
            civ_itemLayout_right.setLayoutParams(mLayoutParams);
        }

    }

    public void setImage(ImageView iv, int res) {
        if (res == 0) {
            iv.setVisibility(GONE);
        } else {
            iv.setImageResource(res);
            iv.setVisibility(VISIBLE);
        }
    }

    /**
     * Only null hides the view; any non-null text, including empty text, is set and shown.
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

    /**
     * Returns the separate right-hand text view; the subtitle view is reached through getTextSub.
     */
    public TextView getTextRight() {
        return rtv_rightText;
    }

    public TextView getTextSub() {
        return rtv_itemLayout_subTitle;
    }

    public SwitchCompat getSwitch() {
        return switch_switch;
    }

    /**
     * Each setter reuses the hide-or-show rule from construction, so 0 or null hides that part,
     * and returns this for chaining.
     */
    public ItemTwoLinesLayout setImgLeft(@DrawableRes int res) {
        setImage(civ_itemLayout_left, res);
        return this;
    }

    public ItemTwoLinesLayout setImgRight(@DrawableRes int res) {
        setImage(civ_itemLayout_right, res);
        return this;
    }

    public ItemTwoLinesLayout setTextLeft(CharSequence res) {
        setText(rtv_itemLayout_title, res);
        return this;
    }

    public ItemTwoLinesLayout setTextSubTitle(CharSequence res) {
        setText(rtv_itemLayout_subTitle, res);
        return this;
    }

    public ItemTwoLinesLayout setTextRight(CharSequence res) {
        setText(rtv_rightText, res);
        return this;
    }

}
