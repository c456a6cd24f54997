/*
 * Describes a news tab page to its host: which tab it shows, the scroll listener for its list,
 * loading for a given LoadType, and whether it is list-based or not.
 */
package com.pribevan.xsb_news.fragment;

import android.support.v7.widget.RecyclerView;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * des:新闻Tab
 */
public interface NewsTabHost {
    /**
     * These are bundle keys under which tab pages receive their arguments.
     */
    public static final String ARGS_KEY = "args_newsResponse_key";
    public static final String TAB_KEY = "NewsTab";


    public NewsTab getTab();

    public RecyclerView.OnScrollListener getOnScrollListener();

    public void loadData(LoadType loadType);

    boolean isRecyclerViewFragment();
}
