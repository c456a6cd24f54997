/*
 * A news-tab page that runs the base NewsTabFragment setup and then optionally hides the title
 * view. It names its stay-time statistics event after the tab and starts loading the list right
 * away. Stay time is measured from onPageStart, at init and whenever the fragment is shown again,
 * until it is hidden. The success and failure handlers only pass through to the base; they are
 * declared here to carry the request-code-1 result annotations.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_statistics.EventBuilder;
import com.pribevan.view.xrecyclerview.LoadType;

public class HomeNewsTabFragment<P> extends NewsTabFragment implements View.OnClickListener {

    boolean isTitleViewGone;

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView( view, presenter );
        NewsTab tab = getTab();
        if (tab != null) {
            // setTitleViewGone must be called before initView runs, or the title view stays
            // visible.
            if (isTitleViewGone) {
                ViewUtils.setVisibility( newsTitleView, View.GONE );
            }
            // When getTab returns null, builder stays null and is still passed to the ViewUtils
            // page calls.
            builder = ViewUtils.createEventBuilder( tab.name + "页面停留时长", "A0010",
                    "PageStay", tab.name + "页面" );
        }
        // Starts stay timing before the first load; the same call runs again in onHiddenChanged
        // when the page is shown.
        onPageStart();
        loadData( LoadType.LOAD );
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response) {
        super.getNewsListSuccess( response );
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getNewsListFail(String error, int code) {
        super.getNewsListFail( error, code );
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged( hidden );
        // Hiding ends the current stay with the start time recorded by the last onPageStart;
        // showing begins a new one.
        if (hidden) {//切换到另一个页面
            ViewUtils.onPageEnd( builder, start );
        } else {
            onPageStart();
        }
    }

    EventBuilder builder;

    long start;//记录页面打开时间

    public void onPageStart() {
        start = System.currentTimeMillis();
        ViewUtils.onPageStart( builder );
    }

    public void setTitleViewGone(boolean titleViewGone) {
        isTitleViewGone = titleViewGone;
    }
}
