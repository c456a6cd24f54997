/*
 * Sets LoginPasswordActivity's content layout and, when a title view id is given, configures that
 * title view by reflection. The first two constructors set the layout on the activity. The third
 * inflates it into the view field without attaching it, and getView returns that view. All three
 * paths end in initTitleView, which the shown calls give no title text, a close icon as the left
 * image and no right buttons.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

/**
 * DESC：为 LoginPasswordActivity 加载布局并通过反射初始化标题栏
 */
public class LoginPasswordActivity_LayoutAnn {
    /**
     * Set only by the inflating constructor; it stays null after the other two.
     */
    public View view;

    /**
     * Activity 自动样式实现
     */
    public LoginPasswordActivity_LayoutAnn(LoginPasswordActivity activity) {
        // With id 0 no title view is looked up, so initTitleView returns at once.
        this(activity, 0);
    }

    /**
     * Activity 自动样式实现
     * @param titleView TitleView的id
     */
    public LoginPasswordActivity_LayoutAnn(LoginPasswordActivity activity, int titleView) {
        activity.setContentView(R.layout.loginregister_activity_login_password == 0 ? activity.layoutId() : R.layout.loginregister_activity_login_password);
        initTitleView(activity, titleView == 0 ? null : activity.findViewById(titleView), null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
    }
    /**
     * 只加载布局到 view，不设置给 Activity
     * @param rootViewGroup 父布局
     */
    public LoginPasswordActivity_LayoutAnn(LoginPasswordActivity activity, int titleView, ViewGroup rootViewGroup) {
        // attachToRoot is false, so rootViewGroup only supplies layout parameters and the caller
        // must add view itself.
        this.view = activity.getLayoutInflater().inflate(R.layout.loginregister_activity_login_password, rootViewGroup, false);
        initTitleView(activity, titleView == 0 ? null : this.view.findViewById(titleView), null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
    }

    private void initTitleView(LoginPasswordActivity activity, View titleView, String Title, int titleStingId, int leftOneImgeId, int[] rightImgeIds, int[] rightTextIds) {
        // Continues only for a non-null view whose runtime class name ends in TitleView; any other
        // view is ignored and setTitleView is not called.
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView")) return;
        activity.setTitleView(titleView);
        try {
            // A nonzero string id takes priority over Title; with 0, the String overload is called
            // with Title, which is null in the shown calls.
            if (titleStingId != 0) {
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleStingId);
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, Title);
            }
            //说明-1 就是不需要按钮
            if (leftOneImgeId != 0) {
                // A positive id sets that image, a negative id passes 0, and 0 skips the call
                // entirely; the constructors' close icon takes the positive branch.
                if (leftOneImgeId > 0) titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftOneImgeId);
                else if (leftOneImgeId < 0) titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
            }
            if (rightImgeIds != null) {
                // Only arrays of length one or two are applied; other lengths are skipped without
                // notice.
                if (rightImgeIds.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgeIds[0]);
                } else if (rightImgeIds.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgeIds[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImgeIds[1]);
                }
            }
            if (rightTextIds != null) {
                if (rightTextIds.length == 1) {
                    // A 0 entry is sent as a null string instead of being looked up as a resource.
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextIds[0] == 0 ? null : activity.getString(rightTextIds[0]));
                } else if (rightTextIds.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextIds[0] == 0 ? null : activity.getString(rightTextIds[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextIds[1] == 0 ? null : activity.getString(rightTextIds[1]));
                }
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing method, is printed and stops the remaining
            // title setup; the layout and setTitleView call already made remain.
            e.printStackTrace();
        }
    }

    public View getView() {
        return view;
    }
}
