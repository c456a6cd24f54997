/*
 * Fetches the account details with code 1 and the function switches with code 2; code 0 is not
 * used here.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_mine.utils.MineApiProvider;

/**
 * 个人信息
 * Presenter
 */
public class MineInfoPresenter extends IBasePresenter<IBaseView> {

    public void getMyAccountDetails() {
        getHttpData(MineApiProvider.getService().getAccountDetail(),1);
    }

    /**
     * 获取功能开关
     */
    public void getFunctionSwitchers() {
        getHttpData(MineApiProvider.getService().getFunctionSwitches(),2);
    }
}
