package com.pribevan.utils;

import android.content.Context;

/** 屏幕宽高及 dp、px 换算工具 */
public class ScreenUtils2 {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 同 dip2px */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** 同 dip2px */
    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** 同 dip2px */
    public static int convertToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * px 转 dp
     */
    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 同 px2dp */
    public static int convertPx(Context context, float pxValue) {
        return px2dp(context, pxValue);
    }
}
