/*
 * Sets the splash layout as the activity's content, or with a parent inflates it unattached and
 * keeps it in view, then optionally wires a title view. initTitleView acts only on a view whose
 * class name ends in "TitleView", registers it with the activity and calls its setters by
 * reflection: a title resource id wins over a string, a positive left icon is set while a negative
 * one passes 0, right icons and texts accept arrays of one or two items and ignore other lengths,
 * and text id 0 becomes null. The constructors pass no title data, so only setTitle(String) runs,
 * with null. Reflection errors are caught and printed, never thrown.
 */
package com.pribevan.xsb_splash.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_splash.R;

public class SplashActivity_LayoutAnn {
    public View view;

    public SplashActivity_LayoutAnn(SplashActivity activity) {
        this(activity, 0);
    }

    public SplashActivity_LayoutAnn(SplashActivity activity, int titleView) {
        // Falls back to the activity's layoutId() when the layout resource id is 0.
        activity.setContentView(R.layout.activity_splash == 0 ? ((SplashActivity) activity).layoutId(): R.layout.activity_splash);
        initTitleView(activity,titleView == 0 ? null : activity.findViewById(titleView),null,0,0,null,null);
    }

    public SplashActivity_LayoutAnn(SplashActivity activity, int titleView, ViewGroup parent) {
        // Inflated without attaching, so the caller must add view to a parent itself.
        view = activity.getLayoutInflater().inflate(R.layout.activity_splash,parent, false);
        initTitleView(activity,titleView == 0 ? null : view.findViewById(titleView),null,0,0,null,null);
    }

    private void initTitleView(final SplashActivity activity, View titleView, final String title, final int xsbTitle, final int leftOne,final int[] rightOne,final int[]rightText) {
        if (titleView == null) return;
        // The class name is checked instead of a type, so any view class ending in "TitleView"
        // qualifies.
        if (!titleView.getClass().getName().endsWith("TitleView"))return;
        activity.setTitleView(titleView);
        try {
            if (xsbTitle!=0) {
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, xsbTitle);
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            }
            if (leftOne != 0) {
                if (leftOne > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftOne);
                }else if (leftOne<0){
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }
            }
            if (rightOne != null) {
                if (rightOne.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightOne[0]);
                } else if (rightOne.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightOne[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightOne[1]);
                }
            }
            if (rightText!=null){
                if (rightText.length==1){
                    // A text id of 0 clears the text by passing null instead of looking up a
                    // string.
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText[0]==0?null:activity.getString(rightText[0]));
                } else if (rightText.length==2){
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText[0]==0?null:activity.getString(rightText[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightText[1]==0?null:activity.getString(rightText[1]));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    public View getView() {
        return view;
    }
}
