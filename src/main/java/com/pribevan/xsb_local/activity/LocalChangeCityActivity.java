/*
 * Lists other cities to switch local news to. initView reads the saved city under
 * "cacheLocalCityKey" for the title, shows the location state in a list header and asks the
 * presenter for the city list. The two MvpNetResult methods with netRequestCode 1 receive the
 * success or the failure. Tapping a city saves it under the same key, sets RESULT_OK and closes
 * the screen.
 */
package com.pribevan.xsb_local.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.LoadingView.LoadingListener;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_local.adapter.LocalChangeCityAdapter;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * 本地切换城市
 */
public class LocalChangeCityActivity extends BaseActivity<LocalChangeCityPresenter> implements View.OnClickListener, OnItemClickListener<NewsTab>, LoadingListener {
    @BindView(R.id.xrv_data)
    XRecyclerView xrv_data;
    @BindView(R.id.lv_loading)
    LoadingView lv_loading;
    TextView rtv_currentCity;
    String locationCity;
    LocalChangeCityAdapter adapter;
    NewsTab currentTab;

    @Override
    public void initView(LocalChangeCityPresenter localChangeCityPresenter) {
        // onItemClick writes under the same key, so the two strings must match.
        currentTab = NewsFragmentPresenter.getCacheChooseSubordinate("cacheLocalCityKey");
        // With no saved city the title is empty; otherwise the city name fills the format string.
        titleView.setTitle(currentTab != null ? String.format(getString(com.pribevan.xsb_news.R.string.news_activity_local_change_city_title), currentTab.name) : "");
        // Three cases: a locating text while location is running, an unavailable text when no
        // location exists, and otherwise the located city.
        locationCity = LocationUtils.isLocationIng() ? "定位中" : (LocationUtils.newLocation == null ? "暂时无法定位" : LocationUtils.newLocation.getCity());
        // Refresh and load-more are both turned off, and the adapter is stored in its field
        // inline.
        xrv_data.setFlashEnable(false).setLoadMoreEnable(false).setAdapter(adapter = new LocalChangeCityAdapter(com.pribevan.xsb_news.R.layout.news_local_item_change_city));
        adapter.setOnItemClickListener(this);
        lv_loading.setListener(this);

        // Inflated against xrv_data to get its layout params but not attached to it; addHeaderView
        // places it.
        View rootView = LayoutInflater.from(this).inflate(com.pribevan.xsb_news.R.layout.news_header_local_change_city, xrv_data, false);
        rtv_currentCity = (TextView) rootView.findViewById(com.pribevan.xsb_news.R.id.rtv_currentCity);
        rtv_currentCity.setOnClickListener(this);
        rtv_currentCity.setText(locationCity);

        //添加头部
        xrv_data.addHeaderView(rootView);

        getOtherCity();
    }

    @Override
    public void onClick(View v) {

    }


    public void getOtherCity() {
        presenter.getOtherCity();
    }


    /**
     * Paired with getTabFail by netRequestCode 1. Fills the adapter with response.areas and stops
     * the loading view.
     */
    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(OtherCityListResponse response) {
        adapter.setData(response.areas);
        disMissProgress();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getTabFail(String message, int statusCode) {
        // Shows the failure state in the loading view, whose listener is this activity's reLoad.
        ViewUtils.showLoadFail(lv_loading, message, statusCode);
    }

    /**
     * Progress is shown in the embedded loading view instead of a dialog.
     */
    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);

    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    public void onItemClick(View v, NewsTab data, int position) {
        currentTab = data;
        NewsFragmentPresenter.saveCacheChooseSubordinate("cacheLocalCityKey", currentTab);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean reLoad(View v) {
        // Repeats the city list request.
        getOtherCity();
        return true;
    }

}
