/*
 * Edits the local city list by reusing the base tab-editing screen: it switches the adapter into
 * city mode, turns off the base tab loading, and fills the adapter from an OtherCityListResponse's
 * areas when request code 1 succeeds.
 */
package com.pribevan.xsb_local.fragment;

import android.view.View;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class LocalEditTabFragment extends EditNewTabFragment
{
    @Override
    public void initView(View view, NewsFragmentPresenter presenter)
    {
        super.initView(view, presenter);
        mAdapter.setEditCity();
    }

    @Override
    public void getNewsTab()
    {

    }

    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response)
    {
        disMissProgress();
        mAdapter.setData(response.areas, null);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Overridden only to carry the failure annotation for request code 1; all handling stays in
     * the base class.
     */
    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String errorMsg, int code)
    {
        super.newsTabFail(errorMsg, code);
    }
}
