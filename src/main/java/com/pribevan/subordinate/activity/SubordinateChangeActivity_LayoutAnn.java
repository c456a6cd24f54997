package com.pribevan.subordinate.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_news.R;

/**
 * SubordinateChangeActivity 的布局与标题：区县列表，标题“切换区县”
 */
public class SubordinateChangeActivity_LayoutAnn {

    public SubordinateChangeActivity_LayoutAnn(SubordinateChangeActivity activity, int titleViewId) {
        View rootView = activity.createSwipeBackView(R.layout.news_activity_local_change_city);
        if (rootView != null) {
            activity.setContentView(rootView);
        } else {
            activity.setContentView(R.layout.news_activity_local_change_city);
        }
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        if (titleView instanceof TitleView) {
            activity.setTitleView(titleView);
            ((TitleView) titleView).setTitle(R.string.news_subordinate_change_title);
        }
    }
}
