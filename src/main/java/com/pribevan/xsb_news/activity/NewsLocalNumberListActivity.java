/*
 * Shows local-number classifications as pages in a ViewPager with a tab strip. initView reads the
 * preselected bean from the intent, starts the loading indicator and asks the presenter for data.
 * The success callback fills a pager adapter, inflates one of two tab stubs and selects the page
 * matching that bean. The failure callback hands the error to the loading view, whose retry calls
 * getData again. onResume and onPause share one event builder and a start time to report how long
 * the page stayed visible.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListPagerAdapter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

/**
 * 地方号列表
 */

public class NewsLocalNumberListActivity extends BaseActivity<NewsLocalNumberDetailPresenter> {

    @Nullable @BindView(R2.id.mvp_news) ViewPager mvp_news;

    @Nullable @BindView(R2.id.lv_loading) LoadingView lv_loading;

    @BindView(R2.id.vs_tabImgBg) ViewStub vs_tabImgBg;
    @BindView(R2.id.vs_tabNoImgBg) ViewStub vs_tabNoImgBg;

    NewsLocalNumberListPagerAdapter pagerAdapter;
    NewsMoreLocalNumberBean moreLocalNumberBean;
    boolean hasTitleImg;
    @Override
    public void initView(NewsLocalNumberDetailPresenter presenter) {
        getIntent().getStringExtra("NewsLocalNumberChannelActivityKey");
        // This bean is later located in the response list with indexOf, so preselecting a page
        // depends on its equals matching an element there.
        moreLocalNumberBean = getIntent().getParcelableExtra("NewsLocalNumberChannelPositionActivityKey");

        String title = getString(R.string.NewsLocalNumberListActivityTitle);
        if (!TextUtils.isEmpty(title) && titleView != null)
            titleView.setTitle(title);// 标题
        if (lv_loading != null) lv_loading.startLoading("正在加载");
        // On retry the listener simply repeats the same presenter request.
        if (lv_loading != null)
            lv_loading.setListener(new LoadingView.LoadingListener() {
                @Override
                public boolean reLoad(View view) {
                    getData();
                    return true;
                }
            });

        getData();
    }

    public void getData() {
        presenter.getMoreLocalNumber();
    }

    @MvpNetResult
    public void getMoreLocalNumberSuccess(NewsMoreLocalNumberResponse response) {
        // If the pager or either stub is missing, the whole page setup is skipped, but the loading
        // indicator is still stopped below.
        if (mvp_news != null && vs_tabImgBg != null && vs_tabNoImgBg != null) {
            // One classification with a non-empty background URL is enough to switch the whole
            // page to the image tab style, so the loop stops at the first match.
            if (response.local_number_classfications != null) for (NewsMoreLocalNumberBean bean : response.local_number_classfications) {
                if (!TextUtils.isEmpty(bean.background_url)) {//有标题的
                    hasTitleImg = true;
                    break;
                }
            }
            pagerAdapter = new NewsLocalNumberListPagerAdapter(getSupportFragmentManager());
            pagerAdapter.hasTitleImg = hasTitleImg;

            pagerAdapter.setData(response.local_number_classfications);
            mvp_news.setAdapter(pagerAdapter);

            // Inflating the chosen stub replaces it with its layout, whose root is cast to
            // ViewPagerTabLayout, so both stub layouts need that type as root.
            ViewPagerTabLayout tablayout = (ViewPagerTabLayout) (hasTitleImg ? vs_tabImgBg : vs_tabNoImgBg).inflate();
            tablayout.setupWithViewPager(mvp_news);
            // Tabs only make sense with several pages: a list of one, or none, hides them, and two
            // or more show them.
            ViewUtils.setVisibility(tablayout, ViewUtils.getSize(response.local_number_classfications) > 1 ? View.VISIBLE : View.GONE);

            // Gives -1 when the list is null or the bean is not in it, and then no page is
            // selected explicitly.
            int index = response.local_number_classfications == null ? -1 : response.local_number_classfications.indexOf(moreLocalNumberBean);
            if (index != -1) mvp_news.setCurrentItem(index);
        }

        if (lv_loading != null) lv_loading.stopLoading();
    }


    @MvpNetResult(isSuccess = false)
    public void getMoreLocalNumberFail(String errMsg, int errCode) {
        // Unlike the success path, this does not call stopLoading itself; the error message and
        // code go to ViewUtils together with the possibly null loading view.
        ViewUtils.showLoadFail(lv_loading, errMsg, errCode);
    }

    @Override
    protected void onRightOneClick(View view) {
        // The right title button opens the local-number search screen.
        JumpUtils.activityJump(this,R.string.news_NewsLocalNumberSearchActivity);
    }

    /**
     * Created once per activity so the start and end reports in onResume and onPause refer to the
     * same page event.
     */
    EventBuilder builder = ViewUtils.createEventBuilder("地方号列表页","A0010", "PageStay","地方号列表页");
    /**
     * Set on each resume and read on the following pause, so each visible interval is measured
     * separately.
     */
    long start ;

    @Override protected void onLeftOneClick(View v) {
        super.onLeftOneClick(v);
        // The back click is tracked after the parent handler has run.
        Analytics.track(EventBuilder.create("点击返回","130006", null,"地方号列表页").addParam("clickTabName","返回"));

    }

    @Override protected void onResume() {
        super.onResume();
        start = System.currentTimeMillis();
        ViewUtils.onPageStart(builder);
    }

    @Override protected void onPause() {
        super.onPause();
        ViewUtils.onPageEnd(builder, start);
    }
}
