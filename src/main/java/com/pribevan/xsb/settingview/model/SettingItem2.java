package com.pribevan.xsb.settingview.model;

import android.view.View;

/**
 * 列表中的一行：行的内容和显示它的 View（BasicItemViewH、SwitchItemView、SingleChoiceItemViewH）
 */
public class SettingItem2 {
    private SettingItem item;
    private View itemView;

    public SettingItem getItem() {
        return item;
    }

    public void setItem(SettingItem item) {
        this.item = item;
    }

    /** 同 setItem：行左侧的标题与副标题 */
    public void setLeftItem(SettingItem leftItem) {
        this.item = leftItem;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
