/*
 * Shows a community video grid for one forum: initView reads the forum id and name from the
 * launching intent, titles the screen with the name, and adds a grid fragment into the fl_content
 * container.
 */
package com.pribevan.community.activity;

import android.view.View;

import butterknife.BindView;

import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * description：社区视频列表
 */

public class CommunityVideoListActivity extends BaseActivity{
    /** 内容容器 */
    @BindView(com.pribevan.xsb_news.R.id.fl_content) View fl_content;
    CommunityVideoGridFragment fragment;
    @Override
    public void initView(IBasePresenter presenter) {
        String forumId = JumpUtils.getString("forumId", getIntent());
        String name = JumpUtils.getString("name", getIntent());
        if (titleView != null) titleView.setTitle(name);

        NewsTab tab = new NewsTab();
        tab.tab_type = 2;//视频列表
        fragment =  CommunityVideoGridFragment.getInstance(tab, forumId,false,true);
        // Each call adds a new fragment; commitAllowingStateLoss lets the add proceed even after
        // state is saved, at the cost of it not being restored.
        getSupportFragmentManager().beginTransaction()
               .add(com.pribevan.xsb_news.R.id.fl_content, fragment).commitAllowingStateLoss();
    }
}
