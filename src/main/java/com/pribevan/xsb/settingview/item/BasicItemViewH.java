package com.pribevan.xsb.settingview.item;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb.settingview.R;
import com.pribevan.xsb.settingview.model.SettingItem;

/**
 * 设置行：左侧标题，右侧文字与图标（箭头）
 */
public class BasicItemViewH extends FrameLayout {
    protected LinearLayout mItemViewContainer;
    protected TextView mTitle;
    protected TextView mSubTitle;
    protected ImageView mRightDrawable;
    protected SwitchCompat mSwitch;

    public BasicItemViewH(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.setting_view_item_h, this, true);
        mItemViewContainer = (LinearLayout) findViewById(R.id.setting_view_item_container);
        mTitle = (TextView) findViewById(R.id.setting_view_item_title);
        mSubTitle = (TextView) findViewById(R.id.setting_view_item_sub_title);
        mRightDrawable = (ImageView) findViewById(R.id.setting_view_item_right);
        mSwitch = (SwitchCompat) findViewById(R.id.setting_view_item_switch);
    }

    public void fillData(SettingItem item) {
        if (item == null) {
            return;
        }
        mTitle.setText(item.getTitle());
        if (item.getTitleColor() != 0) {
            mTitle.setTextColor(item.getTitleColor());
        }
        if (item.getTitleSize() > 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
        }
        setSubTitle(item.getSubTitle());
        if (item.getSubTitleColor() != 0) {
            mSubTitle.setTextColor(item.getSubTitleColor());
        }
        if (item.getSubTitleSize() > 0) {
            mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getSubTitleSize());
        }
        if (item.getRightDrawable() != null) {
            mRightDrawable.setImageDrawable(item.getRightDrawable());
            mRightDrawable.setVisibility(VISIBLE);
        }
        if (item.getMarginRight() > 0) {
            mItemViewContainer.setPadding(mItemViewContainer.getPaddingLeft(), 0, item.getMarginRight(), 0);
        }
    }

    /** 右侧文字，空时隐藏 */
    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
        mSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }
}
