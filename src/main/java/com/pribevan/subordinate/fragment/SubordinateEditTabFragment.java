/*
 * Edit screen for the subordinate area tabs. getNewsTab asks the presenter for tabs using the
 * request given through setRequest, and results arrive through the handlers tagged with net
 * request code 1. On success it caches own_area as the chosen area. For network results it also
 * matches the areas against the subscribed tabs and stores them locally, then loads them into the
 * adapter. A failure sets isFail and defers to the parent's failure handling.
 */
package com.pribevan.subordinate.fragment;

import android.view.View;

import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import java.util.Collection;

public class SubordinateEditTabFragment extends EditNewTabFragment {

    GetNewsLocalTabRequest request;

    @Override public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        mAdapter.setEditCity();
    }

    @Override public void getNewsTab() {
        // request stays null until setRequest has been called.
        presenter.getSubordinateTab(request);
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse response) {
        isFail = false;
        disMissProgress();
        newsTabSuccess(response, false);
    }

    /**
     * own_area is cached under "cacheSubordinateKey", the key SubordinateFragment.getCacheKey
     * returns, even when the response is null. Only network responses are matched and saved
     * locally; cached ones are just displayed.
     */
    public void newsTabSuccess(OtherCityListResponse response, boolean isFromCache) {
        //保存相关数据
        NewsFragmentPresenter.saveCacheChooseSubordinate(
                "cacheSubordinateKey", response == null ? null : response.own_area);
        if (!isFromCache && response != null) {
            //比对无效更新
            response.areas = ((NewsFragmentPresenter) presenter).getMatchingData(mAdapter.getSubscribeTabs(), response.areas);
            ((NewsFragmentPresenter) presenter).saveLocalTab(response.areas, null, request);
        }
        if (response != null) {
            mAdapter.setData(response.areas, null);
            // currentTab follows the area at currentPos only if that index exists. For example,
            // with 3 areas, currentPos 3 leaves currentTab unchanged.
            if (currentPos >= 0 && currentPos < ViewUtils.getSize((Collection) response.areas)) {
                currentTab = response.areas.get(currentPos);
            }
        } else {
            // A null response empties the list.
            mAdapter.setData(null, null);
        }
        mAdapter.notifyDataSetChanged();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getTabFail(String msg, int code) {
        isFail = true;
        super.newsTabFail(msg, code);
    }

    public void setRequest(GetNewsLocalTabRequest request) {
        this.request = request;
    }
}
