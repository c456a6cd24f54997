package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 评论列表、写评论、回复评论的presenter
 */
public class NewsCommentPresenter extends IBasePresenter<IBaseView> {

    public NewsCommentPresenter() {
    }

    public NewsCommentPresenter(IBaseView iBaseView) {
        super(iBaseView);
    }

    /**
     * 显示被评论稿件的标题和评论数
     *
     * @return 跳转写评论页面需要带的参数
     */
    public static Bundle initNewsTitleAndCommentNun(Intent intent, TextView tv_tag, TextView tv_title, TextView tv_commentCount) {
        Bundle bundle = intent != null && intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        String id = JumpUtils.getString("id", intent);
        if (!TextUtils.isEmpty(id)) {
            bundle.putString("id", id);
        }
        String title = JumpUtils.getString("STRING_KEY", intent);
        if (tv_title != null) {
            tv_title.setText(title);
        }
        ViewUtils.setVisibility(tv_tag, TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (tv_commentCount != null) {
            long commentCount = bundle.getLong("INT_KEY", 0);
            tv_commentCount.setText(commentCount > 0 ?
                    String.format(tv_commentCount.getContext().getString(R.string.news_news_detail_comment_header), ViewUtils.formatCount(commentCount)) :
                    tv_commentCount.getContext().getString(R.string.news_news_detail_comment_header_0));
        }
        return bundle;
    }

    /**
     * 评论列表
     *
     * @param type 0:新闻评论 1:社区动态评论
     */
    public void getCommentList(GetNewsCommentRequest request, LoadType loadType, int type) {
        if (loadType == LoadType.LOAD && v != null) {
            v.showProgressDialog("正在加载");
        }
        getHttpData(type == 1 ? ApiRequestFactory.getInstance().getCommunityCommentList(request)
                : ApiRequestFactory.getInstance().getCommentList(request), 1);
    }

    /**
     * 由页面参数组装稿件信息（埋点用）
     */
    public NewsDetailBean getNewsDetailBean(Intent intent) {
        NewsDetailBean bean = new NewsDetailBean();
        bean.id = JumpUtils.getString("id", intent);
        bean.mlf_id = JumpUtils.getString("mlf_id", intent);
        bean.channel_id = JumpUtils.getString("channel_id", intent);
        bean.channel_name = JumpUtils.getString("channel_name", intent);
        bean.doc_title = JumpUtils.getString("STRING_KEY", intent);
        bean.url = JumpUtils.getString("url", intent);
        return bean;
    }

    /**
     * 评论点赞
     */
    public boolean commentZan(IBaseView iView, NewsCommentBean newsCommentBean, BaseRecyclerAdapter adapter, BaseTask<RT<BaseResponse>> task) {
        return new NewsDetailPresenter().commentZan(iView, newsCommentBean, adapter, task);
    }

    /**
     * 发表评论或回复
     */
    public void submitNewsComment(BaseTask<RT<BaseResponse>> task) {
        getHttpData(task, 1);
    }

    /**
     * 长按自己的评论：确认后删除
     */
    public void onLongClick(Activity activity, final NewsCommentBean comment) {
        if (comment == null || !comment.own) {
            return;
        }
        XSBDialog.show(activity, activity.getString(R.string.news_comment_delete_confirm), null,
                activity.getString(R.string.xsb_view_cancel), activity.getString(R.string.news_comment_delete))
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean confirm) {
                        if (confirm && v != null) {
                            CreateTaskFactory.createTask(v, comment, ApiRequestFactory.getInstance().deleteComment(new DeleteCommentRequest(comment.id)), 6);
                        }
                        dialog.dismiss();
                    }
                });
    }
}
