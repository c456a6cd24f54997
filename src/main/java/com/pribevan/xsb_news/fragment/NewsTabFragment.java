/*
 * Shows one news channel, either as a web page or as a pull-to-refresh article list. loadData
 * sends web tabs to loadWebView and other tabs to loadRecyclerData, and the presenter's answers
 * for request code 1 come back to getNewsListSuccess or getNewsListFail. A response that carries
 * sub-navigation swaps the list for a ViewPager of nested fragments of this same class under a tab
 * strip. Scroll deltas go to the owning NewsFragment or a parent NewsTabFragment to collapse or
 * expand a bar, and isSearchHeightChangeIng blocks overlapping animations. Resume, pause and hide
 * callbacks start or end the channel-duration event, and web tabs also register a network
 * receiver.
 */
package com.pribevan.xsb_news.fragment;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.daily.news.analytics.PageEvent;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.commone.callback.AnimationIngListener;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.utils.ZanAnimator;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTabWithSecondTabPagerAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;

/**
 * Serves as its own list, loading-view, refresh, web-view and tab-host callback, so most methods
 * here are called by those widgets rather than by the fragment itself.
 */
public class NewsTabFragment extends BaseTitleFragment<NewsFragmentPresenter> implements
        OnItemClickListener<Object>,
        AnimationIngListener,
        LoadingView.LoadingListener,
        XRecyclerView.RefreshListener, IProgressWebView, NewsTabHost, NewsBeanListAdapter.OnAttentionClickListener {
    @Nullable
    @BindView(R2.id.xrv_data)
    XRecyclerView xrv_news_tab;//列表
    @Nullable
    @BindView(R2.id.lv_loading)
    public LoadingView lv_loading;
    @Nullable
    @BindView(R2.id.fl_web)
    FrameLayout fl_web;//webview
    @Nullable
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;//进度条
    @Nullable
    @BindView(R2.id.fl_recylerView)
    FrameLayout fl_recylerView;//recyclerView
    @Nullable
    @BindView(R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    @Nullable
    @BindView(R2.id.fl_tab)
    FrameLayout fl_tab;//tabLayout
    @Nullable
    @BindView(R2.id.vs_secondTabFragment)
    ViewStub vs_secondTabFragment;
    @Nullable
    @BindView(R2.id.vs_homeTabFragment)
    ViewStub vs_homeTabFragment;
    @Nullable
    @BindView(R2.id.mvp_news)
    ViewPager mvp_news;//viewPager
    //Adapter
    protected NewsBeanListAdapter mAdapter;
    //请求对象
    protected NewsListRequest mRequest;
    //入参
    protected LoadType mLoadType;
    //webview
    NewsJavaScriptObjectInterface javaScriptObjectInterface;
    //列表头部view
    View headView;
    //切换的view
    ViewPagerTabLayout vtl_vTab;
    //当前频道
    NewsTab currentTab;
    //searchHeight  计算一级tabview高度进行动画显示
    int searchHeight;
    //订阅总方法
    Zjrb_Save_cp_subscribe_event events;
    //统计
    public PageEvent analytics;
    //网络变化广播
    BroadcastReceiver receiver;
    //所属的NewsFragment
    NewsFragment newsFragment;
    /**
     * 默认一级标题显示的模式，
     * true显示一级标题  false不显示（在头条和首页中）
     */
    private boolean canChangeTitle = true;


    /**
     * Shared by the list path and the web path: it is set after the first LOAD request or web
     * setup so later LOAD calls do nothing, and reLoad clears it to force a new load.
     */
    public boolean hasLoad;
    /**
     * 销毁视图时是否停止视频
     */
    boolean isDestroyVideoWhenDestroy;
    //高度动画是否进行中
    boolean isSearchHeightChangeIng = false;


    @Override
    public void initView(View root, NewsFragmentPresenter v) {
        // The owner is either the direct parent, or the grandparent when this page sits inside
        // another NewsTabFragment's pager; in any other case newsFragment stays null and the
        // scroll and header callbacks skip it.
        Fragment fragment = getParentFragment();
        //读取本地数据
        canChangeTitle = getResources().getBoolean(R.bool.news_canChangeTitle_height);
        //找到所属的NewsFragment
        if (fragment instanceof NewsFragment) {
            //正常流程
            newsFragment = (NewsFragment) fragment;
        } else if (fragment instanceof NewsTabFragment && fragment.getParentFragment() instanceof NewsFragment) {
            newsFragment = (NewsFragment) fragment.getParentFragment();
        }
        //加载一级频道样式
        if (getTab().tab_type == 0) {//二级频道
            if (vs_secondTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_secondTabFragment.inflate();
            }
        } else {//首页
            if (vs_homeTabFragment != null) {
                vtl_vTab = (ViewPagerTabLayout) vs_homeTabFragment.inflate();
            }
        }
        //初始化列表
        initRecyclerView();
        //记录tab栏高度
        if (vtl_vTab != null) {
            // Records the strip's starting height, which changeSearchHeight uses as the expanded
            // size when it animates between 0 and this value.
            searchHeight = vtl_vTab.getLayoutParams().height;
        }
        if (lv_loading != null) {
            lv_loading.setListener(this);
        }
        // mAdapter exists only when initRecyclerView built it, that is for a non-web tab whose
        // layout has the list view.
        if (mAdapter != null) {
            mAdapter.setOnAttentionClickListener(this);
        }
    }

    /**
     * 初始化recyclerView
     */
    public void initRecyclerView() {
        //非webTab即可初始化
        if (!NewsJumpUtils.isWebTab(getTab())) {
            // Non-web tabs show the list container and hide the web container; mRequest is created
            // here and loadRecyclerData depends on it.
            ViewUtils.setVisibility(fl_recylerView, View.VISIBLE);
            ViewUtils.setVisibility(fl_web, View.GONE);
            mRequest = new NewsListRequest(getTab() == null ? "" : getTab().nav_parameter);

            if (xrv_news_tab == null)
                return;

            ViewUtils.show(xrv_news_tab);
            // Horizontal-strip clicks open the article and mark its title read directly, without
            // the double-click check that onItemClick applies.
            xrv_news_tab.setXRecyclerViewListener(this).setAdapter(
                    //初始化adapter
                    mAdapter = new NewsBeanListAdapter(getActivity())
                            .setFirstNeedRadios(canChangeTitle)
                            .setOnHorizontalLayoutClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Object obj, int position) {
                                    NewsBean news = (NewsBean) obj;
                                    NewsJumpUtils.jumpToNewsFromContext(news, getActivity());
                                    NewsJumpUtils.markTitleRead(view, news);
                                }
                            }));

            mAdapter.setOnItemClickListener(this);

            // Clearing first keeps exactly one scroll listener even when initRecyclerView runs
            // again on the same list.
            xrv_news_tab.clearOnScrollListeners();
            xrv_news_tab.addOnScrollListener(getOnScrollListener());
            //头部高度变化监听
            xrv_news_tab.setOnHeaderHeightChangeListener(new XRecyclerView.HeaderHeightListener() {
                @Override
                public void heightChange(float recyclerViewHeaderHeight) {
                    // Any positive header height passes a fixed -15 to NewsFragment, as though the
                    // user had scrolled up slightly.
                    if (recyclerViewHeaderHeight > 0) {
                        if (newsFragment != null) {
                            newsFragment.changeSearchHeight(-15);
                        }
                    }
                }
            });
        } else {
            ViewUtils.setVisibility(fl_recylerView, View.GONE);
            ViewUtils.setVisibility(fl_web, View.VISIBLE);
        }
    }

    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(final NewsListResponse response) {
        //当返回不是当前页面的时候，不处理
        if (!isAdded()) return;
        // currentTab is stored before the list null check, so getCurrentTab reflects the latest
        // response even when this layout has no list.
        disMissProgress();
        currentTab = response.channel;
        if (xrv_news_tab == null) {
            return;
        }
        //为真标示为二级频道
        if (!ViewUtils.isEmpty(response.app_nav) && mvp_news != null && vtl_vTab != null) {
            ViewUtils.setVisibility(vtl_vTab, ViewUtils.size(response.app_nav) <= 1 ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(fl_recylerView, View.GONE);
            ViewUtils.setVisibility(fl_tab, View.VISIBLE);
            final NewsTabWithSecondTabPagerAdapter pagerAdapter = new NewsTabWithSecondTabPagerAdapter(getChildFragmentManager());
            pagerAdapter.setFragments(response.app_nav, response, canChangeTitle);
            mvp_news.setAdapter(pagerAdapter);
            // The offscreen limit equals the number of sub-channels, so every child page stays
            // alive once it has been created.
            mvp_news.setOffscreenPageLimit(ViewUtils.size(response.app_nav));
            vtl_vTab.setupWithViewPager(mvp_news);
            ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    NewsVideoManager.getInstance().reset();
                    // A child that is not yet added, or whose presenter or view is missing, gets a
                    // single retry after 300 ms; the child's own hasLoad makes repeated selections
                    // of a loaded page do nothing.
                    final NewsTabFragment item = pagerAdapter.getItem(position);
                    if (item != null) {
                        if (item.isAdded() && item.presenter != null && item.presenter.v != null) {
                            item.loadData(LoadType.LOAD);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    item.loadData(LoadType.LOAD);
                                }
                            }, 300);
                        }
                    }
                }
            };
            mvp_news.addOnPageChangeListener(listener);
            // Called by hand because adding the listener does not fire it for the page already
            // shown, so without this the first child would never load.
            listener.onPageSelected(0);
        } else { //正常列表
            ViewUtils.setVisibility(fl_recylerView, View.VISIBLE);
            ViewUtils.setVisibility(fl_tab, View.GONE);
            // Header views and synthetic entries are rebuilt only on LOAD and FLASH; a MORE result
            // just appends the articles it received.
            if (mLoadType == LoadType.LOAD || mLoadType == LoadType.FLASH) {
                boolean hasFocus = !ViewUtils.isEmpty(response.focus_list);
                int size = ViewUtils.size( xrv_news_tab.getheaderViews());
                // Header views are first detached from the list view and then dropped from its
                // header list, so no stale focus header stays visible.
                for (int i = 0; i < size; i++) {
                    xrv_news_tab.removeView(xrv_news_tab.getheaderViews().get(i));
                }
                xrv_news_tab.removeAllHeaderView();
                if (hasFocus) {
                    xrv_news_tab.addHeaderView(presenter.getProxyView(response.channel, xrv_news_tab, getHeaderView(),
                            getViewPager(), response.focus_list, canChangeTitle));
                }
                // When the shared banner header is used, it is shown only if the response has
                // focus items.
                if (canChangeTitle) ViewUtils.setVisibility(getHeaderView(), hasFocus ? View.VISIBLE : View.GONE);
                //添加本地推荐
                if (!ViewUtils.isEmpty(response.recommend_list)) {
                    // A non-empty recommend list replaces the articles: a response with 5 articles
                    // and recommendations becomes a list of one synthetic bean, and load-more is
                    // turned off.
                    response.article_list = new ArrayList<>();
                    NewsBean bean = new NewsBean();
                    bean.recommend_list = response.recommend_list;
                    bean.list_type = 1222;
                    if(response.channel!=null) bean.channel_name = response.channel.place_number_parent_name;
                    response.article_list.add(0, bean);
                    xrv_news_tab.setLoadMoreEnable(false);
                }else{
                    xrv_news_tab.setLoadMoreEnable(true);
                }
                //伪装本地其他分类
                if (!ViewUtils.isEmpty(response.channel_children) && getResources().getBoolean(R.bool.newsListHasMoreLocalNumber)) {
                    if (response.article_list == null) response.article_list = new ArrayList<>();
                    NewsBean bean = new NewsBean();
                    bean.channel_children = response.channel_children;
                    bean.list_type = 1210;
                    if(response.channel!=null) bean.channel_name = response.channel.place_number_parent_name;
                    response.article_list.add(0, bean);
                }
                //添加本地号分类
                if (!ViewUtils.isEmpty(response.local_number_classfication_names) && getResources().getBoolean(R.bool.news_classfication_names)) {
                    if (response.article_list == null) response.article_list = new ArrayList<>();
                    NewsBean bean = new NewsBean();
                    bean.local_number_classifications = response.local_number_classfication_names;
                    bean.list_type = 1220;
                    if(response.channel!=null) bean.channel_name = response.channel.place_number_parent_name;
                    response.article_list.add(0, bean);
                }
            }

            // mLoadType was saved by loadRecyclerData, so the list knows whether to replace its
            // data or append to it.
            xrv_news_tab.notifyComplete(mLoadType, response.article_list, ViewUtils.hasMore(response.article_list));
        }
    }


    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String msg, int code) {
        //当返回不是当前页面的时候，不处理
        if (!isAdded()) return;
        // Ends the refresh or load-more state and resyncs the header, then shows a full-page
        // failure only when the list has neither headers nor data; otherwise the error appears as
        // a top toast.
        disMissProgress();
        if (xrv_news_tab != null) {
            //刷新以及加载 初始化stop状态
            if (mLoadType != null) {
                xrv_news_tab.stopFlashOrLoad(mLoadType, getString(R.string.news_load_more_error));
            }
            //防止中间进度条错误，布局没有移除等等情况
            ViewUtils.setVisibility(getHeaderView(), ViewUtils.isEmpty(xrv_news_tab.getheaderViews()) ? View.GONE : View.VISIBLE);
            //列表无状态判断用stateView显示错误信息
            if (ViewUtils.isEmpty(xrv_news_tab.getheaderViews()) && ViewUtils.isEmpty(mAdapter.getData())) {
                ViewUtils.showLoadFail(lv_loading, msg, code);
            } else {
                ToastUtils.showTopToast(getContext(), msg);
            }
        }
    }


    @Override
    public void loadData(LoadType type) {
        NewsTab m_tab = getTab();
        // The checks run in order (presenter, tab, channel enabled) and any failing one stops the
        // load before a request is made.
        if (presenter == null) {
            return;
        }
        //tab为null，直接不处理
        if (m_tab == null) return;
        //判断频道是否处于可点击状态，为假时一直显示图标
        if (loadEnableLayout(m_tab)) {
            return;
        }
        //根据频道加载webView、recyclerView
        if (!NewsJumpUtils.isWebTab(m_tab)) {
            loadRecyclerData(m_tab, type);
        } else {
            loadWebView();
        }
    }

    /**
     * 频道不可用时显示状态页
     */
    public boolean loadEnableLayout(NewsTab m_tab) {
        // Applies only when the owning NewsFragment asks for it: a missing or disabled tab shows
        // the failure state with status 506, and returning true stops loadData.
        if (newsFragment != null && newsFragment.isNeedJudgeEnable() && (m_tab == null || !m_tab.enabled)) {
            disMissProgress();
            ViewUtils.showLoadFail(lv_loading, null, 506);
            return true;
        }
        return false;
    }

    /**
     * 初始化加载webview
     */
    public void loadWebView() {
        // The web view is set up once; the presenter returns the JavaScript interface, which
        // getJavaScriptObjectInterface exposes.
        if (!hasLoad) {
            javaScriptObjectInterface = presenter.initUrlWebView(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
    }

    public void loadRecyclerData(NewsTab m_tab, LoadType type) {
        //赋值数据，展示非webTab
        mRequest.channel_code = m_tab.code;
        mRequest.channel_id = m_tab.nav_parameter;
        mLoadType = type;
        //加载一次
        if (type == LoadType.LOAD) {
            if (!hasLoad) {
                presenter.getNewsList(mRequest, type);
            }
            hasLoad = true;
        } else {
            presenter.getNewsList(mRequest, type);
        }
    }

    @Override
    public void onFlash() {
        // Clearing the cursor makes the refresh fetch from the top of the channel.
        mRequest.start = null;
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadMore() {
        // The cursor becomes the sort number of the last loaded item: with 20 items it reads index
        // 19. With an empty list the previous cursor is left unchanged.
        int size = ViewUtils.size(mAdapter.getData());
        if (size > 0) {
            mRequest.start = mAdapter.getNewsBean(size-1).sort_number;
        }
        loadData(LoadType.MORE);
    }

    @Override
    public NewsTab getTab() {
        // The tab is read from the arguments on every call, so whoever creates the fragment must
        // put it under the key "NewsTab".
        return (NewsTab) getArguments().getParcelable("NewsTab");
    }

    @Override
    public void onItemClick(View view, Object obj, int position) {
        // Ignores a repeated tap, then opens the article and sends a list-click page event built
        // from the clicked item's fields.
        if (ClickTracker.isDoubleClick()) {
            return;
        }
        if (obj instanceof NewsBean) {
            NewsBean news = (NewsBean) obj;
            NewsJumpUtils.jumpToNews(news, this, view);
            //统计
            PageEvent.createPageEvent(getContext(), "20002",
                    "首页", false)
                    .setEventName("新闻列表点击")
                    .setMlfId(news.mlf_id)
                    .setNewsId(news.id)
                    .setChannelId(news.channel_id)
                    .setChannelName(news.channel_name)
                    .setNewsTitle(news.list_title)
                    .setNewsUrl(news.url)
                    .setObjectType("C01")
                    .build().send();
        }
    }


    @Override
    public boolean reLoad(View v) {
        // Clearing hasLoad lets the LOAD request through even if an earlier attempt was made.
        hasLoad = false;
        loadData(LoadType.LOAD);
        return true;
    }

    @Override
    public void notifyFragmentFlash() {
        //列表可见时滚回顶部并刷新
        if (xrv_news_tab != null && fl_recylerView!=null &&fl_recylerView.getVisibility() == View.VISIBLE) {
            xrv_news_tab.getLayoutManager().scrollToPosition(0);
            xrv_news_tab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    xrv_news_tab.removeCallbacks(this);
                    xrv_news_tab.startFlashing(true);
                }
            }, 200);
        }
        //二级频道时重新加载数据
        if (fl_tab != null && fl_tab.getVisibility() == View.VISIBLE) {
            loadData(LoadType.FLASH);
        }
    }

    @Override
    public void onAnimationIng(int start, int end, int current) {
        //记录变化状态有利于判断viewPager型的fragment适配
        isSearchHeightChangeIng = current != end;
    }

    @Override
    public void showProgressDialog(String msg) {
        if (lv_loading != null) {
            lv_loading.startLoading(msg);
        }
    }

    @Override
    public void disMissProgress() {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
    }

    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            //用户手指在屏幕上滚动和惯性滚动时会触发
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //首页类型的父fragment不处理
                Fragment fragment = getParentFragment();
                // Pages whose parent is a home-type fragment forward nothing; all others send dy
                // to NewsFragment and, when nested in a NewsTabFragment and vtl_vTab exists here,
                // also to that parent.
                if (fragment instanceof HomeNewsWebTabFragment) {
                } else if (fragment instanceof HomeNewsTabFragment) {

                } else {
                    if (newsFragment != null) {
                        newsFragment.changeSearchHeight(dy);
                    }
                    if (getParentFragment() instanceof NewsTabFragment) {
                        if (vtl_vTab != null) {
                            ((NewsTabFragment) getParentFragment()).changeSearchHeight(dy);
                        }
                    }
                }
            }
        };
    }

    /**
     * 判断是否处于二级频道、改变平移距离
     */
    public void changeSearchHeight(int dy) {
        //二级列表动画
        if (vtl_vTab != null) {
            //动画进行中，不执行后续
            if (isSearchHeightChangeIng) return;
            // Only full states react: dy 12 at full height collapses the strip to 0 over 250 ms,
            // and dy -12 at height 0 restores searchHeight. A partial height or |dy| of 10 or less
            // does nothing.
            int measuredHeight = vtl_vTab.getLayoutParams().height;
            if (dy > 10 && measuredHeight == searchHeight) {
                isSearchHeightChangeIng = true;
                ZanAnimator.animateSize(vtl_vTab, 2, searchHeight, 0, 250, this);
            }
            if (dy < -10 && measuredHeight == 0) {
                isSearchHeightChangeIng = true;
                ZanAnimator.animateSize(vtl_vTab, 2, 0, searchHeight, 250, this);
            }
        }
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String title) {
    }

    @Override
    public void disMissProgressError(String msg, int status) {
        ViewUtils.showLoadFail(lv_loading, msg, status);
    }

    @Override
    public void onClick(View v) {
    }

    public View getHeaderView() {
        if(canChangeTitle){
            // With canChangeTitle the banner header is looked up once and cached; otherwise each
            // call inflates a new header that is not attached to any parent.
            if (headView == null) headView = findViewById(R.id.fl_banner_header);
            return headView;
        }else {
            return LayoutInflater.from(getActivity()).inflate(R.layout.news_header_newstab, xrv_news_tab, false);
        }
    }

    public MyViewPager getViewPager() {
        // getViewPager returns null when canChangeTitle is false, because only the shared banner
        // header contains the pager.
        return canChangeTitle ? (MyViewPager) getHeaderView().findViewById(R.id.vp_pager) : null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        // getWebViewParentView returns null when there is no web view, and otherwise the view the
        // web view sits in.
        return bwv_news_tab == null ? null : (View) bwv_news_tab.getParent();
    }

    /**
     * 存储当前频道订阅方法
     */
    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        // Keeps the subscribe callback a web page registered, so getSubscribeEvent can return it
        // later.
        this.events = events;
    }

    /**
     * 获取当前频道订阅方法
     */
    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    /**
     * 订阅监听参数的传递
     */
    @Override
    public void subscribe_event(String success, String failFun, String failCode, String failMsg) {
        // Each call builds a new BaseWebPresenter that sends the result to this fragment's web
        // view.
        new BaseWebPresenter(this).subscribe_event(getWebView(), success, failFun, failCode, failMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume goes through onTabResume so the same start steps also run when the tab becomes
        // visible.
        onTabResume();
    }

    /**
     * tab切换时更新
     */
    public void onTabResume() {
        onCreateAnalytics(false, true);
        if (NewsJumpUtils.isWebTab(getTab())) {
            registerNetReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the duration event, then unregisters the receiver; the exception that an unregister
        // of a receiver no longer registered throws is swallowed.
        onCreateAnalytics(true, true);
        try {
            if (receiver != null) getContext().unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
    }

    public void onCreateAnalytics(boolean end, boolean isCheckIsCurrentTab) {
        // With the check on, only the fragment currently selected in NewsFragment's pager reports,
        // so pages kept offscreen send no duration events.
        if (isCheckIsCurrentTab) {
            if (newsFragment == null || newsFragment.pagerAdapter == null) return;
            if (newsFragment.pagerAdapter.getCurrentTabFragment() != this) return;
        }
        if (end) {
            if (analytics!=null) analytics.sendPageEnd();
        } else {
            NewsTab m_tab = getTab();
            String tabParam = null;
            if (m_tab != null) {
                // The channel id is nav_parameter, or the tab id when nav_parameter is empty; with
                // no usable id the previous event object is kept.
                if (TextUtils.isEmpty(m_tab.nav_parameter)) {
                    tabParam = m_tab.id;
                } else {
                    tabParam = m_tab.nav_parameter;
                }
            }
            if (!TextUtils.isEmpty(tabParam)) {
                // The event is only built here; the matching end call later sends its page end.
                analytics = PageEvent.createPageEvent(XSBCoreApplication.getInstance(), "A0010",
                        "首页", true)
                        .setEventName("频道停留时长")
                        .setChannelId(tabParam)
                        .setChannelName(m_tab.name)
                        .setObjectType("C90")
                        .build();
            }
        }
    }

    @Override
    public boolean isRecyclerViewFragment() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding mirrors onPause and also resets the video; showing again mirrors onTabResume.
        if (hidden) {
            onCreateAnalytics(true, true);
            try {
                if (receiver != null) getContext().unregisterReceiver(receiver);
            } catch (Exception ex) {
            }
            //隐藏时停止视频播放
            NewsVideoManager.getInstance().reset();
        } else {
            onCreateAnalytics(false, true);
            if (NewsJumpUtils.isWebTab(getTab())) {
                registerNetReceiver();
            }
        }
    }

    @Override
    public void registerNetReceiver() {
        try {
            // Any earlier receiver is removed first so only one stays registered, and the new one
            // is kept for the later unregister calls.
            if (receiver != null) getContext().unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
        getContext().registerReceiver(receiver = new BaseWebPresenter(this).getNetChangeReceiver(),
                NewsVideoManager.createNetworkFilter());
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    public void setIsDestroyVideoWhenDestroy(boolean isDestroyVideoWhenDestroy) {
        // Decides whether onDestroyView resets the shared video player.
        this.isDestroyVideoWhenDestroy = isDestroyVideoWhenDestroy;
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before super.onDestroyView while the field still refers to it.
        if (bwv_news_tab != null) {
            bwv_news_tab.destroy();
        }
        if (isDestroyVideoWhenDestroy) {
            NewsVideoManager.getInstance().reset();
        }
        super.onDestroyView();
    }

    /**
     * 获取当前的频道
     */
    public NewsTab getCurrentTab() {
        // Holds the channel from the last successful response, and is null until one arrives.
        return currentTab;
    }
}
