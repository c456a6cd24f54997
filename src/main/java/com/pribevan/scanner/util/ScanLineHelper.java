package com.pribevan.scanner.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Description:扫描线动画
 */
public final class ScanLineHelper {

    private static final long SCAN_LINE_DURATION = 1500;

    private ScanLineHelper() {
    }

    /**
     * 扫描线在扫描窗口内上下往复移动
     */
    public static void startScanLineAnim(ImageView scanLine) {
        if (scanLine == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.95f);
        animation.setDuration(SCAN_LINE_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        scanLine.startAnimation(animation);
    }
}
