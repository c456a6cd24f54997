/*
 * Adds three requests to the photo-picking presenter: the invitation switch via checkFirstLogin,
 * the function switches and the account details, tagged 10, 11 and 12.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.xsb_mine.utils.MineApiProvider;

/**
 * 我的邀请
 * Presenter
 */
public class MineInvitationPresenter extends PhotoPickerPresenter{

    /**
     * 判断是否显示邀请
     */
    public void getInvitationSwitch() {
        getHttpData(MineApiProvider.getService().checkFirstLogin(),10);
    }

    /**
     * 获取功能开关
     */
    public void getFunctionSwitchers() {
        getHttpData(MineApiProvider.getService().getFunctionSwitches(),11);
    }

    /**
     * 获取账户信息
     */
    public void getMyAccountDetails() {
        getHttpData(MineApiProvider.getService().getAccountDetail(),12);
    }

}
