/*
 * Builds and binds the news home screen's pieces for an MVP view: the looping banner header with
 * its title, page counter, tag and dot row, tab text and tab dimming, analytics labels for list
 * clicks, and the requests for tabs, lists, local areas and weather. Network requests go through
 * the inherited getHttpData, while a few paths call the view back directly after instanceof
 * checks. Banner state is shared in two places: the title view's tag, which setBannerText writes
 * and the click handler reads, and the single page listener the presenter keeps. The chosen area
 * tab and a hand-built area response are stored locally, so getCacheResponse can show them before
 * the network answers.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.core.network.BaseTask;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.api.NewsApi;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.subordinate.fragment.SubordinateEditTabFragment;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.BannerLayoutUtils;
import com.pribevan.utils.ColorUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.EventProxyView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsTabBannerAdapter;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news.request.GetWeatherDataRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsHorizontalViewPagerViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.daily.news.analytics.PageEvent;

public class NewsFragmentPresenter extends IBasePresenter<IBaseView> {
    public NewsFragmentPresenter(IBaseView v) {
        super(v);
    }

    /**
     * Listener most recently added by getProxyView. It is kept so the next call can remove it
     * before adding a new one, which stops a reused pager from running two listeners that write
     * the same text views.
     */
    private HeaderViewPagerChangeListener headerViewPagerChangeListener;

    /**
     * Binds the banner list to the pager and returns one of two views. With eventProxyView true it
     * returns a new EventProxyView that wraps the pager, is sized by the banner height and gets
     * the click handler. Otherwise it returns the header itself, with a white background and side
     * padding. datas must hold at least one banner, because the first one is shown straight away.
     */
    public View getProxyView(NewsTab tab, XRecyclerView xRecyclerView, View headerView, MyViewPager viewPager, List<NewsBeanBanner> datas, boolean eventProxyView) {
        // An explicit pager wins; otherwise the pager inside the header is used.
        MyViewPager vp_pager = viewPager == null ? headerView.findViewById(R.id.vp_pager) : viewPager;
        if (!eventProxyView) {
            headerView.setBackgroundColor(Color.WHITE);
            //设置左右间距
            int padLr = (int) (xRecyclerView.getContext().getResources().getDimension(R.dimen.new_news_header_img_item_space));
            headerView.setPadding(padLr, 0, padLr, 0);
        }
        BannerLayoutUtils.bindBanner(headerView, null, vp_pager);

        EventProxyView proxyView = null;
        if (eventProxyView) {
            proxyView = new EventProxyView(xRecyclerView.getContext());
            proxyView.setView(vp_pager);
            // The proxy copies the header's vertical padding but trims 15dp off the bottom.
            proxyView.setPadding(0, headerView.getPaddingTop(), 0, headerView.getPaddingBottom() - ScreenUtils2.dp2px(xRecyclerView.getContext(), 15));
            proxyView.setxRecyclerView(xRecyclerView, headerView, true);
            proxyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BannerLayoutUtils.calculateBannerHeight(xRecyclerView.getContext(), proxyView)));
        }

        TextView tv_bannerTitle = headerView.findViewById(R.id.tv_bannerTitle);
        TextView tv_bannerPage = headerView.findViewById(R.id.tv_bannerPage);
        TextView tv_tag = headerView.findViewById(R.id.tv_tag);

        NewsTabBannerAdapter tabBannerAdapter = new NewsTabBannerAdapter(datas, R.layout.news_item_newstab_banner);
        tabBannerAdapter.setNewsTab(tab);
        vp_pager.setAdapter(tabBannerAdapter);
        int size = ViewUtils.size(datas);
        // A single banner neither loops nor auto-scrolls.
        boolean singlePage = size == 1;
        vp_pager.setCanLoop(!singlePage);
        if (!singlePage) {
            // Starts deep into the position range so the user can also swipe backwards. Because
            // size * 1000 modulo size is 0, the first banner shows: for example, 3 banners start
            // at item 3000, which maps to index 0.
            vp_pager.setCurrentItem(size * 1000, false);
            vp_pager.startLoop();
        }
        // The page listener is only added below, so the starting item set above reaches no
        // listener; the first banner's text is therefore set here directly.
        setBannerText(0, size, datas.get(0), tv_bannerTitle, tv_bannerPage, tv_tag);

        if (headerViewPagerChangeListener != null) {
            vp_pager.removeOnPageChangeListener(headerViewPagerChangeListener);
        }
        vp_pager.addOnPageChangeListener(headerViewPagerChangeListener =
                new HeaderViewPagerChangeListener(this, datas, tv_bannerTitle, tv_bannerPage, tv_tag));

        if (proxyView != null) {
            proxyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads whichever banner setBannerText last stored in the title's tag, so a
                    // click follows the page now on screen. A tag of any other type is ignored.
                    if (tv_bannerTitle.getTag() instanceof NewsBeanBanner) {
                        NewsBeanBanner newsBeanBanner = (NewsBeanBanner) tv_bannerTitle.getTag();
                        if (newsBeanBanner != null) {
                            JumpUtils.activityJump(xRecyclerView.getContext(), newsBeanBanner.url);
                            bannerClickEvent(tab, newsBeanBanner);
                        }
                    }
                }
            });
        }

        // A nonzero header style replaces the n/size counter with a row of dots, one per banner.
        if (xRecyclerView.getContext().getResources().getInteger(R.integer.news_home_header_style) != 0) {
            //设置小圆点数据
            LinearLayout ll_point = headerView.findViewById(com.pribevan.xsb_news_common.R.id.ll_point);
            ViewUtils.setVisibility(ll_point, View.VISIBLE);
            getPagerList(ll_point, size);
        }

        return eventProxyView ? proxyView : headerView;
    }

    /**
     * Rebuilds the dot row. It clears the old dots and, for two or more pages, inflates one dot
     * per page with only the first marked selected. Zero or one page leaves the row empty, and a
     * null row is ignored.
     */
    private void getPagerList(LinearLayout ll_point, int page_size) {
        if (ll_point == null) {
            return;
        }
        ll_point.removeAllViews();
        if (page_size == 0 || page_size == 1) {
            return;
        }
        int roundType = ll_point.getResources().getInteger(R.integer.new_tab_header_point_style);

        View view;

        ViewUtils.setVisibility(ll_point, View.VISIBLE);

        for (int i = 0; i < page_size; i++) {
            view = LayoutInflater.from(ll_point.getContext()).inflate(R.layout.news_item_viewpager_item_point, ll_point, false);
            ll_point.addView(view);
            NewsHorizontalViewPagerViewHolder.pointChoose(view, i == 0, roundType, R.drawable.news_point_round_selector, R.drawable.news_point_round_normal);
        }
    }

    /**
     * Keeps the header's title, counter, tag and dots in step with the pager by reducing the
     * looping pager's position to a banner index.
     */
    public static class HeaderViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
        List<NewsBeanBanner> datas;
        TextView tv_bannerTitle;
        TextView tv_bannerPage;
        TextView tv_tag;
        NewsFragmentPresenter presenter;
        int size;

        HeaderViewPagerChangeListener(NewsFragmentPresenter presenter, List<NewsBeanBanner> datas, TextView tv_bannerTitle, TextView tv_bannerPage, TextView tv_tag) {
            this.datas = datas;
            this.presenter = presenter;
            size = ViewUtils.size(datas);
            this.tv_bannerTitle = tv_bannerTitle;
            this.tv_bannerPage = tv_bannerPage;
            this.tv_tag = tv_tag;
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the virtual position back into the list: for example, position 3004 with 3
            // banners gives index 1, shown as 2/3.
            int currPosition = position % size;
            NewsBeanBanner newsBeanBanner = (NewsBeanBanner) datas.get(currPosition);
            presenter.setBannerText(currPosition, size, newsBeanBanner, tv_bannerTitle, tv_bannerPage, tv_tag);
        }
    }

    /**
     * Writes one banner's text into the header views and stores that banner in the title's tag for
     * the click handler. The counter shows only in index style with more than one banner, and the
     * tag view only in index style with a non-empty tag. In dot style, only the dot at
     * currPosition is marked selected.
     */
    public void setBannerText(int currPosition, int size, NewsBeanBanner newsBeanBanner, TextView tv_bannerTitle, TextView tv_bannerPage, TextView tv_tag) {
        int ll_point_style = tv_bannerTitle.getContext().getResources().getInteger(R.integer.news_home_header_style);//0指数显示,非0圆点显示
        int roundType = tv_bannerTitle.getResources().getInteger(R.integer.new_tab_header_point_style);

        // When this flag is true, an AlignCornerTextView title receives the banner tag along with
        // the text; otherwise only the title text is set.
        boolean tagInTitle = tv_bannerTitle.getContext().getResources().getBoolean(R.bool.news_banner_titleHasTag);

        if (size == 1 || ll_point_style != 0) {
            ViewUtils.setVisibility(tv_bannerPage, View.GONE);
        } else {
            ViewUtils.setVisibility(tv_bannerPage, View.VISIBLE).setText(String.format(Locale.CHINESE, "%d/%d", currPosition + 1, size));
        }
        if (ll_point_style == 0 && !TextUtils.isEmpty(newsBeanBanner.tag)) {
            ViewUtils.setVisibility(tv_tag, View.VISIBLE).setText(newsBeanBanner.tag);
        } else {
            ViewUtils.setVisibility(tv_tag, View.GONE);
        }

        tv_bannerTitle.setTag(newsBeanBanner);

        if (ll_point_style != 0) {
            // Relies on the layout: the title's parent must be a ViewGroup whose second child is
            // the dot row.
            View group = (View) tv_bannerTitle.getParent();
            LinearLayout ll_point = (LinearLayout) ((ViewGroup) group).getChildAt(1);

            int childCount = ll_point.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View pointView = ll_point.getChildAt(i);
                NewsHorizontalViewPagerViewHolder.pointChoose(pointView, i == currPosition, roundType, R.drawable.news_point_round_selector, R.drawable.news_point_round_normal);
            }
        }

        if (tv_bannerTitle instanceof AlignCornerTextView) {//需要处理tag
            ((AlignCornerTextView) tv_bannerTitle).setText(newsBeanBanner.title, tagInTitle ? newsBeanBanner.tag : null);
        } else {
            tv_bannerTitle.setText(newsBeanBanner.title);
        }
    }

    public static final String LOGIN_SUCCESS_ACTION = "com.pribevan.xsb.login.success";

    /**
     * Sends the banner click analytics event; newsBeanBanner must not be null. With a tab, the
     * channel id is its nav_parameter when set, else its id, and the channel name is the tab name.
     * Without a tab, both come from the banner's own channel fields.
     */
    public static void bannerClickEvent(NewsTab newsTab, NewsBeanBanner newsBeanBanner) {
        String channel_id;
        String code;

        if (newsTab == null) {
            channel_id = newsBeanBanner.channel_id;
        } else {
            channel_id = TextUtils.isEmpty(newsTab.nav_parameter) ? newsTab.id : newsTab.nav_parameter;
        }
        if (newsTab == null) {
            code = newsBeanBanner.channel_name;
        } else {
            code = newsTab.name;
        }

        PageEvent.createPageEvent(XSBCoreApplication.getInstance(), "20003", "首页", false)
                .setEventName("焦点图点击")
                .setMlfId(newsBeanBanner.mlf_id)
                .setNewsId(newsBeanBanner.id)
                .setChannelId(channel_id)
                .setChannelName(code)
                .setNewsTitle(newsBeanBanner.title)
                .setNewsUrl(newsBeanBanner.url)
                .setObjectType("C01")
                .build().send();
    }

    /**
     * @param title        长度小于4 显示全部，大于4 显示前4个字
     */
    public static void setTabText(String title, TextView textViewTab) {
        // An empty title or a missing view leaves the current text untouched.
        if (TextUtils.isEmpty(title) || textViewTab == null) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            return;
        }
        // A six-character title keeps its first four characters; four or fewer pass unchanged.
        if (title.length() > 4) {
            title = title.substring(0, 4);
        }
        textViewTab.setText(title);
    }


    /**
     * 保存用户选择的地标
     */
    public static void saveCacheChooseSubordinate(String key, NewsTab neTab) {
        try {
            // A null tab is stored as an empty string, which getCacheChooseSubordinate reads back
            // as null. Serialisation or storage errors are swallowed, leaving the old value in
            // place.
            String jsonString = neTab == null ? "" : JSONObject.toJSONString(neTab);
            SPUtil.get().put(key, jsonString);
        } catch (Exception e) {
        }
    }

    /**
     * 获取地标
     */
    public static NewsTab getCacheChooseSubordinate(String key) {
        // Returns null when nothing is stored, when the stored string is empty, or when parsing
        // fails.
        String jsonString = SPUtil.get().getString(key, null);
        NewsTab neTab = null;

        if (TextUtils.isEmpty(jsonString)) {
            return neTab;
        }
        try {
            neTab = JSONObject.parseObject(jsonString, NewsTab.class);
        } catch (Exception e) {
        }
        return neTab;
    }


    public void getNewsTab() {
        v.showProgressDialog("正在加载");
        getHttpData(ApiRequestFactory.getApi().getNewsTab(), 1);
    }

    /**
     * 获取新闻列表数据
     *
     * @param newsListRequest 新闻列表数据请求
     * @param refreshType     加载类型
     */
    public void getNewsList(NewsListRequest newsListRequest, LoadType refreshType) {
        // Only the first load shows the progress dialog; refresh and load-more update the list
        // without it, and a null view skips it.
        if (refreshType == LoadType.LOAD && v != null) {
            v.showProgressDialog("正在加载");
        }
        //获取相关的接口方法，新闻方针号有不同的接口
        NewsApi api = ApiRequestFactory.getApi();
        BaseTask<RT<NewsListResponse>> receiptList = null;
        // isDiangHao requests use their own three endpoints. Other requests switch to the tag
        // variants when channel_code is non-empty. Any load type other than LOAD or FLASH is
        // treated as load-more.
        if (newsListRequest.isDiangHao) {//方针号
            if (refreshType == LoadType.LOAD) {
                receiptList = api.getDiangHaoNewsList(newsListRequest);//接口调用 初始化加载新闻列表数据
            } else if (refreshType == LoadType.FLASH) {
                receiptList = api.refreshDiangHaoNewsList(newsListRequest);//接口调用 刷新数据
            } else {
                receiptList = api.loadMoreDiangHaoNewsList(newsListRequest);//接口调用 获取更多数据
            }
        } else {//普通
            if (refreshType == LoadType.LOAD) {
                if (TextUtils.isEmpty(newsListRequest.channel_code)) {
                    receiptList = api.getNewsList(newsListRequest);//接口调用 初始化加载新闻列表数据
                } else {
                    receiptList = api.getTagNewsList(newsListRequest);//接口调用 初始化加载新闻列表数据
                }
            } else if (refreshType == LoadType.FLASH) {
                if (TextUtils.isEmpty(newsListRequest.channel_code)) {
                    receiptList = api.refreshNewsList(newsListRequest);//接口调用 刷新数据 无资讯tag流
                } else {
                    receiptList = api.refreshTagNewsList(newsListRequest);//接口调用 刷新数据 有资讯tag流
                }
            } else {
                if (TextUtils.isEmpty(newsListRequest.channel_code)) {
                    receiptList = api.loadMoreNewsList(newsListRequest);//接口调用 获取更多数据 无资讯tag流
                } else {
                    receiptList = api.loadMoreTagNewsList(newsListRequest);//接口调用 获取更多数据 有资讯tag流
                }
            }
        }
        if (receiptList != null) {
            getHttpData(receiptList, 1);
        }

    }

    //适配插入webview
    public <V extends IBaseView> NewsJavaScriptObjectInterface initUrlWebView(V v, String url, BaseWebView webView) {
        // v.getMyContext() must be a BaseActivity, because it is cast before the web view is set
        // up. Each call creates a new BaseWebPresenter.
        BaseWebPresenter baseWebPresenter = new BaseWebPresenter(v);
        NewsJavaScriptObjectInterface newsJavaScriptObjectInterface = baseWebPresenter.initUrlWebView((BaseActivity) v.getMyContext(), url, webView, false);
        return newsJavaScriptObjectInterface;
    }


    //保存数据
    public void saveNewsTab(List<NewsTab> subscribeNewsTabs, List<NewsTab> candidateNewsTabs) {
        // Both lists are serialised, and the batch subscribe is skipped only when both strings are
        // empty.
        String subscribeNewsTabsJson = ViewUtils.listToString(subscribeNewsTabs);
        String candidateNewsTabsJson = ViewUtils.listToString(candidateNewsTabs);
        if (TextUtils.isEmpty(subscribeNewsTabsJson) && TextUtils.isEmpty(candidateNewsTabsJson)) {
            return;
        }
        BatchSubscribeRequest request = new BatchSubscribeRequest(subscribeNewsTabsJson, candidateNewsTabsJson);
        getHttpData(ApiRequestFactory.getApi().batchSubscribe(request), 0);
    }

    /**
     * 显示or不显示 错误对话框
     */
    public void showErrorDialog(Activity activity, String msg, boolean showDialog) {
        // Nothing is shown when showDialog is false. Either button closes the dialog. The right
        // button also retries by reloading tabs, but only when the view is an EditNewTabFragment.
        if (showDialog) {//显示网络错误提示
            XSBDialog.createDialog(activity, msg, null, "取消", "重试").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(XSBDialog xsbDialog, boolean isRight) {
                    xsbDialog.dismiss();
                    if (isRight) {
                        if (v instanceof EditNewTabFragment) {
                            ((EditNewTabFragment) v).getNewsTab();
                        }
                    }
                }
            }).show();
        }
    }

    public void getLocalTab(LocalFragmentRequest request){
        v.showProgressDialog("正在加载");
        // A null area_id loads the default local tabs; any other value loads the tabs for that
        // area.
        if (request.area_id == null) {
            getHttpData(ApiRequestFactory.getApi().getLocalTab(request), 1);
        } else {
            getHttpData(ApiRequestFactory.getApi().getAreaLocalTab(request), 1);
        }
    }

    /** 获取下级区域的tab */
    public void getSubordinateTab(GetNewsLocalTabRequest request) {

        // A LocalFragmentRequest takes the local-tab path, which has no cache step.
        if(request instanceof LocalFragmentRequest){
            getLocalTab((LocalFragmentRequest) request);
            return;
        }

        v.showProgressDialog("正在加载");

        // Cached tabs are delivered first so the screen fills before the network answers; the
        // network call follows.
        getCacheResponse(request);
        getHttpData(ApiRequestFactory.getApi().getSubordinateTab(request), 1);
    }

    public void getCacheResponse(GetNewsLocalTabRequest request) {
        // Reads the response cached for the same request, as written by saveLocalTab. The progress
        // dialog is dismissed only when the cache holds an own_area. Either way, the view receives
        // the cached data, or null when there is none, through newsTabSuccess.
        RT<OtherCityListResponse> response = ViewUtils.getCache(ApiRequestFactory.getApi().getSubordinateTabCache(request));
        if(response != null && response.data != null && response.data.own_area != null){//有缓存的情况下
            v.disMissProgress();
        }
        if (v instanceof SubordinateFragment) {
            ((SubordinateFragment) v).newsTabSuccess(response != null ? response.data : null, true, true);
        }else if(v instanceof SubordinateEditTabFragment){
            ((SubordinateEditTabFragment)v).newsTabSuccess(response != null ? response.data : null, true);
        }
    }

    /**
     * 获取匹配度高的数据列表，包含删除项
     */
    public List<NewsTab> getMatchingData(List<NewsTab> localDatas, List<NewsTab> netDatas) {
        // Merges saved tabs with server tabs in this order. First come tabs collapsed on the
        // server. Next come saved tabs open on both sides, in saved order, with name, nav fields
        // and enabled refreshed from the server. Then come server copies of tabs collapsed locally
        // but open on the server, and last, server tabs never saved. Saved tabs the server lacks
        // are dropped, and matching uses NewsTab.equals. For example, saved [A, B collapsed] and
        // server [A, B, C, D collapsed] give [D, A, B, C].
        if (ViewUtils.isEmpty(localDatas)) return netDatas;
        if (ViewUtils.isEmpty(netDatas)) return new ArrayList<>();

        List<NewsTab> deletedNews = new ArrayList<>();
        List<NewsTab> displayNews = new ArrayList<>();
        List<NewsTab> msgNews = new ArrayList<>();

        for (NewsTab localNews : localDatas) {
            if (netDatas.contains(localNews)) {
                NewsTab itemNews = netDatas.get(netDatas.indexOf(localNews));
                if (!localNews.collapsed && !itemNews.collapsed) {
                    // Updates the saved objects in place, so any other holder of localDatas sees
                    // the refreshed fields too.
                    localNews.name = itemNews.name;
                    localNews.nav_type = itemNews.nav_type;
                    localNews.nav_parameter = itemNews.nav_parameter;
                    localNews.enabled = itemNews.enabled;
                    displayNews.add(localNews);
                }
                if (localNews.collapsed && !itemNews.collapsed) {
                    msgNews.add(itemNews);
                }
            }
        }

        List<NewsTab> addNews = new ArrayList<>();
        for (NewsTab item : netDatas) {
            if (item.collapsed) {
                deletedNews.add(item);
            } else if (!localDatas.contains(item)) {
                addNews.add(item);//添加的新闻 网络中 有，本地中没有
            }
        }

        List<NewsTab> matchingData = new ArrayList<>(deletedNews);
        matchingData.addAll(displayNews);
        matchingData.addAll(msgNews);
        matchingData.addAll(addNews);
        return matchingData;
    }

    public void saveLocalTab(List<NewsTab> localNews, List<NewsTab> newsTabs,GetNewsLocalTabRequest request) {
        // Builds a response by hand with code 0, own_area from the area saved under
        // cacheSubordinateKey, and areas set to localNews. It writes this under the request's
        // cache key, so getCacheResponse shows these tabs next time.
        RT<OtherCityListResponse> rt = new RT<>();
        rt.code = 0;
        rt.data = new OtherCityListResponse();
        rt.data.own_area = getCacheChooseSubordinate("cacheSubordinateKey");
        rt.data.areas = localNews;
        ViewUtils.putCache(ApiRequestFactory.getApi().getSubordinateTabCache(request), rt);
    }


    /**
     * The isDiFangHao check comes first, so it wins over every list type. After that, list types
     * 2, 3 and 4 are checked before doc_type 5, and anything else gets the default label.
     */
    public String getSe_Name(int newsListType, NewsBean data) {
        if (NewsCommonUtils.isDiFangHao(data)) {
            return "新闻列表点击";
        }
        if (newsListType == 2) {
            return "直播列表点击进入新闻详情页";
        } else if (newsListType == 3) {
            return "活动列表点击进入新闻详情页";
        } else if (newsListType == 4) {
            return "新闻列表点击";
        } else if (data.doc_type == 5) {
            return "专题新闻列表点击";
        }
        return "新闻列表点击";
    }

    /**
     * Uses the same order of checks as getSe_Name, returning an event code instead of a label.
     */
    public String getEvent_Code(int newsListType, NewsBean data) {
        if (NewsCommonUtils.isDiFangHao(data)) {
            return "130004";
        }
        if (newsListType == 2) {
            return "500001";
        } else if (newsListType == 3) {
            return "700001";
        } else if (newsListType == 4) {
            return "130004";
        } else if (data.doc_type == 5) {
            return "200005";
        }
        return "200004";
    }

    /**
     * Uses the same order of checks, but doc_type 5 has no page type of its own and falls through
     * to the default.
     */
    public String getPageType(int newsListType, NewsBean data) {
        if (NewsCommonUtils.isDiFangHao(data)) {
            return "地方号首页";
        }
        if (newsListType == 2) {
            return "直播页面";
        } else if (newsListType == 3) {
            return "活动页面";
        } else if (newsListType == 4) {
            return "地方号首页";
        }
        return "新闻页";
    }

    /**
     * Unlike the three methods above, it has no isDiFangHao check, so such data is labelled by
     * list type and doc_type only.
     */
    public String getObjectType(int newsListType, NewsBean data) {
        if (newsListType == 2) {
            return "直播新闻列表";
        } else if (newsListType == 3) {
            return "活动新闻列表";
        } else if (newsListType == 4) {
            return "地方号列表";
        } else if (data.doc_type == 5) {
            return "专题新闻列表";
        }
        return "普通新闻列表";
    }

    /**
     * 新闻板块切API使用
     */
    public void changeApi(Activity activity, View textView) {
        // The long-press switcher is attached only when news_has_change_api is 0 or 5 and the view
        // is not null.
        if ((activity.getResources().getInteger(R.integer.news_has_change_api) == 0 || activity.getResources().getInteger(R.integer.news_has_change_api) == 5) && textView != null) {
            //长按切换API
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The first item only shows the stored environment, which defaults to 2 when
                    // the resource is 5 and to 1 otherwise. Items 1 to 3 are the values that get
                    // stored.
                    final String[] items = new String[]{"当前环境：" + SPUtil.get().getInt("NEWS_CHANGE_API_TYPE", activity.getResources().getInteger(R.integer.news_has_change_api) == 5 ? 2 : 1),
                            "测试环境", "预发布环境", "生产环境"};
                    XSBBottomDialog.show(activity, new XSBBottomDialog.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(View view, String item, int position, XSBBottomDialog dialog) {
                            // Picking an environment stores its position, clears account_id and
                            // session_id, and exits the app 500 ms later. Picking the first item
                            // only closes the sheet.
                            if (position > 0) {
                                SPUtil.get().put("NEWS_CHANGE_API_TYPE", position);//api
                                //清除账户信息
                                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().remove("account_id").remove("session_id").apply();
                                //退出APP
                                XSBCoreApplication.getInstance().doSomething(10001);
                                textView.postDelayed(new Runnable() {
                                    public void run() {
                                        XSBCoreApplication.getInstance().clearTag();
                                        AppManager.getAppManager().appExit(XSBCoreApplication.getInstance());
                                    }
                                }, 500);
                            }
                            dialog.dismiss();
                        }
                    }, items);
                    return true;
                }
            });

        }
    }

    /**
     * tab遮罩
     */
    public void changeTabEnableStatus(ViewPagerTabLayout tabLayout, List<NewsTab> newsTabs, boolean enabled, int currentItem) {
        // Does nothing unless enabled is true and the tab row has children. Only indexes present
        // in both newsTabs and the tab row are visited, and the current item keeps its color.
        if (!enabled) {
            return;
        }
        if (tabLayout == null) {
            return;
        }
        int count = tabLayout.getContentLayout().getChildCount();
        if (count == 0) {
            return;
        }
        int size = ViewUtils.size(newsTabs);
        for (int i = 0; i < size; i++) {
            if (i < count) {
                NewsTab newsTab = newsTabs.get(i);
                if (i != currentItem) {
                    changeTextColor(newsTab, tabLayout.getContentLayout().getChildAt(i), enabled);
                }
            }
        }
    }

    /**
     * 遮罩 未启用的tab文字变淡
     */
    public void changeTextColor(NewsTab tab, View childAt, boolean enabled) {
        // Dims a disabled tab's text to 30% of its current alpha. Enabled tabs and children that
        // are not TextViews are left as they are.
        if (!enabled) {
            return;
        }
        if (childAt instanceof TextView) {
            TextView textTab = (TextView) childAt;
            int color = ColorUtils.adjustAlpha(textTab.getCurrentTextColor(), 0.3f);
            if (!tab.enabled) {
                textTab.setTextColor(color);
            }
        }
    }


    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app reach the
     * receiver; it is returned so the caller can unregister it.
     */
    public LoginSuccessReceiver registerLoginBroadcast() {
        //注册登陆成功广播
        LoginSuccessReceiver loginSuccessReceiver = new LoginSuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LOGIN_SUCCESS_ACTION);//登录成功回调事件
        LocalBroadcastManager.getInstance(XSBCoreApplication.getInstance()).registerReceiver(loginSuccessReceiver, filter);

        return loginSuccessReceiver;
    }

    /**
     * An inner class so it can reach the presenter's view; only a NewsFragment view is told of the
     * login.
     */
    public class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logCallback("------------登录成功----->");
            if (v instanceof NewsFragment) {
                ((NewsFragment) v).registerLoginBroadcastCallback();
            }
        }
    }

    public String getUserId() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // With no account, this returns an empty string rather than null.
        if (account == null) {
            return "";
        }
        return account.id;
    }

    /**
     * 获取天气数据
     */
    public void getWeather(String channel_id, String city_id, String province_id) {
        // Weather passes 2 to getHttpData, where tab and list loads pass 1 and tab saving passes
        // 0.
        GetWeatherDataRequest request = new GetWeatherDataRequest(channel_id, city_id, province_id);
        getHttpData(ApiRequestFactory.getApi().getWeatherData(request), 2);
    }

}
