package com.pribevan.community.activity;

import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;

/**
 * 社区视频单页面：全屏竖直翻页播放社区视频（CommunityVideoViewPagerFragment）。
 * 参数：forumId 论坛id（没有时用默认论坛）；从视频宫格打开时还有 TITLE_TYPE_KEY、
 * CommunityVideoGridFragmentList、CommunityVideoGridFragmentListPosition、CommunityVideoGridFragmentListPublish_setting，
 * 原样交给 fragment
 */
public class CommunityVideoActivity extends BaseActivity<IBasePresenter> {
    CommunityVideoViewPagerFragment fragment;

    @Override
    public void initView(IBasePresenter presenter) {
        fragment = new CommunityVideoViewPagerFragment().setForum_id(JumpUtils.getString("forumId", getIntent()));
        fragment.setArguments(getIntent().getExtras());
        //右上角显示关闭
        fragment.setShowRightImage(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
    }
}
