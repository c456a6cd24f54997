/*
 * Supplies a ViewPager with one NewsTabFragment per NewsTab. setFragments builds the fragments in
 * tab order, so index i of fragments matches index i of newsTabs. instantiateItem adds a fragment
 * to the pager's container the first time it is shown. destroyItem leaves it in place, so pages
 * stay attached after scrolling away. The page count comes from newsTabs, so setFragments must run
 * before the pager asks for pages.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.NewsTabFactory;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsTabWithSecondTabPagerAdapter extends PagerAdapter {

    private FragmentManager fragmentManager;
    private List<NewsTabFragment> fragments;
    private List<NewsTab> newsTabs;


    /**
     * Stores the tabs and appends one fragment per tab through NewsTabFactory, each starting with
     * hasLoad false. needSetCacheToHome is not read here.
     */
    public void setFragments(List<NewsTab> newsTabs, NewsListResponse cacheNewsListResponse, boolean needSetCacheToHome) {
        this.newsTabs = newsTabs;

        for (int i = 0, len = ViewUtils.size(newsTabs); i < len; i++) {
            NewsTab newsTab = newsTabs.get(i);
            // only the first tab receives the cached response
            NewsTabFragment newsTabFragment = NewsTabFactory.createTabFragment(newsTab, i == 0 ? cacheNewsListResponse : null);
            newsTabFragment.hasLoad = false;
            fragments.add(newsTabFragment);
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view when the fragment's root view is that same view object.
        return ((Fragment) object).getView() == view;
    }

    /**
     * Fragments are neither removed nor detached here, so a later instantiateItem finds them
     * already added and skips the transaction.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsTabFragment newsTabFragment;
        newsTabFragment = fragments.get(position);
        if (!newsTabFragment.isAdded()) {
            // The commit runs immediately, so the fragment's view exists before the pager compares
            // it in isViewFromObject; allowing state loss stops it throwing after the host has
            // saved its state.
            fragmentManager.beginTransaction().add(container.getId(), newsTabFragment).commitNowAllowingStateLoss();
        }
        return newsTabFragment;
    }

    public NewsTabWithSecondTabPagerAdapter(FragmentManager fragmentManager) {
        super();
        this.fragmentManager = fragmentManager;
        this.fragments = new ArrayList<>();
    }


    public NewsTabFragment getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= ViewUtils.size(fragments)) return null;

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows newsTabs, not fragments.
        return ViewUtils.size(newsTabs);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newsTabs.get(position).name;
    }
}
