/*
 * Reply-to-comment form of the comment editor. It reuses the parent's setup, hides the card, and
 * builds the request in reply mode so the parent comment id is attached. It prefixes the input
 * hint with the replied user's name. Success and failure go through the parent's handlers; only
 * the success toast text differs.
 */
package com.pribevan.xsb_news.activity;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;

public class NewsReplyCommentActivity extends NewsReplyNewsDetailActivity {

    @BindView(R2.id.cv_card)
    CardView cv_card;

    @Override
    public void initView(NewsCommentPresenter newsPresenter) {
        // type must be read before initView(true), because that call chooses between the community
        // and the news request based on it.
        type = JumpUtils.getInt("TYPE_KEY",getIntent());
        initCommentLength();
        ViewUtils.setVisibility(cv_card,View.GONE);
        initView(true);
        String  userName = JumpUtils.getString("userName",getIntent());
        // When userName is missing, the hint is the reply prefix followed directly by the colon.
        et_content.setHint("回复"+(userName==null?"":userName)+":");
    }

    /**
     * Overrides only to carry the MvpNetResult annotation for request code 1 on this class; the
     * parent does the work.
     */
    @Override
    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse baseResponse) {
        super.commentSuccess(baseResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false,netRequestCode = 1)
    public void commentFail(String message, int errorCode) {
        super.commentFail(message, errorCode);
    }

    @Override
    public void showSuccessMsg() {
        ToastUtils.showToast(this,"回复成功");
    }
}
