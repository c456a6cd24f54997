package com.pribevan.xsb.settingview.model;

import android.graphics.drawable.Drawable;

/**
 * 设置行的内容：标题、副标题（右侧文字）、颜色与字号（px）、右侧图标、选中状态
 */
public class SettingItem {
    private String title;
    private String subTitle;
    private int titleColor;
    private int titleSize;
    private int subTitleColor;
    private int subTitleSize;
    private int marginRight;
    private boolean checked;
    private Drawable drawable;
    private Drawable rightDrawable;
    private Drawable background;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public int getSubTitleSize() {
        return subTitleSize;
    }

    public void setSubTitleSize(int subTitleSize) {
        this.subTitleSize = subTitleSize;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 标题左侧图标 */
    public Drawable getDrawable() {
        return drawable;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public Drawable getBackground() {
        return background;
    }
}
