/*
 * Puts MineInfoActivity's layout on screen and sets its title. The first two constructors set the
 * content view through the activity's swipe-back view, or by layout id when that is null. The
 * third only builds the swipe-back view and keeps it for getView. Each then fills the title
 * through reflection, but only on a view whose class name ends in TitleView.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

public class MineInfoActivity_LayoutAnn {

    public View view;

    public MineInfoActivity_LayoutAnn(MineInfoActivity mineInfoActivity) {
        this(mineInfoActivity, 0);
    }

    public MineInfoActivity_LayoutAnn(MineInfoActivity mineInfoActivity, int titleContainerViewResId) {
        // The activity's own layoutId() is used only if this resource constant is zero.
        int layouId = R.layout.xsb_mine_activity_mine_info;
        if (layouId == 0) {
            layouId = mineInfoActivity.layoutId();
        }
        // If the swipe-back view is null, the content is set from the layout id instead.
        View view = mineInfoActivity.createSwipeBackView(layouId);
        if (view != null) {
            mineInfoActivity.setContentView(view);
        } else {
            mineInfoActivity.setContentView(layouId);
        }
        // A container id of 0 passes null, so initTitleView returns and no title view is
        // registered.
        initTitleView(mineInfoActivity, (titleContainerViewResId == 0 ? null : mineInfoActivity.findViewById(titleContainerViewResId)), null, R.string.xsb_mine_info, 0, null, null);
    }

    public MineInfoActivity_LayoutAnn(MineInfoActivity mineInfoActivity, int titleContainerViewResId, ViewGroup rootView) {
        // Sets no content view; this is the only place the view field is assigned, so getView
        // returns null after the other constructors.
        view = mineInfoActivity.createSwipeBackView(R.layout.xsb_mine_activity_mine_info);
        initTitleView(mineInfoActivity, (titleContainerViewResId == 0 ? null : view.findViewById(titleContainerViewResId)), null, R.string.xsb_mine_info, 0, null, null);
    }

    /**
     * The title resource wins over the string; a leftImage above 0 sets that image, below 0 sets
     * 0, and exactly 0 leaves it as is. Right arrays are applied only at length 1 or 2, and a text
     * id of 0 becomes null. The shown callers reach only setTitle.
     */
    private void initTitleView(MineInfoActivity mineInfoActivity, View titleView, String title, int titleResId, int leftImage, int[] rightImages, int[] rightTexts) {
        if (titleView == null) {
            return;
        }
        if (!titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }
        // Registered before any reflective call, so it stays registered even if a later call
        // throws.
        mineInfoActivity.setTitleView(titleView);
        try {
            if (titleResId != 0) {
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleResId);
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            }

            if (leftImage != 0) {
                if (leftImage > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImage);
                } else if (leftImage < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }
            }

            if (rightImages != null) {
                if (rightImages.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImages[0]);
                } else if (rightImages.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImages[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImages[1]);
                }
            }

            if (rightTexts != null) {
                if (rightTexts.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTexts[0] == 0 ? null : mineInfoActivity.getString(rightTexts[0]));
                } else if (rightTexts.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTexts[0] == 0 ? null : mineInfoActivity.getString(rightTexts[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTexts[1] == 0 ? null : mineInfoActivity.getString(rightTexts[1]));
                }
            }
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed, so the setters after the failing
            // one do not run.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public View getView() {
        return view;
    }
}
