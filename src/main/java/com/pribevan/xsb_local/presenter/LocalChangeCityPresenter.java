package com.pribevan.xsb_local.presenter;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_local.activity.LocalChangeCityActivity;

/**
 * 本地切换城市
 */
public class LocalChangeCityPresenter extends IBasePresenter<LocalChangeCityActivity> {

    /**
     * 获取可切换的城市列表，结果回调 netRequestCode = 1
     */
    public void getOtherCity() {
        v.showProgressDialog("正在加载");
        getHttpData(ApiRequestFactory.getApi().getOtherCityList(), 1);
    }
}
