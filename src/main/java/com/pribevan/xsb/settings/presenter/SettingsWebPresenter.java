package com.pribevan.xsb.settings.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.api.SettingsApi;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 用户协议/隐私政策/版权声明页面
 */
public class SettingsWebPresenter extends IBasePresenter<IBaseView> {

    /** 用户协议与隐私政策，结果回调 code 1 */
    public void agreement() {
        if (v == null) {
            return;
        }
        v.showProgressDialog(v.getMyContext().getString(R.string.xsb_mine_loading));
        getHttpData(CreateTaskFactory.createService(SettingsApi.class).getAgreement(), 1);
    }

    /** 版权声明，结果回调 code 2 */
    public void copyright() {
        if (v == null) {
            return;
        }
        v.showProgressDialog(v.getMyContext().getString(R.string.xsb_mine_loading));
        getHttpData(CreateTaskFactory.createService(SettingsApi.class).getCopyrightNotice(), 2);
    }
}
