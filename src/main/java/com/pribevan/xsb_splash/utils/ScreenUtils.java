package com.pribevan.xsb_splash.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 刘海屏判断（vivo、OPPO）
 */
public class ScreenUtils {
    private static final int VIVO_NOTCH = 0x00000020;

    public static boolean hasNotchAtVivo(Context context) {
        try {
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) isFeatureSupport.invoke(ftFeature, VIVO_NOTCH);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
