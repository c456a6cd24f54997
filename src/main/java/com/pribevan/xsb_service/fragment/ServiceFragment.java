/*
 * Service home screen: a looping banner, a row of category tabs and a grid of services. initView
 * reads the column count, styles the title, builds the tab bar and the grid, then starts a
 * refresh. Each refresh asks the presenter for data. The success handler, mapped by request code
 * 1, fills the banner, tabs and grid after the refresh layout resets. Tab clicks and item clicks
 * report statistics. A dwell-time page event is created on resume or show and ended on pause or
 * hide.
 */
package com.pribevan.xsb_service.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.daily.news.analytics.PageEvent;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.R2;
import com.pribevan.xsb_service.adapter.BannerAdapter;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.adapter.ServiceTabAdapter;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.bean.ServiceTab;
import com.pribevan.xsb_service.presenter.ServicePresenter;
import com.pribevan.xsb_service.response.ServiceResponse;
import com.pribevan.xsb_service.utils.StatisticsUtils;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceGridDecoration;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import java.util.Collections;
import java.util.List;

import mandy.com.refreshlib.coreview.RefreshLayout;
import mandy.com.refreshlib.listener.RefreshCallback;
import mandy.com.refreshlib.listener.ResetCallback;

/**
 * description:服务号的fragment
 */
@SuppressWarnings("unchecked")
public class ServiceFragment extends BaseTitleFragment<ServicePresenter>
        implements OnItemClickListener<ServiceBean>, LoadingView.LoadingListener {
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.vp_banner)
    MyViewPager vpBanner;
    @BindView(R2.id.bannerIndicator)
    BannerIndicatorLayout bannerIndicator;
    @BindView(R2.id.stl_service_tab)
    ServiceTabLayout stl_service_tab;
    @BindView(R2.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R2.id.rv_service)
    RecyclerView rv_service;
    @BindView(R2.id.tabsContainer)
    LinearLayout tabsContainer;
    @BindView(R2.id.appBarContainer)
    LinearLayout appBarContainer;
    @BindView(R2.id.tab_divider)
    View tab_divider;
    @BindView(R2.id.bannerContainer)
    LinearLayout bannerContainer;


    private ServiceTabAdapter serviceTabAdapter;
    private ServiceAdapter serviceListAdapter;
    /**
     * Replaced by the resource value in initView. It decides whether the grid decoration is added,
     * whether the tab divider can show, and how wide title rows span.
     */
    private int spanCount = 3;
    private GridLayoutManager gridLayoutManager;

    private ServiceGridDecoration gridDecoration;

    @Override
    public void initView(View inflatedView, ServicePresenter presenter) {
        // Only pull-to-refresh reloads data. Load-more is left empty, so the list has no paging.
        refreshLayout.addDataStuffer(new RefreshCallback() {
            @Override
            public void onRefresh() {
                loadService();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // This must run before initTabLayout and initServiceList, because both read spanCount. A
        // resource that is not a plain integer makes parseInt throw NumberFormatException.
        spanCount = Integer.parseInt(getResources().getString(R.string.service_item_count));
        switchStyle();
        initTabLayout();
        initServiceList();
        // Runs last, so the tab and list adapters already exist when the result handlers use them.
        refreshLayout.autoRefresh();
    }

    private void switchStyle() {
        Bundle bundle = getArguments();
        // The white title style applies only when the "style" argument equals "activity" (ignoring
        // case) and a title view exists. Any other case keeps the default title.
        if(bundle != null && "activity".equalsIgnoreCase(bundle.getString("style"))
                && newsTitleView!= null){
            newsTitleView.setBackgroundImageDrawable(R.drawable.news_title_bg_default_white);
            // 0xFF000000 is fully opaque black in ARGB.
            newsTitleView.setTitleText(getString(R.string.service_title),0xFF000000);
            //隐藏右侧标题
            newsTitleView.showOnlyTitle();
        }
    }

    /**
     * The pager's adapter is cleared and the indicator is reset before the new adapter is
     * attached, so no views from an earlier refresh remain.
     */
    private void initBanner(List<BannerBean> bannerBeans) {
        BannerAdapter bannerAdapter = new BannerAdapter(bannerBeans, R.layout.item_banner);
        vpBanner.setAdapter(null);
        bannerIndicator.resetBannerView();
        vpBanner.setAdapter(bannerAdapter);

        // The start position is the banner count times 5000. For example, 3 banners give 15000, a
        // whole multiple of the count. Passing false to setCurrentItem jumps there without
        // animation. The caller guarantees the list is not empty.
        vpBanner.setCurrentPos(bannerBeans.size() * 5000);
        vpBanner.setCurrentItem(bannerBeans.size() * 5000,false);


    }

    private void initTabLayout() {
        // The divider is visible only when the grid has 4 columns and is_show_banner_divider is
        // true. In every other case it is INVISIBLE, which keeps its space, rather than GONE.
        tab_divider.setVisibility(spanCount ==4?getResources().getBoolean(R.bool.is_show_banner_divider)?View.VISIBLE:View.INVISIBLE:View.INVISIBLE);
        serviceTabAdapter = new ServiceTabAdapter();
        stl_service_tab.setTabAdapter(serviceTabAdapter);
        stl_service_tab.setOnTabClickListener(new ViewPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int view_pos, int data_pos) {
                // The app bar is collapsed before the tab is selected, so the list scroll happens
                // with the header closed.
                appBar.setExpanded(false);
                selectTab(data_pos);
            }
        });
    }

    private void initServiceList() {
        serviceListAdapter = new ServiceAdapter();
        serviceListAdapter.setOnItemClickListener(this);
        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        rv_service.setLayoutManager(gridLayoutManager);

        // The decoration is created once and kept. It is removed before being added again, so
        // calling this method twice never stacks two copies. Only a 3-column grid gets it.
        if (gridDecoration == null) {
            gridDecoration = new ServiceGridDecoration(getContext());
        }

        rv_service.removeItemDecoration(gridDecoration);
        if (spanCount == 3) {
            rv_service.addItemDecoration(gridDecoration);
        }
        rv_service.setAdapter(serviceListAdapter);

        stl_service_tab.bindRecyclerView(rv_service);
        // Called after gridLayoutManager is assigned. Its null check only matters if it is called
        // earlier.
        calculateSpanSize();
    }

    private void calculateSpanSize() {
        if (gridLayoutManager == null) {
            return;
        }
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows fill a whole row and every service takes one cell. With spanCount 3,
                // a heading spans 3 columns and the services under it sit three to a row.
                return serviceListAdapter.getItemViewType(position) == ServiceAdapter.TYPE_TITLE ? spanCount : 1;
            }
        });
    }

    private void loadService() {
        // The app bar is expanded first, so every reload shows the banner again.
        appBar.setExpanded(true);
        presenter.getService();
    }

    @MvpNetResult(netRequestCode = 1)
    public void loadServiceSuccess(final ServiceResponse response) {
        // The data is applied only in onReset, after the refresh animation ends. Banners come
        // first, then tabs, then the grid.
        refreshLayout.completeRefresh(new ResetCallback() {
            @Override
            public void onReset() {
                loadBannerData(response.top_list);
                loadTabData(response.category_list);
                loadServiceData(response.category_list);
            }
        });
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void loadServiceFail(final String msg, final int code) {
        // The toast and the error state likewise wait until the refresh layout has reset.
        refreshLayout.completeRefresh(new ResetCallback() {
            @Override
            public void onReset() {
                ToastUtils.showTopToast(getContext(), msg);
                disMissProgressError(msg, code);
            }
        });
    }

    private void loadBannerData(List<BannerBean> bannerBeanList) {
        // A null or empty list hides the whole banner area and skips the pager and indicator
        // setup. This also keeps initBanner from ever seeing zero banners.
        if (bannerBeanList == null || bannerBeanList.isEmpty()) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        // Sorts the response's own list in place, by ascending sort_number.
        Collections.sort(bannerBeanList);
        bannerContainer.setVisibility(View.VISIBLE);
        bannerContainer.setDividerDrawable(getResources().getBoolean(R.bool.is_show_banner_divider)
                ?getResources().getDrawable(R.drawable.line1):null);
        // The adapter must be in place before startLoop, and the indicator is wired only after the
        // pager has its adapter.
        initBanner(bannerBeanList);
        vpBanner.startLoop();
        bannerIndicator.setAdapter(new BannerIndicatorLayout.IndicatorAdapter() {
            @Override
            public View getView(int position, View reUseView, ViewGroup parent) {
                // A recycled dot may still carry a scale from an earlier scroll, so it is returned
                // at normal size.
                if (reUseView != null) {
                    reUseView.setScaleX(1f);
                    reUseView.setScaleY(1f);
                    return reUseView;
                }
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_dot, parent, false);
            }

            @Override
            public void onPagerScrolled(int position, View currentView, float positionOffset, int positionOffsetPixels, View nextView, float offsetSum) {
                // Every dot except the current and the next one is reset to scale 1, so only the
                // two dots involved in the swipe grow or shrink.
                int childCount = bannerIndicator.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View childAt = bannerIndicator.getChildAt(i);
                        if (childAt != null && childAt != nextView && childAt != currentView) {
                            childAt.setScaleX(1f);
                            childAt.setScaleY(1f);
                        }
                    }
                }
                if (nextView != null) {
                    // The next dot grows from 1 to 5/3 as the offset goes from 0 to 1. At an
                    // offset of 0.5 it is 1 + 1/3 ≈ 1.33.
                    float scale = 2f / 3 * positionOffset + 1f;
                    nextView.setScaleX(scale);
                    nextView.setScaleY(scale);
                }
                if (currentView != null) {
                    // 1.25 × 4/3 is 5/3, so the current dot shrinks from 5/3 to 1. At an offset of
                    // 0.5 it is also ≈ 1.33, so the two dots meet halfway.
                    float scaleCurrent = 1.25f * 4 / 3 - 2f / 3 * positionOffset;
                    currentView.setScaleX(scaleCurrent);
                    currentView.setScaleY(scaleCurrent);
                }

            }


        });
        bannerIndicator.setupWithViewPager(vpBanner);
        // The dots are shown only when is_show_banner_dot is true and the indicator has more than
        // one child. A single banner therefore shows no indicator.
        if(getResources().getBoolean(R.bool.is_show_banner_dot) && bannerIndicator.getChildCount() >1 ) {
            bannerIndicator.setVisibility(View.VISIBLE);
        }else{
            bannerIndicator.setVisibility(View.GONE);
        }
    }


    private void loadTabData(List<ServiceCategoryBean> categoryBeanList) {
        // Fewer than three categories (or none at all) hides the tab bar and drops the app bar's
        // minimum height to 0. In that case selectTab is not called, so no switch event is sent.
        if (categoryBeanList == null || categoryBeanList.isEmpty()||categoryBeanList.size()<3) {
            tabsContainer.setVisibility(View.GONE);
            appBarContainer.setMinimumHeight(0);
            return;
        }
        appBarContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.service_min_height));
        tabsContainer.setVisibility(View.VISIBLE);
        // The presenter turns the categories into ServiceTab objects. selectTab casts each tab
        // back to ServiceTab to read its id and name.
        serviceTabAdapter.setTabs(((ServicePresenter) presenter).handleServiceCategoryList(categoryBeanList));
        selectTab(0);
    }

    private void loadServiceData(List<ServiceCategoryBean> categoryBeanList) {
        // The presenter flattens the categories into one list for the current column count. That
        // same list instance goes to both the tab layout and the grid adapter.
        List<ServiceBean> serviceBeanList = ((ServicePresenter) presenter).handleServiceList(categoryBeanList, spanCount);
        stl_service_tab.setList(serviceBeanList);
        serviceListAdapter.setData(serviceBeanList);
    }

    private void selectTab(int i) {
        stl_service_tab.setCurrentTab(i);
        // Scrolls the grid to the position for this tab, with an offset of -10 dp converted to
        // pixels.
        stl_service_tab.scrollRecyclerView(i, ScreenUtils2.dp2px(getContext(), -10.0f));
        // size is used only to check that beforePos still indexes a tab. For example, the first
        // call after startup has beforePos -1, so both "refer" fields are sent as empty strings.
        int size = serviceTabAdapter.getTabs() != null ?serviceTabAdapter.getTabs().size():0;
        StatisticsUtils.onEvent(StatisticsUtils.getBuilder("导航上分类服务的切换（点击或滑动页面）", "600003", "ClassNavigationSwitch", "服务首页")
                .addParam("classID",((ServiceTab) serviceTabAdapter.getTabs().get(i)).category_id)
                .addParam("className",((ServiceTab) serviceTabAdapter.getTabs().get(i)).category_name)
                .addParam("referClassID",beforePos!=-1&&beforePos<size?((ServiceTab) serviceTabAdapter.getTabs().get(beforePos)).category_id:"")
                .addParam("referClassName",beforePos!=-1&&beforePos<size?((ServiceTab) serviceTabAdapter.getTabs().get(beforePos)).category_name:""));
        // Remembered across refreshes. After a reload, selectTab(0) reports the previously
        // selected tab as the referring one, as long as its index is still in range.
        beforePos = i;
    }

    /**
     * -1 means no tab has been selected yet.
     */
    int beforePos = -1;

    @Override
    public void onItemClick(View view, ServiceBean item, int dataPos) {
        // Items with a null or empty service_url do nothing when clicked: no task, no navigation
        // and no event.
        if (!TextUtils.isEmpty(item.service_url)) {
            UMengToolsInit.doTask(getContext(), getResources().getInteger(R.integer.service_task_name));
            Bundle bundle = new Bundle();
            // The id and name travel to the target page under the keys x_serviceID and
            // x_serviceName.
            bundle.putString("x_serviceID", item.id);
            bundle.putString("x_serviceName", item.name);
            JumpUtils.activityJump(getContext(), item.service_url, bundle);

            PageEvent.createPageEvent(getContext(), "30001",
                    "服务", false)
                    .setEventName("点击服务")
                    .setObjectId(item.id)
                    .setObjectName(item.name)
                    .build()
                    .send();
        }
    }

    @Override
    public boolean reLoad(View view) {
        loadService();
        return true;
    }

    @Override
    public void notifyFragmentFlash() {
        refreshLayout.autoRefresh();
    }

    /**
     * Starts as true and is set true on every hide. As a result, each time the fragment is shown
     * again after being hidden, it refreshes.
     */
    private boolean isHideView = true;
    PageEvent analytics;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden){
            isHideView = true;
            onPageEnd();
        }else {
            if (isHideView) {
                notifyFragmentFlash();
                isHideView = false;
            }
            onPageStart();
        }
    }

    /**
     * Does nothing until onPageStart has created an event. The event is kept after being sent.
     */
    public void onPageEnd() {
        if (analytics != null) {
            analytics.sendPageEnd();
        }
    }

    private void onPageStart() {
        // Each start builds a new dwell-time event that replaces the previous one. onPageEnd sends
        // the end of whichever event is current.
        analytics = PageEvent.createPageEvent(getContext(), "A0010",
                "服务", true )
                .setEventName("服务页停留时长")
                .build();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and hide both end the page. Resume and show both start a new one.
        onPageEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    public int isShowHomeFloatView() {
        return 2;
    }
}
