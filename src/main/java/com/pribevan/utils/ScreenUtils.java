package com.pribevan.utils;

import android.content.Context;

/** 屏幕尺寸工具 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return ScreenUtils2.getScreenWidth(context);
    }
}
