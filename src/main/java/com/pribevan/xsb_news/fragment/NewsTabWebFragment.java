/*
 * This NewsTabFragment variant chooses per tab between list loading and web loading. loadData
 * sends non-web tabs to loadRecyclerData and web tabs to loadWebView, a refresh clears hasLoad and
 * reloads, and the optional web view is destroyed with the fragment. The result overrides exist
 * only to carry request code 1 on the network result annotations.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;

public class NewsTabWebFragment extends NewsTabFragment {
    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
    }

    @Override
    public void loadData(LoadType loadType) {
        NewsTab newsTab = getTab();
        // Nothing loads without a presenter or a tab, or when loadEnableLayout(newsTab) returns
        // true for the tab.
        if (presenter == null || newsTab == null || loadEnableLayout(newsTab))
            return;

        // 属于recyclerView加载的
        if (!NewsJumpUtils.isWebTab(newsTab)) {
            loadRecyclerData(newsTab, loadType);
            return;
        }
        // web的
        loadWebView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bwv_news_tab is bound optionally, so it is null when the layout has no web view.
        if (bwv_news_tab != null)
            bwv_news_tab.destroy();
    }

    @Override
    public void notifyFragmentFlash() {
        hasLoad = false;
        // Clearing hasLoad first lets the reload run again, and the LoadType passed on is null.
        loadData(null);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response) {
        super.getNewsListSuccess(response);
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getNewsListFail(String msg, int netRequestCode) {
        super.getNewsListFail(msg, netRequestCode);
    }

    @Override
    public boolean isRecyclerViewFragment() {
        // This reports false even when the tab is loaded into the recycler list.
        return false;
    }
}
