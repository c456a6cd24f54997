package com.pribevan.xsb_mine.activity;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

/**
 * <pre>
 *     desc : init layout
 * </pre>
 */

public class MineSubmitNewActivity_LayoutAnn {
    public View view;

    public MineSubmitNewActivity_LayoutAnn(MineSubmitNewActivity activity) {
        this(activity, 0);
    }

    public MineSubmitNewActivity_LayoutAnn(MineSubmitNewActivity activity, int rootId) {
        int layoutId = com.pribevan.xsb_mine.R.layout.xsb_mine_activity_submit_new;
        //过滤非法的layoutId
        if (layoutId == 0) {
            layoutId = activity.layoutId();
        }
        activity.setContentView(layoutId);
        View titleView = rootId == 0 ? null : activity.findViewById(rootId);
        initTitleView(activity, titleView, null, 0, 0, null, new int[]{R.string.xsb_mine_submit});
    }

    public MineSubmitNewActivity_LayoutAnn(MineSubmitNewActivity activity, int rootId, ViewGroup viewGroup) {
        this.view = activity.getLayoutInflater().inflate(com.pribevan.xsb_mine.R.layout.xsb_mine_activity_submit_new, viewGroup, false);
        View titleView = rootId == 0 ? null : this.view.findViewById(rootId);
        initTitleView(activity, titleView, null, 0, 0, null, new int[]{R.string.xsb_mine_submit});
    }

    public View getView() {
        return this.view;
    }

    private void initTitleView(MineSubmitNewActivity activity, View titleView, String title, @StringRes int titleId, @DrawableRes int imgLeft, @DrawableRes @Nullable int[] imgRightIds, @StringRes @Nullable int[] resRightStrIds) {
        if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
            activity.setTitleView(titleView);
            try {
                //set title
                if (titleId != 0) {
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleId);
                } else {
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
                }

                //set left
                if (imgLeft != 0) {
                    if (imgLeft > 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, imgLeft);
                    } else if (imgLeft < 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                    }
                }

                //set right img
                if (imgRightIds != null) {
                    if (imgRightIds.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, imgRightIds[0]);
                    } else if (imgRightIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, imgRightIds[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, imgRightIds[1]);
                    }
                }

                //set right str
                if (resRightStrIds != null) {
                    if (resRightStrIds.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, resRightStrIds[0] != 0 ? activity.getString(resRightStrIds[0]) : null);
                    } else if (resRightStrIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, resRightStrIds[0] != 0 ? activity.getString(resRightStrIds[0]) : null);
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, resRightStrIds[1] != 0 ? activity.getString(resRightStrIds[1]) : null);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }
}
