/*
 * Sets the content of FontSettingActivity from settings_activity_font_settings and configures its
 * title bar. The first two constructors install the layout as the content view, preferring the
 * view from createSwipeBackView when it is non-null. The ViewGroup variant only builds that view
 * and stores it in view, which getView returns. With a non-zero id, the title view is found and
 * configured through reflective setter calls.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb.settings.R;

public class FontSettingActivity_LayoutAnn {
    public View view;

    public FontSettingActivity_LayoutAnn(FontSettingActivity context) {
        this(context, 0);
    }

    public FontSettingActivity_LayoutAnn(FontSettingActivity context, int swipeLayoutId) {
        int layoutId = R.layout.settings_activity_font_settings;
        // Falls back to context.layoutId() only when the resource id is zero.
        if (layoutId == 0)
            layoutId = context.layoutId();
        View layout = context.createSwipeBackView(layoutId);
        if (layout != null)
            context.setContentView(layout);
        else
            context.setContentView(layoutId);

        // Zero, as passed by the one-argument constructor, means no title view is looked up and
        // initTitleView returns at once.
        int titleViewId = swipeLayoutId != 0 ? swipeLayoutId : 0;
        // The title comes from the settings_title_font_settings string resource, so titleStr is
        // null and setTitle(int) is used.
        initTitleView(context, titleViewId == 0 ? null : context.findViewById(titleViewId), null, R.string.settings_title_font_settings, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    public FontSettingActivity_LayoutAnn(FontSettingActivity context, int swipeLayoutId, ViewGroup rootView) {
        // There is no setContentView here; view stays null in the other constructors.
        view = context.createSwipeBackView(R.layout.settings_activity_font_settings);

        int titleViewId = swipeLayoutId != 0 ? swipeLayoutId : 0;
        // Here the title view is looked up inside the created view, not in the activity window.
        initTitleView(context, titleViewId == 0 ? null : view.findViewById(titleViewId), null, R.string.settings_title_font_settings, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    private void initTitleView(FontSettingActivity context, View title, String titleStr, int titleRes, int leftImgRes, int[] rightImgRes, int[] rightTextRess) {
        // The check is on the class name suffix, so any class ending in TitleView passes.
        if (title == null || !title.getClass().getName().endsWith("TitleView"))
            return;
        context.setTitleView(title);
        try {
            // A non-zero titleRes takes priority over titleStr.
            if (titleRes != 0)
                title.getClass().getDeclaredMethod("setTitle", int.class).invoke(title, titleRes);
            else
                title.getClass().getDeclaredMethod("setTitle", String.class).invoke(title, titleStr);
            if (leftImgRes != 0) {
                // Positive ids are passed on; a negative id sends 0 instead.
                if (leftImgRes > 0)
                    title.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(title, leftImgRes);
                else if (leftImgRes < 0)
                    title.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(title, 0);//传0隐藏图标
            }
            if (rightImgRes != null) {
                if (rightImgRes.length == 1)
                    title.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(title, rightImgRes[0]);
                else if (rightImgRes.length == 2) {
                    title.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(title, rightImgRes[0]);
                    title.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(title, rightImgRes[1]);
                }
            }
            // For right texts, each non-zero resource id is resolved with context.getString before
            // the call.
            if (rightTextRess != null) {
                if (rightTextRess.length == 1)
                    title.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(title, rightTextRess[0] == 0 ? null : context.getString(rightTextRess[0]));
                else if (rightTextRess.length == 2) {
                    title.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(title, rightTextRess[0] == 0 ? null : context.getString(rightTextRess[0]));
                    title.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(title, rightTextRess[1] == 0 ? null : context.getString(rightTextRess[1]));
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a missing setter leaves the later ones unapplied.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public View getView() {
        return view;
    }
}
