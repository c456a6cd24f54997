/*
 * Shows the comment list for either a news article or a community post, chosen by the "TYPE_KEY"
 * intent extra, where 1 means community and any other value means news. initView builds the
 * header, the adapter and a GetNewsCommentRequest, then loadData hands the request to the
 * presenter. The page comes back through the methods annotated with netRequestCode 1, which update
 * the header count and the list. Refresh clears the request's paging cursor, and load-more sets it
 * from the last comment shown. Reply actions check login first and can resume through
 * onActivityResult, and the news paths also send analytics events.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daily.news.analytics.PageEvent;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsDetailCommentActivity extends BaseActivity<NewsCommentPresenter> implements OnItemClickListener<NewsCommentBean>, LoadingView.LoadingListener, XRecyclerView.RefreshListener, NewsCommentHeaderViewHolder.OnSaySomethingClickListener {

    @BindView(R.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R.id.xrv_data)
    XRecyclerView xrv_data;
    View headerView;
    TextView tv_tag, rtv_title, rtv_commentCount;
    /**
     * Read from "TYPE_KEY" in initView; every branch tests only for 1, so any other value follows
     * the news path.
     */
    int type;//0:新闻详情评论列表 1:社区详情评论列表
    NewsCommentAdapter adapter;
    GetNewsCommentRequest mRequest;
    Bundle bundle;
    LoadType loadType;
    /**
     * Starts at -1 until the first list response arrives; setCommentCount clamps anything below
     * zero to 0 before storing it.
     */
    long comment_count = -1;

    @Override //初始化视图
    public void initView(NewsCommentPresenter newsPresenter) {
        boolean isShowCommentTipDialog = false;
        if (type != 1) {//新闻才显示 防止社区崩了
            // The flag is written back as false right away, so once that is stored the guide
            // dialog further down is not shown on later visits.
            isShowCommentTipDialog = SPUtil.get().getBoolean("isFirstInCommentList", true);
            SPUtil.get().put("isFirstInCommentList", false);
        } else {
            communityVideoBean = getIntent().getParcelableExtra("communityVideoBean");
        }
        // Inflated against xrv_data with attachToRoot false so the list's layout params apply; it
        // is added as a list header below rather than attached directly.
        headerView = LayoutInflater.from(this).inflate(R.layout.news_header_news_comment, xrv_data, false);
        CardView cardView = headerView.findViewById(R.id.cv_card);
        tv_tag = headerView.findViewById(R.id.tv_tag);
        rtv_title = headerView.findViewById(R.id.rtv_title);

        type = JumpUtils.getInt("TYPE_KEY", getIntent());
        // Community lists hide the header card; news lists keep it.
        ViewUtils.setVisibility(cardView, type != 1 ? View.VISIBLE : View.GONE);//type=1：这是社区评论，没有头部
        rtv_commentCount = headerView.findViewById(R.id.rtv_commentCount);
        xrv_data.addHeaderView(headerView);
        // The returned bundle is kept and reused as the extras of the reply screen opened by
        // jumpReply.
        bundle = NewsCommentPresenter.initNewsTitleAndCommentNun(getIntent(), tv_tag, rtv_title, rtv_commentCount);

        xrv_data.setAdapter(adapter = new NewsCommentAdapter(R.layout.news_item_news_comment).setListener(this));
        adapter.setOnItemClickListener(this);
        xrv_data.setXRecyclerViewListener(this);
        // News requests pass the intent's "id" as the first argument and null as the second;
        // community requests swap them.
        mRequest = new GetNewsCommentRequest(type == 1 ? null : JumpUtils.getString("id", getIntent()), type == 1 ? JumpUtils.getString("id", getIntent()) : null);
        String video_rel_id = JumpUtils.getString(video_rel_idKey, getIntent());
        // The video id is set only when the extra is present and non-empty, so plain article
        // comments leave it unset.
        if (!TextUtils.isEmpty(video_rel_id)) {//视频评论
            mRequest.video_rel_id = video_rel_id;
        }

        lv_loading.setListener(this);
        // Initial page; loadType is remembered so the success or failure callback can finish the
        // matching kind of load.
        loadData(LoadType.LOAD);

        //第一次显示评论列表 显示引导dialog
        if (isShowCommentTipDialog && type != 1) {
            XSBDialog commentTip = XSBDialog.createDialog(this)
                    .setContentLayout(R.layout.news_dialog_first_in_comment)
                    .show(true);
            // The click on ll_dialog closes the guide; the null check skips the listener if the
            // dialog layout lacks that view.
            View ll_dialog = commentTip.findViewById(R.id.ll_dialog);
            if (ll_dialog != null) {
                ll_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentTip.dismiss();
                    }
                });
            }
        }

    }

    PageEvent analytics;

    @Override
    protected void onResume() {
        super.onResume();

        if (type != 1) {
            // A new page event is built on every resume and closed by sendPageEnd in onPause, so
            // each visible stretch of the screen is timed separately; community lists do neither.
            analytics = PageEvent.createPageEvent(this, "A0010", "评论页", true).setEventName("评论页停留时长").build();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (type != 1 && analytics != null) {
            analytics.sendPageEnd();
        }
    }

    //加载数据
    public void loadData(LoadType load_type) {
        // Stored before the request goes out because getCommentListSuccess and getCommentListFail
        // read it to complete the first load, refresh or load-more.
        loadType = load_type;
        presenter.getCommentList(mRequest, load_type, type);
    }

    public void jumpReply() {
        // Request code 1: a RESULT_OK from the reply screen is passed back up in onActivityResult.
        JumpUtils.activityJump(this, R.string.NewsReplyNewsDetailActivity, bundle, 1);

        if (type != 1) {
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            PageEvent.createPageEvent(this, "A0023", "评论页", false).setEventName("发表评论成功").setMlfId(newsDetailBean.mlf_id).setNewsId(newsDetailBean.id).setChannelId(newsDetailBean.channel_id).setChannelName(newsDetailBean.channel_name).
                    setNewsTitle(newsDetailBean.doc_title == null ? newsDetailBean.list_title : newsDetailBean.doc_title).setNewsUrl(newsDetailBean.url).setObjectType("C01").build().send();
        }
    }

    private void jumpReplyComment(NewsCommentBean bean) {
        if (bean == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("userName", bean.nick_name);
        // Community replies target the post id from the intent; news replies target the article id
        // carried by the comment itself, and parent_id links the reply to that comment.
        bundle.putString("id", type == 1 ? JumpUtils.getString("id", getIntent()) : bean.channel_article_id);
        bundle.putString("parent_id", bean.id);
        bundle.putInt("TYPE_KEY", type);
        JumpUtils.activityJump(this, R.string.NewsReplyCommentActivity, bundle, 1);

        if (type != 1) {
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            ViewUtils.sendEvent(new NewsDetailPresenter().getSWBuilder("点击回复", "900010", "Comment", "评论页", newsDetailBean).putEntry(null, "se_objectType", "C01").addParam("commentType", "评论"));
        }
    }

    @OnClick(R.id.rtv_comment)//回复
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rtv_comment) {
            // Request code 3001: if login is needed and succeeds, onActivityResult calls jumpReply
            // again.
            if (!ViewUtils.checkLogin(this, 3001)) {
                return;
            }
            jumpReply();//跳到评论页面
        } else if (view.getId() == R.id.itl_zan) { //点赞
            // The clicked like button carries its comment under this tag key.
            NewsCommentBean item = (NewsCommentBean) view.getTag(R.id.xsb_view_tag_item);
            // The like event is sent only for news comments not yet liked, so taps on an
            // already-liked comment send no event.
            if (type != 1 && !item.liked) {
                com.pribevan.utils.LogUtils.logCallback("----------onClick-------------->" + type);
                NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
                PageEvent.createPageEvent(this, "A0021", "评论页", false).setEventName("评论点赞").setMlfId(newsDetailBean.mlf_id).setNewsId(newsDetailBean.id).setChannelId(newsDetailBean.channel_id).setChannelName(newsDetailBean.channel_name).
                        setNewsTitle(newsDetailBean.doc_title == null ? newsDetailBean.list_title : newsDetailBean.doc_title).setNewsUrl(newsDetailBean.url).setObjectType("C01").build().send();
            }

            // Community comments use the community like endpoint with CommunityZanRequest(item.id,
            // 2); news comments use GetNewsCommentZanRequest. The presenter also receives the
            // adapter and the item.
            presenter.commentZan(this, item, adapter, type == 1 ? ApiRequestFactory.getInstance().communityZan(new CommunityZanRequest(item.id, 2)) : ApiRequestFactory.getInstance().createRequest(new GetNewsCommentZanRequest(item.id)));
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void getCommentListSuccess(NewsCommentResponse response) {
        setCommentCount(response.comment_count);
        // The third argument tells the list whether this page came back empty.
        xrv_data.notifyComplete(loadType, response.comment_list, ViewUtils.isEmpty(response.comment_list));
        disMissProgress();
    }

    public void setCommentCount(long commentCount) {
        // Example: a deletion at count 0 arrives here as -1 and is stored as 0, which shows the
        // zero-count text; a count of 1500 goes through ViewUtils.formatCount into the header
        // template.
        if (commentCount < 0) commentCount = 0;
        this.comment_count = commentCount;
        if (comment_count > 0) {
            rtv_commentCount.setText(String.format(rtv_commentCount.getContext().getString(R.string.news_news_detail_comment_header), ViewUtils.formatCount(commentCount)));
        } else {
            rtv_commentCount.setText(getString(R.string.news_news_detail_comment_header_0));
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getCommentListFail(String message, int state) {
        // Ends the pending refresh or load-more with an error text and lets the loading view show
        // the failure for the given state.
        xrv_data.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        ViewUtils.showLoadFail(lv_loading, message, state);
    }

    @Override
    public void onFlash() {
        // Clearing the cursor makes the refresh fetch from the top of the list.
        mRequest.start = null;
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadMore() {

        // The cursor is the last comment shown: its id for community lists, its sort_number for
        // news. With an empty adapter, start keeps its previous value.
        int availableCount = ViewUtils.size(adapter.getData());
        if (availableCount > 0) {
            mRequest.start = type == 1 ? adapter.getData().get(availableCount - 1).id : adapter.getData().get(availableCount - 1).sort_number;
        }
        loadData(LoadType.MORE);

        if (type != 1) {
            NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
            ViewUtils.sendEvent(new NewsDetailPresenter().getSWBuilder("上拉加载", "A0012", "Load", "评论页", newsDetailBean).putEntry(null, "se_objectType", "C01"));
        }
    }

    @Override
    public boolean reLoad(View view) {
        loadData(LoadType.LOAD);
        // Returning true reports the retry as handled after starting a fresh first load.
        return true;
    }

    @Override
    public void onLongClick(View view, NewsCommentBean item, int position) {
        // Long presses reach the presenter only for news comments; community lists ignore them.
        if (type != 1) {
            presenter.onLongClick(this, item);
        }
    }

    /**
     * Remembers the last tapped comment so that, after a login launched with request code 4001,
     * the reply can open for it.
     */
    private NewsCommentBean bean;

    @Override
    public void onItemClick(View view, NewsCommentBean item, int position) {
        bean = item;
        if (!ViewUtils.checkLogin(this, 4001)) {
            return;
        }
        this.jumpReplyComment(item);
    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @MvpNetResult(netRequestCode = 6)
    public void commentDelSuccess(BaseResponse baseResponse, NewsCommentBean item) {
        // Pre-decrement: a count of 5 becomes 4 before it is displayed.
        setCommentCount(--comment_count);
        // Removes the deleted comment by equality; if it is not in the list (-1), the list is left
        // as it is, but the count still drops.
        int indexOf = adapter.getData().indexOf(item);
        if (indexOf != -1) {
            adapter.getData().remove(indexOf);
            adapter.notifyDataSetChanged();
        }
        ToastUtils.showToast(this, "删除成功");
        NewsDetailBean newsDetailBean = presenter.getNewsDetailBean(getIntent());
        if (newsDetailBean != null) {
            PageEvent.createPageEvent(this, "A0123", "评论页", false).setEventName("删除评论").setMlfId(newsDetailBean.mlf_id).setNewsId(newsDetailBean.id).setChannelId(newsDetailBean.channel_id).setChannelName(newsDetailBean.channel_name).
                    setNewsTitle(newsDetailBean.doc_title == null ? newsDetailBean.list_title : newsDetailBean.doc_title).setNewsUrl(newsDetailBean.url).setObjectType("C01").build().send();
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void commentDelSuccess(String message, int state) {
        ToastUtils.showToast(this, message);
    }

    CommunityVideoBean communityVideoBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues: 3001 and 4001 finish the action that waited for login, and 1
        // forwards success to this screen's caller.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3001) {
                jumpReply();
            } else if (requestCode == 4001) {
                jumpReplyComment(bean);
            } else if (requestCode == 1) {
                setResult(Activity.RESULT_OK);
            }
        }
    }

    /**
     * Intent extra key read in initView for video comments.
     */
    public static final String video_rel_idKey = "video_rel_id";

}
