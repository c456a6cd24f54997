/*
 * Forwards each page jump to JumpUtils.activityJump, with overloads for a Context or a Fragment,
 * with or without a Bundle and a request code; openWebPage is the only method that builds anything
 * before forwarding.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * 页面导航工具
 *
 */

public class NavigationUtils {

    /**
     * 进入已注册的页面
     *
     * @param activityPath "activity://"开头的全路径。
     */
    public static void openPage(Context context, String activityPath) {
        JumpUtils.activityJump(context, activityPath);
    }

    /**
     * 进入已注册的页面
     *
     * @param activityPath "activity://"开头的全路径。
     */
    public static void openPage(Context context, String activityPath, Bundle bundle) {
        JumpUtils.activityJump(context, activityPath, bundle);
    }

    /**
     * 进入已注册的页面
     *
     * @param fragment     fragment
     * @param activityPath "activity://"开头的全路径。
     */
    public static void openPage(Fragment fragment, String activityPath) {
        JumpUtils.activityJump(fragment, activityPath);
    }

    /**
     * 进入已注册的页面
     *
     * @param fragment     fragment
     * @param activityPath "activity://"开头的全路径。
     */
    public static void openPage(Fragment fragment, String activityPath, Bundle bundle) {
        JumpUtils.activityJump(fragment, activityPath, bundle);
    }

    /**
     * Builds the extras with JumpUtils.getToWebBundle, passing null as its second argument when
     * share is true and "1" when it is false, then opens activityPath with them.
     */
    public static void openWebPage(Context context, String activityPath, String url, boolean share) {
        JumpUtils.activityJump(context, activityPath, JumpUtils.getToWebBundle(url, share ? null : "1"));
    }

    /**
     * 进入已注册的页面
     *
     * @param context 上下文
     */
    public static void openPage(Context context, String activityPath, int requestCode) {
        JumpUtils.activityJump(context, activityPath, requestCode);
    }

    /**
     * 进入已注册的页面
     *
     * @param context 上下文
     */
    public static void openPage(Context context, String activityPath, Bundle bundle, int requestCode) {
        JumpUtils.activityJump(context, activityPath, bundle, requestCode);
    }

    /**
     * 进入已注册的页面
     *
     * @param fragment fragment
     */
    public static void openPage(Fragment fragment, String activityPath, int requestCode) {
        JumpUtils.activityJump(fragment, activityPath, requestCode);
    }

    /**
     * 进入已注册的页面
     *
     * @param fragment fragment
     */
    public static void openPage(Fragment fragment, String activityPath, Bundle bundle, int requestCode) {
        JumpUtils.activityJump(fragment, activityPath, bundle, requestCode);
    }
}
