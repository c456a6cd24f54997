package com.pribevan.mvp.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击与设置可见性
 */
public class ClickTracker {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /** 距上次点击不足500ms时返回true */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return isDouble;
    }

    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }
}
