/*
 * Installs SettingWebActivity's layout settings_activity_webview, wrapped in a swipe-back view
 * when one is returned, and sets the dark close icon on the left of the title view by reflection.
 * No title text is given here, so setTitle receives null, and SettingWebActivity.initView later
 * sets the title for the load type. The three-argument constructor only builds the view and stores
 * it in view for getView.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb.settings.R;

public class SettingWebActivity_LayoutAnn {

    /**
     * Assigned only by the three-argument constructor.
     */
    public View view;

    public SettingWebActivity_LayoutAnn(SettingWebActivity c) {
        this(c, 0);
    }

    public SettingWebActivity_LayoutAnn(SettingWebActivity c, int titleID) {
        int layout = R.layout.settings_activity_webview;
        if (layout == 0) {
            layout = c.layoutId();
        }
        View v = c.createSwipeBackView(layout);
        if (v != null) {
            c.setContentView(v);
        } else {
            c.setContentView(layout);
        }
        // titleTextID is 0, so initTitleView calls the String overload of setTitle with null.
        initTitleView(c, (titleID == 0) ? null : c.findViewById(titleID), null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
    }

    public SettingWebActivity_LayoutAnn(final SettingWebActivity c, int titleID, ViewGroup root) {
        view = c.createSwipeBackView(R.layout.settings_activity_webview);
        initTitleView(c, (titleID == 0) ? null : view.findViewById(titleID), null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
    }

    /**
     * Skips any view whose class name does not end in TitleView. Setters are looked up with
     * getDeclaredMethod, so only methods declared on that exact class are found. The first
     * reflection failure prints its trace and skips the rest.
     */
    private void initTitleView(SettingWebActivity context, View v, String titleText, int titleTextID, int leftImg, int[] rightImg, int[] rightText) {
        if (v != null) {
            if (!v.getClass().getName().endsWith("TitleView")) {
                return;
            }
            context.setTitleView(v);
            try {
                if (titleTextID != 0) {
                    v.getClass().getDeclaredMethod("setTitle", int.class).invoke(v, titleTextID);
                } else {
                    v.getClass().getDeclaredMethod("setTitle", String.class).invoke(v, titleText);
                }
                if (leftImg != 0) {
                    // A positive value is a drawable id, a negative value sends 0, and 0 skips the
                    // call.
                    if (leftImg > 0) {
                        v.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(v, leftImg);
                    } else if (leftImg < 0) {
                        v.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(v, 0);
                    }
                }
                if (rightImg != null) {
                    // Only arrays of length 1 or 2 are applied.
                    if (rightImg.length == 1) {
                        v.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(v, rightImg[0]);
                    } else if (rightImg.length == 2) {
                        v.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(v, rightImg[0]);
                        v.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(v, rightImg[1]);
                    }
                }
                if (rightText != null) {
                    if (rightText.length == 1) {
                        // Each entry is a string resource id, and 0 means null text.
                        v.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(v, (rightText[0] != 0) ? context.getString(rightText[0]) : null);
                    } else if (rightText.length == 2) {
                        v.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(v, (rightText[0] != 0) ? context.getString(rightText[0]) : null);
                        v.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(v, (rightText[1] != 0) ? context.getString(rightText[1]) : null);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public View getView() {
        return view;
    }
}
