package com.pribevan.xsb.settings.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb.settings.api.SettingsApi;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 关于我们
 */
public class AboutUsPresenter extends IBasePresenter<IBaseView> {

    /** 版权信息，结果回调 code 0 */
    public void getCopyrightInfo() {
        getHttpData(CreateTaskFactory.createService(SettingsApi.class).getCopyrightInfo(), 0);
    }
}
