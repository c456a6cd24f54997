package com.pribevan.subordinate.activity;

import android.view.View;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.subordinate.adapter.SubordinateChangeAdapter;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

/**
 * 切换区县：列出可选的下级区县，选中后保存为当前区县并返回（SubordinateFragment 据此刷新栏目）
 */
public class SubordinateChangeActivity extends BaseActivity<IBasePresenter> implements OnItemClickListener<NewsTab>, LoadingView.LoadingListener {
    XRecyclerView xrv_data;
    LoadingView lv_loading;
    SubordinateChangeAdapter adapter;

    @Override
    public void initView(IBasePresenter presenter) {
        xrv_data = findViewById(com.pribevan.xsb_news.R.id.xrv_data);
        lv_loading = findViewById(com.pribevan.xsb_news.R.id.lv_loading);
        adapter = new SubordinateChangeAdapter(com.pribevan.xsb_news.R.layout.news_local_item_change_city);
        adapter.setCurrentTab((NewsTab) getIntent().getParcelableExtra("STRING_KEY"));
        adapter.setOnItemClickListener(this);
        xrv_data.setFlashEnable(false).setLoadMoreEnable(false).setAdapter(adapter);
        lv_loading.setListener(this);
        getSubordinates();
    }

    /**
     * 获取可切换的下级区县（type = 1），结果回调 netRequestCode = 1
     */
    public void getSubordinates() {
        lv_loading.startLoading("正在加载");
        GetNewsLocalTabRequest request = new GetNewsLocalTabRequest();
        request.type = 1;
        CreateTaskFactory.createTask(this, ApiRequestFactory.getApi().getSubordinateTab(request), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getSubordinatesSuccess(OtherCityListResponse response) {
        adapter.setData(response.areas);
        lv_loading.stopLoading();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getSubordinatesFail(String message, int statusCode) {
        ViewUtils.showLoadFail(lv_loading, message, statusCode);
    }

    @Override
    public void onItemClick(View v, NewsTab data, int position) {
        NewsFragmentPresenter.saveCacheChooseSubordinate("cacheSubordinateKey", data);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean reLoad(View v) {
        getSubordinates();
        return true;
    }
}
