/*
 * Shows one news article in a web view. initView reads the article id from the launching Intent
 * and calls loadData, which sends a detail request through the presenter; the reply comes back in
 * getNewsSuccess or getNewsFail, matched by request code 1. On success the article's follow, like
 * and comment state is copied into fields, share data and the bottom bar are set up, and the page
 * URL is loaded. Bottom bar taps go through onClick to comment screens, collection or like.
 * Collection replies arrive under request code 2, and actions that needed a login resume in
 * onActivityResult under codes 1001 and 3001.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daily.news.analytics.PageEvent;

import com.pribevan.commone.callback.AnimationIngListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.Collection;
import java.util.Timer;

/**
 * 新闻详情界面
 */
public class NewsDetailWebActivity extends BaseWebActivity implements AnimationIngListener, IProgressWebView {
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;
    /**
     * 底部View
     */
    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;

    protected boolean isKeep;
    /*-- 新闻Id --*/
    String news_id;
    NewsDetailBean article;
    /**
     * 是否处于底部位移动画中
     */
    public boolean isBottomAnim;
    long likeCount;
    protected boolean liked;
    long commentNum;
    String title;
    Timer timer;
    GetNewsDetailRequest mRequest;
    EventBuilder builder;
    long start;
    int scrollHeight;


    @Override
    public void initView(BaseWebPresenter presenter) {
        Intent intent = getIntent();
        // The id is read under the key "id"; if it is empty, loadData sends no request.
        news_id = JumpUtils.getString("id", intent);
        ShareUtils.setTitleRightIcon(titleView, R.mipmap.app_navigation_icon_share);
        ViewUtils.setVisibility(titleView.getTv_right_one(), View.GONE);//webview初始化时，默认隐藏分享按钮
        lv_loading.setListener(this);
        loadData();
        if (titleView != null)
            ViewUtils.setVisibility(titleView.getView_statusBar(), View.GONE);
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(news_id)) {
            // The request is kept in mRequest because later collection and like calls take their
            // id from it.
            presenter.getNewsDetail(mRequest = new GetNewsDetailRequest(news_id));
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsSuccess(NewsDetailResponse response) {
        if (response != null && response.article != null) {
            article = response.article;
            // When the presenter redirects, the method returns before any field is copied, so
            // mRequest.id still holds the id from the Intent.
            if (presenter.isNeedRedirectUrl(this, article))
                return;
            // Collection and like requests use the article id from the response from here on, in
            // place of the Intent's id.
            mRequest.id = article.id;
            isKeep = article.followed;
            likeCount = article.like_count;
            liked = article.liked;
            title = article.doc_title;
            commentNum = article.comment_count;
            String picUrl = null;
            // The first list picture becomes the share image; when ViewUtils.isEmpty reports the
            // list empty, picUrl stays null.
            if (!ViewUtils.isEmpty((Collection) article.list_pics))
                picUrl = article.list_pics.get(0);
            // share_url is preferred, and url is used when share_url is empty.
            shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, picUrl, article.summary);
            //底部初始化
            NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);

            String url = presenter.getUrl(getIntent(), article);
            javaScriptObjectInterface = presenter.initUrlWebView(this, url, bwv_news_tab, false);
            boolean showShare = article.support_share;
            // The share button hidden in initView is shown only when the article allows sharing.
            ViewUtils.setVisibility(titleView.getTv_right_one(), showShare ? View.VISIBLE : View.GONE);
            onPageStart();
            presenter.onSHWAnalyticsEvent(article, 0, null);//页面展示埋点
        } else {
            // A null response or a null article is shown as a load failure with code 404.
            ViewUtils.showLoadFail(lv_loading, null, 404);
        }
    }


    public void onPageStart() {
    }


    @OnClick({R2.id.itl_collection, R2.id.itl_bottom_zan, R2.id.itl_comment, R2.id.rtv_bottom_comment})
    public void onClick(View view) {
        int id = view.getId();
        // itl_comment opens the comment list with no login check; an rtv_say id must first pass
        // checkLogin and opens the reply screen instead.
        if (id == R.id.rtv_say || id == R.id.itl_comment) {
            if (id != R.id.itl_comment && !ViewUtils.checkLogin(this, 0))
                return;
            Bundle bundle = new Bundle();
            bundle.putString("id", news_id);
            bundle.putString("STRING_KEY", title);
            bundle.putLong("INT_KEY", commentNum);
            JumpUtils.activityJump(this, id == R.id.itl_comment ? R.string.NewsDetailCommentActivity : R.string.NewsReplyNewsDetailActivity, bundle);
        } else if (id == R.id.itl_collection) {
            //收藏
            collectionOrZan(true);
        } else if (id == R.id.itl_bottom_zan) {
            //点赞
            presenter.onSHWAnalyticsEvent(article, 2, null);
            collectionOrZan(false);
        } else if (view.getId() == R.id.rtv_bottom_comment) {
            // Request code 3001 lets onActivityResult repeat the jump after a successful login.
            if (!ViewUtils.checkLogin(this, 3001))
                return;
            new NewsDetailPresenter().jump(this, article, id);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsFail(String message, int code) {
        // The returned timer is kept so that onDestroy can cancel it.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, code, message, news_id, this, true);
    }

    /**
     * 收藏请求
     *
     * @param collection true收藏 false点赞
     */
    public void collectionOrZan(boolean collection) {
        if (collection) {
            // Request code 1001 makes onActivityResult retry the collection after login.
            if (!ViewUtils.checkLogin(this, 1001)) //去登录
                return;
            // isKeep is sent as the current state; it is flipped only in newsCollectionSuccess,
            // not here.
            presenter.newsCollection(mRequest.id, isKeep);
        } else {
            // Like is applied locally right after the request is sent. For example, likeCount 5
            // with liked false sends false, shows 6 and sets liked to true. Later taps send the
            // request again with true but leave the count as it is.
            presenter.newsZan(mRequest.id, liked);
            if (!liked) {
                NewsDetailPresenter.setZanNum(itl_bottom_zan, true, ++likeCount);
                liked = true;
            }
        }
    }

    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        // isKeep still holds the state from before the request, so !isKeep is the new state. For
        // example, false gives "收藏成功" and event A0024, and then isKeep becomes true.
        ToastUtils.showToast(this, !isKeep ? "收藏成功" : "取消收藏成功");
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        if (article != null) {
            PageEvent.createPageEvent(getApplicationContext(), !isKeep ? "A0024" : "A0124", "新闻详情页", false)
                    .setEventName(!isKeep ? "点击收藏" : "取消收藏")
                    .setMlfId(article.mlf_id)
                    .setNewsId(article.id)
                    .setChannelId(article.channel_id)
                    .setChannelName(article.channel_name)
                    .setNewsTitle(article.doc_title)
                    .setNewsUrl(article.url)
                    .setObjectType("C01")
                    .build()
                    .send();
        }
        // The flip must stay after the toast, the text and the event, which all read the old
        // value.
        isKeep = !isKeep;
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String message, int code) {
        // On failure isKeep is left unchanged, so the next tap sends the same state again.
        ToastUtils.showTopToast(this, message);
    }

    @Override
    public void onAnimationIng(int start, int end, int current) {
        // The flag is cleared only when the animation reaches its end value.
        if (current == end) {
            isBottomAnim = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login that was cancelled or failed does not resume the action.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                collectionOrZan(true);
            } else if (requestCode == 3001) {
                new NewsDetailPresenter().jump(this, article, R.id.rtv_say);
            }
        }
    }

    @Override
    public NewsDetailBean getBean() {
        // Returns null until a detail load has succeeded.
        return article;
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (builder != null) {
            // Reading progress is added to the metrics only when a builder exists, before the page
            // end is recorded with start.
            builder.getMetrics().put("readPercent", readPercent());
            ViewUtils.onPageEnd(builder, start);
        }
    }

    public String readPercent() {
        // The presenter works out the percentage from the web view and scrollHeight.
        return NewsDetailPresenter.readPercent(bwv_news_tab, scrollHeight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer created by the failure handler, if there was one.
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 0 marks the page as shown on each resume, with the article loaded at that time,
        // which may be null.
        presenter.onSHWAnalyticsEvent(article, 0, null);//页面展示埋点
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Type 1 is sent on each stop and pairs with the type 0 sent on resume.
        presenter.onSHWAnalyticsEvent(article, 1, null);
    }
}
