/*
 * Fetches the list of available avatars and sets the chosen one, showing a waiting dialog before
 * each request; the list is tagged 0 and the update 1.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.utils.MineApiProvider;

/**
 * 头像
 * Presenter
 */
public class MineAvatarPresenter extends IBasePresenter<IBaseView> {

    /**
     * 获取所有头像列表
     */
    public void getAvatarList() {
        // v is dereferenced here, so a view must be attached before this is called, or a
        // NullPointerException is thrown.
        v.showProgressDialog(v.getMyContext().getString(R.string.xsb_mine_waiting));
        getHttpData(MineApiProvider.getService().getPortraitList(),0);
    }

    /**
     *  设置头像
     * @param avatarId 头像id
     */
    public void setAvatar(long avatarId){
        v.showProgressDialog(v.getMyContext().getString(R.string.xsb_mine_waiting));
        getHttpData(MineApiProvider.getService().updatePortrait(new AvatarRequest(avatarId)),1);
    }

}
