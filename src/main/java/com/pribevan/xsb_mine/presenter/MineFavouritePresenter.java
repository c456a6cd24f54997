/*
 * Loads the user's favourites page by page and cancels one after the user confirms in a dialog,
 * using codes 0 and 1 with getHttpData.
 */
package com.pribevan.xsb_mine.presenter;

import android.app.Activity;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.utils.MineApiProvider;

/**
 * 收藏列表
 * Presenter
 */
public class MineFavouritePresenter extends IBasePresenter<IBaseView> {

    /**
     * 获取收藏列表
     *
     * @param last_id 上一页，数据最后一条ID
     */
    public void getMyFavouriteList(Long last_id) {
        getHttpData(MineApiProvider.getService().getCollectList(new MinePageRequest(20, last_id)),0);
    }

    /**
     * 取消收藏
     */
    public void deleteMyFavourite(Activity activity,String id) {
        // The request is only built inside the click handler, so a cancelled dialog sends nothing;
        // the dialog is dismissed for either answer.
        XSBDialog.show(activity, activity.getString(R.string.xsb_mine_favourite_delete_confirm), null, activity.getString(R.string.xsb_mine_cancel),
                activity.getString(R.string.xsb_mine_confirm)).setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean confirm) {
                if (confirm) {
                    // The same collectFavourite call with false is used to remove collected
                    // activities.
                    getHttpData(MineApiProvider.getService().collectFavourite(new MineFavouriteRequest(id,false)),1);
                }
                dialog.dismiss();
            }
        });
    }

}
