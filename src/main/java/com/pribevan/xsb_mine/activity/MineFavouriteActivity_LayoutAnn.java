/*
 * Sets up the favourites list screen for MineFavouriteActivity, using the shared list layout and a
 * title bar showing the favourites string. The two-argument constructor sets either the swipe-back
 * wrapper or the raw layout as the activity's content. The three-argument constructor keeps the
 * swipe-back view in the view field for getView and does not touch the activity's content. With
 * the one-argument constructor titleViewId is 0, so initTitleView receives null and leaves the
 * title bar alone. initTitleView only reaches views whose class name ends in "TitleView" and calls
 * their setters by reflection.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

public class MineFavouriteActivity_LayoutAnn {
    public View view;

    public MineFavouriteActivity_LayoutAnn(MineFavouriteActivity activity) {
        this(activity, 0);
    }

    public MineFavouriteActivity_LayoutAnn(MineFavouriteActivity activity, int titleViewId) {
        // If the layout constant is 0, the activity's layoutId() is used instead.
        int layout = R.layout.xsb_mine_activity_list  == 0?activity.layoutId():R.layout.xsb_mine_activity_list ;
        View swipe = activity.createSwipeBackView(layout);
        if(null != swipe){
            activity.setContentView(swipe);
        }else {
            activity.setContentView(layout);
        }
        // A nonzero titleRes selects setTitle(int); null image and text arrays leave both
        // right-hand slots unchanged.
        initTitleView(activity, titleViewId == 0 ? null: activity.findViewById(titleViewId),null, R.string.xsb_mine_favourite, 0, null, null);
    }

    public MineFavouriteActivity_LayoutAnn(MineFavouriteActivity activity, int titleViewId, ViewGroup container){
        // The view field is set only here; the other constructors leave it null.
        view = activity.createSwipeBackView(R.layout.xsb_mine_activity_list );
        initTitleView(activity, titleViewId == 0 ? null: view.findViewById(titleViewId),null, R.string.xsb_mine_favourite, 0, null, null);
    }

    /**
     * Setters are looked up only on the view's own runtime class, not on its superclasses, and the
     * first failure skips every remaining step.
     */
    private void initTitleView(MineFavouriteActivity activity, View titleView, String title, @StringRes int titleRes, @DrawableRes int leftImageResId, @DrawableRes int[] rightImageResIds, @StringRes int[] rightTextResIds) {
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }
        activity.setTitleView(titleView);

        try {
            if (titleRes != 0){
                titleView.getClass().getDeclaredMethod("setTitle",int.class).invoke(titleView,titleRes);
            }else {
                titleView.getClass().getDeclaredMethod("setTitle",String.class).invoke(titleView,title);
            }
            // 设置左边图片 -1清空图片
            if (leftImageResId != 0){
                // A negative ID clears the left image by passing 0, and 0 means no change.
                if (leftImageResId > 0){
                    titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,leftImageResId);
                }else if (leftImageResId < 0){
                    titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,0);
                }
            }
            // 设置右边图片
            if (rightImageResIds != null){
                // Arrays of any length other than 1 or 2 are ignored.
                if (rightImageResIds.length == 1)
                    titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImageResIds[0]);
                else if (rightImageResIds.length == 2){
                    titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImageResIds[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge",int.class).invoke(titleView,rightImageResIds[1]);
                }
            }
            // 设置右边文字
            if (rightTextResIds != null){
                // A 0 resource ID yields null text rather than a resolved string.
                if (rightTextResIds.length == 1)
                    titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightTextResIds[0] == 0 ? null : activity.getString(rightTextResIds[0]));
                else if (rightTextResIds.length == 2){
                    titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightTextResIds[0] == 0 ? null : activity.getString(rightTextResIds[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText",String.class).invoke(titleView,rightTextResIds[1] == 0 ? null : activity.getString(rightTextResIds[1]));
                }
            }
        }catch (Exception e) {
            // Reflection errors are printed, not rethrown, so screen setup carries on.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public View getView() {
        return view;
    }
}
