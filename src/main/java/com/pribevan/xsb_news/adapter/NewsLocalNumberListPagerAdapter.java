package com.pribevan.xsb_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.fragment.NewsLocalNumberListFragment;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

/**
 * 地方号列表：每个分类一页
 */
public class NewsLocalNumberListPagerAdapter extends FragmentStatePagerAdapter {
    List<NewsMoreLocalNumberBean> data;
    public boolean hasTitleImg;

    public NewsLocalNumberListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<NewsMoreLocalNumberBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        return NewsLocalNumberListFragment.getInstance(data.get(position), hasTitleImg, getCount());
    }

    @Override
    public int getCount() {
        return ViewUtils.size(data);
    }
}
