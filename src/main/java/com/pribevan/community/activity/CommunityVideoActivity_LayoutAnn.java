package com.pribevan.community.activity;

import android.view.View;

import com.pribevan.xsb_news.R;

/**
 * CommunityVideoActivity 的布局：只有放 fragment 的 fl_content，标题栏在 fragment 里
 */
public class CommunityVideoActivity_LayoutAnn {

    public CommunityVideoActivity_LayoutAnn(CommunityVideoActivity activity, int titleViewId) {
        View rootView = activity.createSwipeBackView(R.layout.news_activity_community_video);
        if (rootView != null) {
            activity.setContentView(rootView);
        } else {
            activity.setContentView(R.layout.news_activity_community_video);
        }
    }
}
