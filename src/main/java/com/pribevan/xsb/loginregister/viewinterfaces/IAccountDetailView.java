package com.pribevan.xsb.loginregister.viewinterfaces;

import com.telnetro.recyclerview.adapter.MultiTypeData;
import com.pribevan.mvp.view.IBaseView;
import com.selrovel.webapi.bean.AccountInfo;

/**
 * Description: 解绑账号的页面
 */

public interface IAccountDetailView extends IBaseView {
    /***
     * 显示toast
     * @param msg
     */
    void showToast(String msg);

    /***
     *  显示解绑对话框
     * @param msg
     * @param type
     */
    void showUnbindDialog(String msg, int type);

    /**
     * 显示绑定对话框
     * @param msg
     */
    void showBindDialog(String msg);

    /***
     * 获取账号成功
     * @param netInfo
     */
    void accountDetailSuccess(AccountInfo netInfo);

    /***
     * 设置数据适配器
     * @param footer
     */
    void setRv(MultiTypeData footer);

    /***
     * 刷新页面
     */
    void update();
}
