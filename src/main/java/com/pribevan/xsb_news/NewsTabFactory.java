/*
 * Turns a news tab into the fragment that shows it. A tab named with the configured agent name
 * gets the agent fragment. A tab whose nav_parameter is an http URL gets a video grid, live list,
 * local-number or channel fragment, chosen by the URL path. Every other tab, a null tab included,
 * goes to NewsJumpUtils with index 0. isExternalLinkTab uses the same four paths to decide which
 * tabs stay in the app.
 */
package com.pribevan.xsb_news;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.newsAgent.NewsAgentTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

public class NewsTabFactory {
    /**
     * 根据栏目创建对应的Fragment
     * @param newsTab 栏目
     */
    public static NewsTabFragment createTabFragment(NewsTab newsTab) {
        return createTabFragment(newsTab, null);
    }


    /**
     * 根据栏目及其跳转路径创建对应的Fragment
     * @param newsTab 栏目
     */
    public static NewsTabFragment createTabFragment(NewsTab newsTab, NewsListResponse newsListResponse) {

        if (newsTab != null) {
            //头条
            String newsTxt = XSBCoreApplication.getInstance().getString(R.string.newsTab_use_newsAgentName);
            // A tab whose name equals the configured agent name gets NewsAgentTabFragment, with
            // the tab passed under the "NewsTab" argument key.
            if (TextUtils.equals(newsTxt, newsTab.name)){
                NewsTabFragment newsAgentTabFragment = new NewsAgentTabFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("NewsTab", newsTab);
                newsAgentTabFragment.setArguments(bundle);
                return newsAgentTabFragment;
            } else if (!TextUtils.isEmpty(newsTab.nav_parameter) && newsTab.nav_parameter.startsWith("http")) {
                Uri uri = Uri.parse(newsTab.nav_parameter);
                String navType = uri.getPath();
                if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(navType)) {
                    //视频
                    return CommunityVideoGridFragment.getInstance(newsTab, uri.getQueryParameter("forumId"), false, false);
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(navType)) {
                    //直播
                    return NewsLiveTabFragment.getInstance(newsTab, uri.getQueryParameter("id"), false, false);
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(navType)) {
                    //号媒体
                    return HomeNewsTabLocalNumberFragment.getInstance(newsTab, false, true);
                } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(navType)) {
                    //频道
                    String code = uri.getQueryParameter("code");
                    String id = uri.getQueryParameter("id");
                    // The channel tab is rebuilt from the URL query. With code=abc and id=12, it
                    // gets tab_type 2, code and name "abc", and nav_parameter "12".
                    newsTab = new NewsTab();
                    newsTab.tab_type = 2;
                    newsTab.code = code;
                    newsTab.nav_parameter = id;
                    newsTab.name = code;
                    return NewsJumpUtils.createTabFragment(newsTab, 0);
                }
            }
        }
        // Fallback for a null tab, a nav_parameter that does not start with http, or a path that
        // matches none of the four.
        return NewsJumpUtils.createTabFragment(newsTab, 0);
    }

    /**
     * 创建频道
     * @param code 频道code
     * @param parameter 跳转路径
     * @param name 频道名称
     * @param tabType tab类型
     * @return 新闻频道
     */
    public static NewsTab createNewsTab(String code, String parameter, String name, int tabType){
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = tabType;
        newsTab.code = code;
        newsTab.name = name;
        newsTab.nav_parameter = parameter;
        return newsTab;
    }

    /**
     * 是否是外链
     * @param newsTab 频道
     * @return 是否是外链
     */
    public static boolean isExternalLinkTab(NewsTab newsTab) {
        // newsTab must not be null. A tab with an empty nav_parameter is never an external link.
        if (TextUtils.isEmpty(newsTab.nav_parameter)) return false;
        // A path matching any of the four in-app paths is internal. Any other tab is external only
        // when nav_type is "link" or "paper".
        String navPath = Uri.parse(newsTab.nav_parameter).getPath();
        //应用内的频道路径
        if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(navPath)) {
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(navPath)) {
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(navPath)) {
            return false;
        } else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(navPath)) {
            return false;
        }
        //外链
        return "link".equals(newsTab.nav_type) || "paper".equals(newsTab.nav_type);
    }

}
