/*
 * Reacts to page changes on the news home ViewPager. On each selection it resets video playback
 * and loads the selected tab's data, at once if the fragment is ready or after 300 ms if not. It
 * then sends a tab-switch page event, ends analytics for the page named by the host's beforeIndex,
 * and resumes the new tab. onPageSelectedInvoke runs only the reset and load steps, for selections
 * made from code.
 */
package com.pribevan.xsb_news;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.NewsVideoManager;
import cn.daily.news.analytics.PageEvent;

/**
 * 新闻首页ViewPager的页面切换监听
 */

public class NewsFragmentPagerListener extends ViewPager.SimpleOnPageChangeListener {

     /**
      * Host fragment. Its pagerAdapter maps positions to tab fragments, and its beforeIndex names
      * the page being left.
      */
     NewsFragment newsFragment;
    public NewsFragmentPagerListener(NewsFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    /**
     * 加载频道数据
     *
     * @param iNewsFragment
     */
    public void tabLoadData(NewsTabFragment iNewsFragment) {
        //非视图顶级刷一下搜索
        if (!iNewsFragment.isRecyclerViewFragment()) {
            // Only tabs that are not RecyclerView fragments adjust the host's search header before
            // loading.
            newsFragment.changeSearchHeight(-10000);
        }
        iNewsFragment.loadData(LoadType.LOAD);
    }

    /**
     * 新闻
     *
     * @param position 跳转的Fragment所在的位置
     */
    @Override
    public void onPageSelected(final int position) {
        //切换频道的时候直接取消所有的播放
        NewsVideoManager.getInstance().reset();
        final NewsTabFragment fragment =  newsFragment.pagerAdapter.getTabFragment(position);
        if (fragment != null) {
            // Loads at once only when the fragment is attached and its presenter has a view.
            // Otherwise loading runs once after 300 ms, and that delayed run does not check
            // readiness again.
            if (fragment.isAdded() && fragment.presenter != null && ((NewsFragmentPresenter) fragment.presenter).v != null) {
                tabLoadData(fragment);
            } else {
                //Fragment尚未就绪时延迟加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLoadData(fragment);
                    }
                }, 300);
            }
            //频道切换埋点
            NewsTab newsTab = fragment.getTab();
            if (newsTab != null) {
                // The tab id sent is nav_parameter when it is set, otherwise id.
                PageEvent.createPageEvent(fragment.getContext(), "20001", "首页", false)
                        .setTabId(TextUtils.isEmpty(newsTab.nav_parameter) ?newsTab.id  : newsTab.nav_parameter)
                        .setSource("频道切换")
                        .setTabName(newsTab.name)
                        .send()
                        .sendStatisticsAction();
                // 记录上个Fragment页面结束
                NewsTabFragment frontFragment = newsFragment.pagerAdapter.getTabFragment(newsFragment.beforeIndex);
                // beforeIndex is read here as the previous page; this listener does not update it.
                if (frontFragment != null)
                    frontFragment.onCreateAnalytics(true, false);
                fragment.onTabResume();
            }
        }
    }



    /**
     * 主动调用时加载对应频道数据
     *
     * @param position 跳转的Fragment所在的位置
     */
    public void onPageSelectedInvoke(int position) {
        //切换频道的时候直接取消所有的播放
        NewsVideoManager.getInstance().reset();
        final NewsTabFragment fragment =  newsFragment.pagerAdapter.getTabFragment(position);
        if (fragment != null) {
            if (fragment.isAdded() && fragment.presenter != null && ((NewsFragmentPresenter) fragment.presenter).v != null) {
                tabLoadData(fragment);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLoadData(fragment);
                    }
                }, 300);
            }
        }
    }

}
