/*
 * Sets up the bind-phone layout for BindPhoneNumberActivity and can configure its title bar by
 * reflection. The first two constructors set the activity's content view. The third inflates the
 * same layout without attaching it and keeps it in view for getView. Each constructor passes a
 * close icon to initTitleView, but it takes effect only when a non-zero title view id is given.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

public class BindPhoneNumberActivity_LayoutAnn {
    public View view;

    public BindPhoneNumberActivity_LayoutAnn(BindPhoneNumberActivity activity) {
        // Passes titleViewId 0, so initTitleView returns at once and no title bar is set up.
        this(activity, 0);
    }


    public BindPhoneNumberActivity_LayoutAnn(BindPhoneNumberActivity activity, int titleViewId) {
        // Falls back to activity.layoutId() only if the layout resource id is 0.
        activity.setContentView(R.layout.loginregister_activity_bind_phone_number == 0 ? activity.layoutId() : R.layout.loginregister_activity_bind_phone_number);
        initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId), null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
    }

    public BindPhoneNumberActivity_LayoutAnn(BindPhoneNumberActivity activity, int titleViewId, ViewGroup parent) {
        // view stays null with the first two constructors, so getView returns null for them.
        view = activity.getLayoutInflater().inflate(R.layout.loginregister_activity_bind_phone_number, parent, false);
        initTitleView(activity, titleViewId == 0 ? null : view.findViewById(titleViewId), null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
    }


    private void initTitleView(BindPhoneNumberActivity activity, View titleView, String title, int titleRes, int leftOneDrawable, int[] rightDrawables, int[] rightStringRes) {
        if (titleView == null)
            return;
        // Only views whose class name ends in TitleView are configured and registered through
        // setTitleView.
        if (!titleView.getClass().getName().endsWith("TitleView"))
            return;
        activity.setTitleView(titleView);
        try {
            // getDeclaredMethod finds only methods declared on the exact runtime class, not
            // inherited ones, and a failed lookup jumps to the catch, skipping all later setters.
            // With titleRes 0, as in every call here, setTitle(String) receives the title, which
            // is null.
            if (titleRes != 0)
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleRes);
            else
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);

            if (leftOneDrawable != 0)
                if (leftOneDrawable > 0)
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftOneDrawable);
                else if (leftOneDrawable < 0)
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
            // Right arrays are applied only at length 1 or 2, and every call here passes null for
            // both.
            if (rightDrawables != null)
                if (rightDrawables.length == 1)
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightDrawables[0]);
                else if (rightDrawables.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightDrawables[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightDrawables[1]);
                }
            if (rightStringRes != null)
                if (rightStringRes.length == 1)
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightStringRes[0] == 0 ? null : activity.getString(rightStringRes[0]));
                else if (rightStringRes.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightStringRes[0] == 0 ? null : activity.getString(rightStringRes[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightStringRes[1] == 0 ? null : activity.getString(rightStringRes[1]));
                } else
                    return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public View getView() {
        return view;
    }
}
