/*
 * Sets up a NewsLocalActivity's layout and title bar. The two-argument constructor makes
 * news_activity_newslocal the content view, wrapped by createSwipeBackView when that returns a
 * view, and then configures the title view. The three-argument constructor only builds the wrapped
 * view, which getView returns. initTitleView calls the title view's setters by reflection, by
 * method name.
 */
package com.pribevan.xsb_local.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class NewsLocalActivity_LayoutAnn {
    public View view;

    public NewsLocalActivity_LayoutAnn(NewsLocalActivity activity) {
        // With a title view id of 0, initTitleView gets null and does nothing.
        this(activity, 0);
    }

    public NewsLocalActivity_LayoutAnn(NewsLocalActivity activity, int technological_innovation_titleView) {
        int technological_innovation_layout = R.layout.news_activity_newslocal;
        // Uses layoutId() from the activity only when the resource constant is 0.
        if (technological_innovation_layout == 0) {
            technological_innovation_layout = activity.layoutId();
        }
        // When this returns null, the plain layout id becomes the content view.
        View technological_innovation_roolView = activity.createSwipeBackView(technological_innovation_layout);

        //initLayoutId
        if (technological_innovation_roolView != null) {
            activity.setContentView(technological_innovation_roolView);
        } else {
            activity.setContentView(technological_innovation_layout);
        }

        //initTitleView
        initTitleView(activity,
                technological_innovation_titleView == 0 ? null : activity.findViewById(technological_innovation_titleView),
                null,
                0,
                0,
                null,
                null);
    }


    public NewsLocalActivity_LayoutAnn(NewsLocalActivity activity, int layoutId, ViewGroup group) {
        // Leaves the content view alone and keeps the wrapped view in the view field for getView.
        view = activity.createSwipeBackView(R.layout.news_activity_newslocal);
        initTitleView(activity,
                layoutId == 0 ? null : view.findViewById(layoutId),
                null,
                0,
                0,
                null,
                null);
    }

    /**
     * Acts only on a view whose class name ends in "TitleView"; other views are not even passed to
     * setTitleView. getDeclaredMethod sees only methods declared on that class itself. An
     * exception is printed and skips the steps after it. Example: here every argument is 0 or
     * null, so setTitle(String) is looked up and called with a null title, and the method then
     * returns at the null text-id check.
     */
    private void initTitleView(NewsLocalActivity activity, View titleView, String templateComponBaseActivity_baseTitle, int templateComponBaseActivity_titleId, int templateComponBaseActivity_leftOneImages, int[] templateComponBaseActivity_rightImages, int[] templateComponBaseActivity_rightTextIds) {
        if (titleView == null) {
            return;
        }
        String titleViewClassName = titleView.getClass().getName();
        if (titleViewClassName.endsWith("TitleView")) {
            activity.setTitleView(titleView);
            try {
                //setTitle
                Method mehtod;
                Object[] params;
                // A zero id selects the String overload with the given title string.
                if (templateComponBaseActivity_titleId != 0) {
                    mehtod = titleView.getClass().getDeclaredMethod("setTitle", int.class);
                    params = new Object[]{templateComponBaseActivity_titleId};
                } else {
                    mehtod = titleView.getClass().getDeclaredMethod("setTitle", String.class);
                    params = new Object[]{templateComponBaseActivity_baseTitle};
                }
                mehtod.invoke(titleView, params);
                //setLeftButton
                if (templateComponBaseActivity_leftOneImages != 0) {
                    // A negative value passes 0 to clear the left image, and a zero value skips
                    // the call.
                    if (templateComponBaseActivity_leftOneImages > 0) {
                        mehtod = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        params = new Object[]{templateComponBaseActivity_leftOneImages};
                        mehtod.invoke(titleView, params);
                    } else if (templateComponBaseActivity_leftOneImages < 0) {
                        mehtod = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        params = new Object[]{0};
                        mehtod.invoke(titleView, params);
                    }
                }
                //setRightImagesButton
                if (templateComponBaseActivity_rightImages != null) {
                    // Arrays of length 1 or 2 set one or two right images; any other length is
                    // ignored.
                    if (templateComponBaseActivity_rightImages.length == 1) {
                        mehtod = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        params = new Object[]{templateComponBaseActivity_rightImages[0]};
                        mehtod.invoke(titleView, params);
                    } else if (templateComponBaseActivity_rightImages.length == 2) {
                        mehtod = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        params = new Object[]{templateComponBaseActivity_rightImages[0]};
                        mehtod.invoke(titleView, params);
                        mehtod = titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                        params = new Object[]{templateComponBaseActivity_rightImages[1]};
                        mehtod.invoke(titleView, params);
                    }
                }
                //setRightTextButton
                if (templateComponBaseActivity_rightTextIds == null) {
                    return;
                }
                // Each zero id becomes a null text; arrays of any other length return without a
                // call.
                if (templateComponBaseActivity_rightTextIds.length == 1) {
                    mehtod = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                    params = new Object[]{templateComponBaseActivity_rightTextIds[0] != 0 ? activity.getString(templateComponBaseActivity_rightTextIds[0]) : null};
                } else if (templateComponBaseActivity_rightTextIds.length == 2) {
                    mehtod = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                    params = new Object[]{templateComponBaseActivity_rightTextIds[0] != 0 ? activity.getString(templateComponBaseActivity_rightTextIds[0]) : null};
                    mehtod.invoke(titleView, params);
                    mehtod = titleView.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    params = new Object[]{templateComponBaseActivity_rightTextIds[1] != 0 ? activity.getString(templateComponBaseActivity_rightTextIds[1]) : null};
                } else {
                    return;
                }
                // Makes the remaining call: the only text, or the second of two.
                mehtod.invoke(titleView, params);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }


    public View getView() {
        // Null unless the three-argument constructor was used.
        return view;
    }


}
