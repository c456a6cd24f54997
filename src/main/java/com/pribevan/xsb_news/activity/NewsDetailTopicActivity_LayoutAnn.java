/*
 * Sets up the topic activity's screen: it picks the topic layout, wraps it through
 * createSwipeBackView, and sets the activity content, falling back to the plain layout id. It then
 * finds the title view and fills its title, buttons and texts by reflection, so any view whose
 * class name ends in TitleView and has the setters can be used.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class NewsDetailTopicActivity_LayoutAnn {
    public View view;

    public NewsDetailTopicActivity_LayoutAnn(NewsDetailTopicActivity activity) {
        this(activity, 0);
    }

    public NewsDetailTopicActivity_LayoutAnn(NewsDetailTopicActivity activity, int titleViewId) {
        int contentViewId = R.layout.news_activity_news_detail_topic;
        // The layout id is a fixed resource, so activity.layoutId() is used only if that id were
        // 0.
        if (contentViewId == 0)
            contentViewId = activity.layoutId();
        View contentView = activity.createSwipeBackView(contentViewId);
        // When createSwipeBackView gives null, the layout is set by id without the swipe wrapper.
        if (contentView != null)
            activity.setContentView(contentView);
        else
            activity.setContentView(contentViewId);

        // A titleViewId of 0 passes null, and initTitleView then returns at once; the text array
        // {0, share} leaves the first right text null and sets the share text on the second.
        initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId), null, 0, 0, new int[]{R.mipmap.newsdetailspage_navigation_collection_default}, new int[]{0, R.string.news_title_share});
    }

    public NewsDetailTopicActivity_LayoutAnn(NewsDetailTopicActivity activity, int titleViewId, ViewGroup parent) {
        // Inflates into the view field without setting the activity content, for callers that
        // place it themselves and read it through getView.
        view = activity.createSwipeBackView(R.layout.news_activity_news_detail_topic);
        initTitleView(activity, titleViewId == 0 ? null : view.findViewById(titleViewId), null, 0, 0, new int[]{R.mipmap.newsdetailspage_navigation_collection_default}, new int[]{0, R.string.news_title_share});
    }

    private void initTitleView(NewsDetailTopicActivity activity, View titleView, String title, int titleRes, int leftImgRes, int[] rightImgRes, int[] rightTextRes) {
        // Only views whose class name ends in TitleView are configured; others are skipped without
        // error.
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView"))
            return;

        activity.setTitleView(titleView);
        try {
            //标题设置
            if (titleRes != 0)
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleRes);
            else
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            //左边按钮
            if (leftImgRes != 0) {
                // A negative leftImgRes clears the left image by passing 0.
                if (leftImgRes > 0)
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImgRes);
                else
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
            }
            //右边按钮
            if (rightImgRes != null) {
                // Only arrays of length 1 or 2 are used; other lengths set nothing.
                if (rightImgRes.length == 1)
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgRes[0]);
                else if (rightImgRes.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgRes[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImgRes[1]);
                }
            }
            if (rightTextRes != null) {
                if (rightTextRes.length == 1)
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextRes[0] == 0 ? null : activity.getString(rightTextRes[0]));
                else if (rightTextRes.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextRes[0] == 0 ? null : activity.getString(rightTextRes[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextRes[1] == 0 ? null : activity.getString(rightTextRes[1]));
                }
            }
        } catch (Exception e) {
            // Any reflective failure, such as a missing setter, is printed and the setters after
            // it are skipped.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Null unless the constructor that takes a parent was used.
     */
    public View getView() {
        return view;
    }
}
