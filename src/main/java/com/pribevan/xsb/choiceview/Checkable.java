package com.pribevan.xsb.choiceview;

/**
 * 可选中的选项（单选/多选的行）
 */
public interface Checkable {

    boolean isChecked();

    void setChecked(boolean checked);

    /** 切换选中状态 */
    void toggle();
}
