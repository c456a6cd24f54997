/*
 * Shows a paged comment list on top of MineListActivity. loadData asks the presenter for a page,
 * and the annotated result methods pass the returned comment_list or the error to the inherited
 * list handlers. The adapter's listener handles taps on three views of a row: the like button, the
 * comment text and the article block. It identifies the row from the MineCommentBean stored in the
 * tapped view's tag. A long press starts deletion through the presenter, and the delete result
 * arrives on request code 2. Refresh, load-more, likes and article taps each report an analytics
 * event through StatisticsUtils2.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineCommentAdapter;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.presenter.MineCommentPresenter;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_mine.utils.NavigationUtils;
import com.pribevan.xsb_mine.utils.StatisticsUtils2;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.HashMap;

/**
 * 我的评论
 */
public class MineCommentActivity extends MineListActivity<MineCommentPresenter> {

    /**
     * Holds the row last tapped and is overwritten on every click. The analytics maps below read
     * it while they are being built, so they capture the row of that same click.
     */
    MineCommentBean mCommentBean;

    @Override
    protected int getEmptyIcon() {
        return R.mipmap.defaultpage_comment;
    }
    @Override
    protected int getEmptyTitleRes() {
        return R.string.xsb_mine_comment_empty;
    }
    @Override
    protected int getEmptyActionRes() {
        return R.string.xsb_mine_comment_go;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        // Assigns the inherited mAdapter first so that the listener, which refreshes through
        // mAdapter, and the returned value refer to the same adapter.
        mAdapter = new MineCommentAdapter(false);
        ((MineCommentAdapter) mAdapter).setListener(new NewsCommentHeaderViewHolder.OnSaySomethingClickListener(){
            @Override
            public void onClick(View view) {
                // The row's bean is carried in the tag under R.id.xsb_view_tag_item. A view
                // without that tag yields null, and the click is then ignored.
                mCommentBean = (MineCommentBean) view.getTag(R.id.xsb_view_tag_item);
                if (mCommentBean != null) {
                    if (view.getId() == R.id.itl_zan){ //点赞
                        // A second like is refused locally with a toast. Otherwise the flag and
                        // count change before the request is sent, so the list redraws at once; a
                        // count of 4 shows 5 immediately.
                        if (mCommentBean.liked) {
                            ToastUtils.showTopToast(MineCommentActivity.this,getString(R.string.xsb_mine_comment_already_zan));
                        }else {
                            mCommentBean.liked = true;
                            mCommentBean.like_count++;
                            mAdapter.notifyDataSetChanged();
                            presenter.zan(mCommentBean.id);
                        }
                        // Sits outside the liked check, so the event is reported both for a new
                        // like and for a refused repeat.
                        StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                            {
                                put("se_name","我的评论→点击“点赞”");
                                put("ce_name","Support");
                                put("event_code","A0021");
                                put("page_type","我的评论页");
                                put("newsID", String.valueOf(mCommentBean.mlf_id));
                                put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));//渠道文章ID
                                put("newsTitle", String.valueOf(mCommentBean.title));//所属渠道文章标题
                                put("supportType","评论");
                                put("selfChannelID", String.valueOf(mCommentBean.channel_id)); //文章所属渠道ID
                                put("channelName", String.valueOf(mCommentBean.channel_name)); //文章所属渠道名称

                            }
                        });
                    } else if (view.getId() == R.id.rtv_content) { //跳回复评论
                        // The reply page gets the commenter's nick name, the article id under "id"
                        // and this comment's id under "parent_id".
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", mCommentBean.nick_name);
                        bundle.putString("id", mCommentBean.channel_article_id);
                        bundle.putString("parent_id", mCommentBean.id);
                        NavigationUtils.openPage(MineCommentActivity.this, getString(R.string.NewsReplyCommentActivity),bundle);
                    }
                    else if (view.getId() == R.id.ll_article){
                        //埋点
                        StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                            {
                                put("se_name","我的评论→点击评论中的新闻链接");
                                put("ce_name","AppContentClick");
                                put("event_code","800015");
                                put("page_type","我的评论页");
                                put("newsID", String.valueOf(mCommentBean.mlf_id));
                                put("selfNewsID", String.valueOf(mCommentBean.channel_article_id));//渠道文章ID
                                put("newsTitle", String.valueOf(mCommentBean.title));//所属渠道文章标题
                                put("selfChannelID", String.valueOf(mCommentBean.channel_id)); //文章所属渠道ID
                                put("channelName", String.valueOf(mCommentBean.channel_name)); //文章所属渠道名称
                                put("objectType", "评论新闻链接"); //内容所属类型
                                put("se_ilurl", mCommentBean.url); //新闻链接
                                put("se_objectType", "C01"); //内容类型

                            }
                        });
                        // The analytics event above is always sent. The jump to the article
                        // happens only when an article id is present, and the url is passed along
                        // with it.
                        if (!TextUtils.isEmpty(mCommentBean.channel_article_id)) {
                            NewsBean bean = new NewsBean();
                            bean.id = mCommentBean.channel_article_id;
                            bean.url = mCommentBean.url;
                            CommonUtils.jumpToNews(bean, getMyContext());
                        }
                    }
                }
            }

            @Override
            public void onLongClick(View view, NewsCommentBean bean, int position) {
                // Stores the pressed row's position in the inherited field before delete is
                // called, so it is already set when a delete result arrives.
                mItemPosition=position;
                presenter.delete(MineCommentActivity.this,bean);
            }
        });
        return mAdapter;
    }

    @Override
    protected void loadData(Long pageStart) {
        // pageStart is passed to the presenter unchanged; the inherited list code decides its
        // value.
        presenter.getMyCommentList(pageStart);
    }

    /**
     * Uses the default request code, which keeps these list callbacks apart from the delete
     * callbacks marked with code 2.
     */
    @MvpNetResult
    public void getCommentListSuccess(MineCommentResponse response){
        getListSuccess(response.getComment_list());
    }
    @MvpNetResult(isSuccess = false)
    public void getCommentListFail(String errormsg, int code){
        getListFailed(errormsg,code);
    }

    //删除评论
    @MvpNetResult(netRequestCode = 2)
    public void deleteSuccess(BaseResponse response){
        // Shows the success text through the inherited deleteItemSuccess; the response body is not
        // read.
        deleteItemSuccess(getString(R.string.xsb_mine_comment_delete_success));
    }
    @MvpNetResult(isSuccess = false,netRequestCode = 2)
    public void deleteFailed(String eMsg, int code){
        deleteItemFailed(eMsg);
    }

    /**
     * Only reports the pull-to-refresh analytics event; the reload itself is left to the inherited
     * list code.
     */
    @Override
    protected void onRefreshEvent() {
        //埋点
        StatisticsUtils2.reportEvent(new HashMap<String, String>() {
            {
                put("se_name","我的评论→下拉刷新");
                put("ce_name","Refresh");
                put("event_code","A0011");
                put("page_type","我的评论页");
            }
        });
    }

    @Override
    protected void onLoadMoreEvent() {
        //埋点
        StatisticsUtils2.reportEvent(new HashMap<String, String>() {
            {
                put("se_name","我的评论→上拉加载");
                put("ce_name","Load");
                put("event_code","A0012");
                put("page_type","我的评论页");
            }
        });
    }
}
