/*
 * Loads the user's comments page by page, likes a comment, and deletes one of the user's own
 * comments after dialog confirmation. These use codes 0, 1 and 2 respectively with getHttpData.
 */
package com.pribevan.xsb_mine.presenter;

import android.app.Activity;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.utils.MineApiProvider;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 我的评论
 * Presenter
 */
public class MineCommentPresenter extends IBasePresenter<IBaseView> {

    /**
     * 获取评论列表
     */
    public void getMyCommentList(Long last_id) {
        // Same 20-item paging after last_id as the other list presenters.
        getHttpData(MineApiProvider.getService().getCommentList(new MinePageRequest(20, last_id)),0);
    }

    /**
     * 点赞
     *
     * @param commentId 评论id
     */
    public void zan(String commentId) {
        getHttpData(MineApiProvider.getService().likeComment(new ZanCommentRequest(commentId)), 1);
    }

    /**
     * 删除评论
     */
    public void delete(Activity activity, NewsCommentBean comment) {
        // A comment not owned by the user returns silently: no dialog is shown and nothing is
        // sent.
        if (!comment.own) {
            return;
        }
        XSBDialog.show(activity, activity.getString(R.string.xsb_mine_comment_delete_confirm), null, activity.getString(R.string.xsb_mine_cancel),
        activity.getString(R.string.xsb_mine_confirm)).setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean confirm) {
                // Only confirming sends the delete request with the comment's id; either answer
                // dismisses the dialog.
                if (confirm) {
                    getHttpData(MineApiProvider.getService().deleteComment(new DeleteCommentRequest(comment.id)), 2);
                }
                dialog.dismiss();
            }
        });
    }
}
