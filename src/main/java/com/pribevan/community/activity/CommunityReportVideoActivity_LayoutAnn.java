package com.pribevan.community.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_news.R;

/**
 * CommunityReportVideoActivity 的布局与标题：举报原因列表，标题“举报”
 */
public class CommunityReportVideoActivity_LayoutAnn {

    public CommunityReportVideoActivity_LayoutAnn(CommunityReportVideoActivity activity, int titleViewId) {
        View rootView = activity.createSwipeBackView(R.layout.news_activity_community_report_video);
        if (rootView != null) {
            activity.setContentView(rootView);
        } else {
            activity.setContentView(R.layout.news_activity_community_report_video);
        }
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        if (titleView instanceof TitleView) {
            activity.setTitleView(titleView);
            ((TitleView) titleView).setTitle(R.string.news_community_report_title);
        }
    }
}
