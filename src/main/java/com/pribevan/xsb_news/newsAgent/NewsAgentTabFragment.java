package com.pribevan.xsb_news.newsAgent;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.pribevan.utils.ViewUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

/**
 * 头条频道（新闻聚合）：频道参数为页面地址时在频道网页中加载聚合页面，否则按普通新闻列表加载
 */
public class NewsAgentTabFragment extends NewsTabFragment {

    /**
     * 是否加载聚合页面
     */
    public boolean isAgentPage() {
        NewsTab tab = getTab();
        return tab != null && !TextUtils.isEmpty(tab.nav_parameter) && tab.nav_parameter.startsWith("http");
    }

    @Override
    public void initRecyclerView() {
        if (!isAgentPage()) {
            super.initRecyclerView();
            return;
        }
        //聚合页面只显示网页
        ViewUtils.setVisibility(findViewById(R.id.fl_recylerView), View.GONE);
        ViewUtils.setVisibility(getWebViewParentView(), View.VISIBLE);
    }

    @Override
    public void loadData(LoadType type) {
        NewsTab tab = getTab();
        if (presenter == null || tab == null || loadEnableLayout(tab)) {
            return;
        }
        if (isAgentPage()) {
            loadWebView();
        } else {
            loadRecyclerData(tab, type);
        }
    }

    @Override
    public void notifyFragmentFlash() {
        if (!isAgentPage()) {
            super.notifyFragmentFlash();
            return;
        }
        //重新加载聚合页面
        WebView webView = getWebView();
        if (webView != null && hasLoad) {
            webView.reload();
        } else {
            loadData(LoadType.LOAD);
        }
    }

    @Override
    public boolean isRecyclerViewFragment() {
        return !isAgentPage();
    }
}
