/*
 * Reuses the generic news search screen for local numbers with two changes. When the opening
 * animation runs, the hot-search list is emptied and hidden. Each network result callback is also
 * declared again with an annotation that ties it to a request code (1 hot search, 2 keyword
 * search, 3 keyword search results) and to success or failure. Every override only forwards to the
 * parent.
 */
package com.pribevan.xsb_news.activity;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;

public class NewsLocalNumberSearchActivity extends NewsSearchActivity<NewsSearchPresenter> {

    @Override public void onAnimationIng(int start, int end, int current) {
        //打开地方号搜索，不显示热搜词
        disMissProgress();
        // Passing null to setHot and then selecting view 1 keeps hot-search words off this screen.
        xrv_hotSearch.setAdapter(adapter.setHot(null));
        showWitchRecyclerView(1);
    }


    @Override
    @MvpNetResult(netRequestCode = 3)
    protected void getKeyWordSearchResultSuccess(NewsListResponse response) {
        // Overridden only so the annotation can bind this callback to request code 3; the
        // behaviour stays the parent's.
        super.getKeyWordSearchResultSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    protected void getKeyWordSearchResultFail(String errMsg, int errorCode) {
        super.getKeyWordSearchResultFail(errMsg, errorCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    protected void getKeyWordSearchSuccess(NewsHotSearchResponse response) {
        super.getKeyWordSearchSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    protected void getKeyWordSearchFail(String errMsg, int errorCode) {
        super.getKeyWordSearchFail(errMsg, errorCode);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getHotSearchSuccess(NewsHotSearchResponse response) {
        super.getHotSearchSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getHotSearchFail(String errMsg, int errorCode) {
        super.getHotSearchFail(errMsg, errorCode);
    }
}
