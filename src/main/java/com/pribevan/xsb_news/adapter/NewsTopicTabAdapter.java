/*
 * Feeds a ViewPager with one NewsTopicTabFragment per NewsTopicGroup, titled by group_name.
 * Because FragmentStatePagerAdapter may destroy off-screen pages and keep only their saved state,
 * getItem builds a fresh fragment on every call. The group goes in as a Parcelable argument and
 * the page index as an int, both under the public key constants.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.fragment.NewsTopicTabFragment;

import java.util.List;

public class NewsTopicTabAdapter extends FragmentStatePagerAdapter {
    List<NewsTopicGroup> groups;
    /**
     * Argument keys under which getItem stores the group and its index in the fragment's Bundle.
     */
    public final static String groupKey = "group";
    public final static String positionKey = "positionKey";

    public NewsTopicTabAdapter(FragmentManager fm, List<NewsTopicGroup> groups) {
        super(fm);
        this.groups = groups;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).group_name;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The group is passed as a Parcelable argument rather than a field, so the framework can
        // restore it with the fragment's saved state.
        bundle.putParcelable(groupKey, groups.get(position));
        bundle.putInt(positionKey, position);
        NewsTopicTabFragment fragment = new NewsTopicTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return ViewUtils.size(groups);
    }
}
