/*
 * Sends an edit of the user's nickname or invitation code after showing a waiting dialog.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.utils.MineApiProvider;

/**
 * 修改个人信息
 * Presenter
 */
public class MineEditPresenter extends IBasePresenter<IBaseView> {

    /**
     * 上传信息
     * @param action 修改操作  1 昵称 其他 邀请码
     * @param content 修改内容
     */
    public void editMyInfo(int action,String content) {
        // The dialog is shown before the branch, so both kinds of edit display it.
        v.showProgressDialog(v.getMyContext().getString(R.string.xsb_mine_waiting));
        // Only action 1 edits the nickname (code 0); any other value, including 0, edits the
        // invitation code (code 1).
        if(action==1){
            getHttpData(MineApiProvider.getService().updateNickName(new NicknameRequest(content)),0);
        }else {
            getHttpData(MineApiProvider.getService().updateRefCode(new InvitationCodeRequest(content)),1);
        }

    }

}
