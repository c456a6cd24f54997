/*
 * Shows one news article and its discussion: initView reads the article id from the launching
 * intent and asks NewsDetailPresenter for the detail, and getNewsDetailSuccess then fills the
 * share data, the bottom bar and a list whose header holds the web content, title, share buttons
 * and illustrations, followed by hot comments and related subjects and news. Taps arrive through
 * onClick and onItemClick and are passed to the presenter for jumps, collecting, liking and
 * comment likes. Actions that need a login start the login flow with a request code and resume in
 * onActivityResult. Lifecycle methods send page analytics, upload the reading time on finish and
 * release the timer, web view and network receiver on destroy.
 */
package com.pribevan.xsb_news.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.location.AMapLocation;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.commone.callback.AnimationIngListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.web.weblistener.FontZoomTouchListener;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailIllustrationAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.ReadTimeRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.NewsLocalNumberConstants;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.EventBuilder;

import cn.daily.news.analytics.PageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NewsDetailActivity extends BaseActivity<NewsDetailPresenter> implements View.OnClickListener, OnItemClickListener<Object>, AnimationIngListener, LoadingView.LoadingListener, IWebView, NewsCommentHeaderViewHolder.OnSaySomethingClickListener {


    /**
     * Nullable because the layout may lack the list; every use checks for null first.
     */
    @Nullable
    @BindView(R2.id.xrv_data)
    XRecyclerView xrv_newsDetail;

    /**
     * Looked up from the header view only while still null, so the first web view found is kept
     * for the rest of the activity's life.
     */
    private BaseWebView bwv_news_detail;
    @Nullable
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    @Nullable
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;

    @Nullable
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;

    @Nullable
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;

    @Nullable
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;

    @Nullable
    @BindView(R2.id.ll_bottom)
    public LinearLayout ll_bottom;
    /**
     * Returned by the presenter's failure handler and cancelled in onDestroy.
     */
    Timer timer;

    protected NewsBeanListAdapter adapter;

    /**
     * Whether the article is collected: taken from article.followed, passed to newsCollection as
     * the current state, and flipped only after the server confirms.
     */
    protected boolean isKeep;

    /**
     * Taken from article.liked; once set true by a tap, later like taps change no counts.
     */
    protected boolean liked;

    /**
     * Copied from the article on load; likeCount is also raised locally when the user likes.
     */
    long commentNum;
    long likeCount;

    /**
     * Login request codes: 4001 resumes a reply to the remembered comment, 3001 resumes the
     * comment jump; collecting uses the literal 1001.
     */
    public static final int TO_LOGIN_COMMENT_REQUEST = 4001;

    public static final int TO_LOGIN_REPLY_REQUEST = 3001;
    /**
     * Kept so reLoad resends the same request and so collect and like calls can use its id.
     */
    GetNewsDetailRequest mRequest;
    /**
     * Built only in getNewsDetailSuccess; until then the share calls receive null.
     */
    UMengToolsInit.ShareBean shareBean;
    String title;

    /**
     * Stored and returned for the web page through saveSubscribeEvent and getSubscribeEvent.
     */
    Zjrb_Save_cp_subscribe_event events;

    /**
     * Null until the detail has loaded, which is why most handlers test it first.
     */
    public NewsDetailBean article;

    BroadcastReceiver receiver;
    NewsJavaScriptObjectInterface javaScriptObjectInterface;

    /**
     * Order matters: the loading listener and list are set before the request starts, the request
     * is stored in mRequest for retries, and the reading clock starts last.
     */
    @Override
    public void initView(NewsDetailPresenter presenter) {
        if (lv_loading != null) {
            lv_loading.setListener(this);
        }
        initRecyclerView();
        setShareTitleRight();
        // The share icon stays hidden until getNewsDetailSuccess shows it if article.support_share
        // is set.
        ViewUtils.setVisibility(titleView.getTv_right_one(), View.GONE);
        articleId = JumpUtils.getString("id", getIntent());
        loadData(mRequest = new GetNewsDetailRequest(articleId, JumpUtils.getString("from_channel", getIntent())), true);
        registerNetReceiver();
        startReadTime = System.currentTimeMillis();
    }

    public void setShareTitleRight() {
        ShareUtils.setTitleRightIcon(titleView, com.pribevan.xsb_news.R.mipmap.app_navigation_icon_share);
    }

    public void loadData(GetNewsDetailRequest request, boolean needDialog) {
        presenter.getNewsDetail(this, request, needDialog);
    }

    /**
     * Bound buttons and the header share buttons all land here; the view id decides the branch.
     */
    @Override
    @Optional
    @OnClick({R2.id.rtv_bottom_comment, R2.id.itl_comment, R2.id.itl_bottom_zan, R2.id.itl_collection})
    public void onClick(View view) {
        // While isShow is false, every tap only calls disMissTitle and is otherwise ignored.
        if (!isShow) {
            disMissTitle();
            return;
        }
        int i = view.getId();
        // Opening the comment list and "see more" need no login; the say and empty-state entries
        // need one, and after login onActivityResult resumes by jumping as rtv_say.
        if (i == R.id.itl_comment || i == R.id.rtv_more || i == R.id.rtv_say || i == R.id.rtv_empty) {
            if ((i != R.id.itl_comment) && (i != R.id.rtv_more)) {//评论和查看更多不验证登录
                if (!ViewUtils.checkLogin(this, TO_LOGIN_REPLY_REQUEST)) {
                    return;
                }
            }
            presenter.jump(this, article, i);
            if (i == R.id.itl_comment) {
                presenter.onEvent("点击“评论”，进入评论列表", "900003", "AppTabClick", "新闻详情页", article, null, null, null, null, "评论按钮");
            }
            if (i == R.id.rtv_more) {
                presenter.onEvent("评论→点击“查看更多神评论”", "900007", "AppTabClick", "新闻详情页", article, null, null, null, null, "查看更多神评论");
            }
            if (i == R.id.rtv_say) {
                presenter.onEvent("评论→点击“来，说两句“", "900008", "AppTabClick", "新闻详情页", article, null, null, null, null, "来，说两句");
            }
        } else if (view.getId() == R.id.civ_extra) {
            // The tag holds an IllustrationBean; its relation_data is opened with
            // isDestroyVideoWhenDestroy set to false in the bundle.
            Object object = view.getTag(R.id.tag_item_position);
            if (object instanceof NewsDetailBean.IllustrationBean) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDestroyVideoWhenDestroy", false);
                JumpUtils.activityJump(this, ((NewsDetailBean.IllustrationBean) object).relation_data, bundle);
            }
        } else if (i == R.id.itl_collection) {
            collectionOrZan(true);
        } else if (i == R.id.itl_bottom_zan) {
            collectionOrZan(false);
        } else if (view.getId() == R.id.itl_zan) {
            // The tag holds the comment; the adapter is passed so the presenter can update the
            // liked comment in the list.
            NewsCommentBean bean = (NewsCommentBean) view.getTag(R.id.xsb_view_tag_item);
            presenter.commentZan(this, bean, adapter, ApiRequestFactory.getInstance().createRequest(new GetNewsCommentZanRequest(bean.id)));
        } else if (view.getId() == R.id.rtv_bottom_comment) {
            if (!ViewUtils.checkLogin(this, TO_LOGIN_REPLY_REQUEST)) {
                return;
            }
            presenter.jump(this, article, i);
        } else {
            // Each share button maps to a platform, "more" opens the full share dialog, and
            // unknown ids do nothing.
            PlatformType platformType;
            if (view.getId() == R.id.img_share_weChat) {
                platformType = PlatformType.WEIXIN;
            } else if (view.getId() == R.id.img_share_weChatFriend) {
                platformType = PlatformType.WEIXIN_CIRCLE;
            } else if (view.getId() == R.id.img_share_qq) {
                platformType = PlatformType.QQ;
            } else if (view.getId() == R.id.img_share_dingDing) {
                platformType = PlatformType.DINGDING;
            } else if (view.getId() == R.id.img_share_more) {
                showShare();
                return;
            } else {
                return;
            }
            sharePlatformType(platformType);
        }
    }

    /**
     * Shows a "not installed" toast with the platform name instead of sharing when UMengTools
     * reports the platform unsupported.
     */
    public void sharePlatformType(PlatformType platformType) {
        if (!UMengTools.isSupported(this, platformType, null)) {
            ToastUtils.showToast(this, "您尚未安装" + platformType.getName());
            return;
        }
        UMengToolsInit.sharePlatformType(this, platformType, shareBean);
    }

    /**
     * Collecting requires a login (code 1001) and sends the current isKeep; its state flips only
     * in newsCollectionSuccess. Liking needs the article loaded but no login, sends the old liked
     * value, and updates the UI at once on the first like: with likeCount 5 the bar shows 6 and
     * liked becomes true, so a second tap leaves 6.
     */
    public void collectionOrZan(boolean isCollection) {
        if (isCollection) {//收藏
            if (!ViewUtils.checkLogin(this, 1001)) {
                return;
            }
            presenter.newsCollection(this, mRequest.id, isKeep);
        } else {//点赞
            if (article != null) {
                presenter.newsZan(article, this, mRequest.id, liked);
                if (!liked) {
                    article.liked = true;
                    article.like_count = article.like_count + 1;
                    // The assignments inside the call set liked and raise likeCount before the bar
                    // is redrawn.
                    NewsDetailPresenter.setZanNum(itl_bottom_zan, liked = true, likeCount = likeCount + 1);
                    //SHW埋点
                    PageEvent.createPageEvent(getApplicationContext(), "A0021", "新闻详情页", false).setEventName("点击点赞").
                            setMlfId(article.mlf_id).setNewsId(article.id).setChannelId(article.channel_id).
                            setChannelName(article.channel_name).setNewsTitle(article.doc_title).setNewsUrl(article.url).setObjectType("C01").build().send();
                }
            }
        }
    }

    /**
     * Bound to result code 2, the collection request. The toast and analytics read the old isKeep,
     * while the bar and article.followed take the new state; isKeep flips last. Example: isKeep
     * false shows 收藏成功, marks the bar collected, and leaves isKeep true.
     */
    @CallSuper
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse data) {
        ToastUtils.showToast(this, isKeep ? "取消收藏成功" : "收藏成功");
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        if (article != null) {
            collectionAnalytics(!isKeep);
            article.followed = !isKeep;
        }
        isKeep = !isKeep;
    }

    /**
     * Sends event A0024 when collecting and A0124 when cancelling, only once the article has
     * loaded.
     */
    public void collectionAnalytics(boolean isCollection) {
        if (article != null) {
            PageEvent.createPageEvent(getApplicationContext(), isCollection ? "A0024" : "A0124", getSWPagerMsg(), false).setEventName(isCollection ? "点击收藏" : "取消收藏").
                    setMlfId(article.mlf_id).setNewsId(article.id).setChannelId(article.channel_id).
                    setChannelName(article.channel_name).setNewsTitle(article.doc_title).setNewsUrl(article.url).setObjectType("C01").build().send();
        }
    }

    /**
     * Failure only shows the error; isKeep and the bar keep their old state.
     */
    @CallSuper
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String error, int code) {
        ToastUtils.showTopToast(this, error);
    }

    String articleId;

    /**
     * The comment tapped before a login check, so onActivityResult can still open its reply after
     * login.
     */
    private Object item;

    /**
     * Bound to result code 1, the detail request. State is copied from the article before
     * initBottomLayout and the list are built from it; page analytics start only after this.
     */
    @CallSuper
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse data) {
        if (data != null && data.article != null) {
            article = data.article;
            ViewUtils.setVisibility(titleView.getTv_right_one(), article.support_share ? View.VISIBLE : View.GONE);
            // The share image is the first list picture, or null when there is none; the share
            // link falls back to article.url when share_url is empty.
            String pic = ViewUtils.getSize(article.list_pics) == 0 ? null : article.list_pics.get(0);
            shareBean = new UMengToolsInit.ShareBean(article.doc_title,
                    TextUtils.isEmpty(article.share_url) ? article.url : article.share_url,
                    pic, article.summary);
            title = article.doc_title;
            commentNum = article.comment_count;
            likeCount = article.like_count;
            if (lv_loading != null) {
                lv_loading.stopLoading();
            }
            isKeep = article.followed;
            liked = article.liked;
            initBottomLayout();
            initRecyclerViewData(data);
            onPageStart();
            presenter.onSHWAnalyticsEvent(article, 0, null);
        } else {
            // A null response or article is shown as a 404 load failure.
            ViewUtils.showLoadFail(lv_loading, null, 404);
        }
    }

    public void initBottomLayout() {
        NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);
    }

    /**
     * The presenter builds the failure UI; the timer it returns is kept so onDestroy can cancel
     * it.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String error, int code) {
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, code, error, articleId, this, false);
    }

    /**
     * Retries the stored request with the loading dialog and reports the reload as handled.
     */
    @Override
    public boolean reLoad(View v) {
        loadData(mRequest, true);
        return true;
    }


    /**
     * Created on first need and reused by later loads, so only their data is replaced.
     */
    NewsDetailIllustrationAdapter topImgAdapter, bottomImgAdapter;

    /**
     * Pull-to-refresh and load-more are off because the page is a single article; the adapter
     * reports item and say-something taps back to this activity.
     */
    protected void initRecyclerView() {
        if (xrv_newsDetail != null) {
            xrv_newsDetail.setFlashEnable(false).setLoadMoreEnable(false);
            ViewUtils.initXRecyclerView(xrv_newsDetail);
            xrv_newsDetail.setIsHuiTan(false);

            adapter = new NewsBeanListAdapter(this);
            adapter.setOnSaySomethingClickListener(this).setOnItemClickListener(this);
            xrv_newsDetail.setAdapter(adapter);
            xrv_newsDetail.addOnScrollListener(presenter.getScrollListener());
        }
    }

    /**
     * Does nothing for a null item, as when no comment was remembered before a login result.
     */
    private void jumToReplyComment(Object item) {
        if (item == null) {
            return;
        }
        presenter.jumpComment((NewsCommentBean) item, articleId);
        //SHW埋点
        ViewUtils.sendEvent(presenter.getSWBuilder("评论点击回复", "900009", "Comment", "新闻详情页", article).addParam("commentType", "评论").putEntry(null, "se_objectType", "C01"));
    }

    /**
     * The empty-state view is passed to onClick so it gets the same login check; comment taps
     * store the item before checking login so the reply can resume afterwards.
     */
    @Override
    public void onItemClick(View view, Object item, int position) {
        if (view.getId() == R.id.rtv_empty) {
            onClick(view);
            return;
        }
        if (item instanceof NewsCommentBean) {
            this.item = item;
            if (!ViewUtils.checkLogin(this, TO_LOGIN_COMMENT_REQUEST)) {
                return;
            }
            jumToReplyComment(item);
        } else if (item instanceof NewsBean) {
            NewsJumpUtils.jumpToNews((NewsBean) item, this, view);
        }
    }


    //填充头尾view
    private void initRecyclerViewData(NewsDetailResponse data) {
        // This local shadows the field; after a successful load both refer to the same object.
        NewsDetailBean article = data.article;
        if (xrv_newsDetail == null) {
            return;
        }
        if (lv_loading != null) {
            // Restarted here after getNewsDetailSuccess stopped it; in this class it is stopped
            // again only through disMissProgress.
            lv_loading.startLoading();
        }
        // Old headers are removed first so a reload does not stack a second header.
        xrv_newsDetail.removeAllHeaderView();
        View headerView = getHeaderView();
        initWebViewAndTitle(headerView, data);
        // getVideoView returns the header itself here and initVideoView is empty in this class, so
        // the video stub is looked up but not used.
        initVideoView((ViewStub) getVideoView(headerView).findViewById(R.id.vs_video), data);
        xrv_newsDetail.addHeaderView(headerView);
        initHotComment(data.article);
        // newsBeans stays null when both related lists are empty, so both addRecommend calls
        // return early and the adapter gets null.
        List<NewsBean> newsBeans = null;
        if (!ViewUtils.isEmpty(article.related_news) || !ViewUtils.isEmpty(article.related_subjects)) {
            newsBeans = new ArrayList<>();
        }
        // Related subjects come before related news, each group led by its own header item.
        addRecommend(newsBeans, article.related_subjects, true);
        addRecommend(newsBeans, article.related_news, false);
        this.adapter.setData(newsBeans);
        //分享布局的按钮
        View weChat = headerView.findViewById(R.id.img_share_weChat);
        if (weChat != null) {
            weChat.setOnClickListener(this);
        }
        View weChatFriend = headerView.findViewById(R.id.img_share_weChatFriend);
        if (weChatFriend != null) {
            weChatFriend.setOnClickListener(this);
        }
        View qq = headerView.findViewById(R.id.img_share_qq);
        if (qq != null) {
            qq.setOnClickListener(this);
        }
        View dingDing = headerView.findViewById(R.id.img_share_dingDing);
        if (dingDing != null) {
            dingDing.setOnClickListener(this);
        }
        View share_more = headerView.findViewById(R.id.img_share_more);
        if (share_more != null) {
            share_more.setOnClickListener(this);
        }
        RecyclerView rcv_topImg = (RecyclerView) headerView.findViewById(R.id.rcv_topImg);
        RecyclerView rcv_bottomImg = (RecyclerView) headerView.findViewById(R.id.rcv_bottomImg);
        //文章的穿插图片
        if (rcv_topImg != null && rcv_bottomImg != null) {
            rcv_topImg.setItemViewCacheSize(5);
            rcv_topImg.setHasFixedSize(true);
            rcv_topImg.setNestedScrollingEnabled(false);

            rcv_bottomImg.setItemViewCacheSize(5);
            rcv_bottomImg.setHasFixedSize(true);
            rcv_bottomImg.setNestedScrollingEnabled(false);

            // Each divider and list is shown only when its illustration list has items.
            boolean emptyTop = ViewUtils.isEmpty(data.article.head_illustration);
            boolean emptybottom = ViewUtils.isEmpty(data.article.down_illustration);
            View view_TopLine = headerView.findViewById(R.id.view_TopLine);
            View view_BottomLine = headerView.findViewById(R.id.view_BottomLine);
            ViewUtils.setVisibility(view_TopLine, emptyTop ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(view_BottomLine, emptybottom ? View.GONE : View.VISIBLE);
            if (!emptyTop) {
                ViewUtils.setVisibility(rcv_topImg, View.VISIBLE);
                if (topImgAdapter == null) {
                    topImgAdapter = new NewsDetailIllustrationAdapter(R.layout.news_detail_item_illustration);
                }
                rcv_topImg.setAdapter(topImgAdapter);
                topImgAdapter.setData(data.article.head_illustration);
            } else {
                ViewUtils.setVisibility(rcv_topImg, View.GONE);
            }
            if (!emptybottom) {
                ViewUtils.setVisibility(rcv_bottomImg, View.VISIBLE);
                if (bottomImgAdapter == null) {
                    bottomImgAdapter = new NewsDetailIllustrationAdapter(R.layout.news_detail_item_illustration);
                }
                rcv_bottomImg.setAdapter(bottomImgAdapter);
                bottomImgAdapter.setData(data.article.down_illustration);
            } else {
                ViewUtils.setVisibility(rcv_bottomImg, View.GONE);
            }
        }
    }

    /**
     * Never set false in this class; while false, taps and title buttons only call disMissTitle.
     */
    protected boolean isShow = true;

    /**
     * Empty here; called when a tap arrives while isShow is false.
     */
    public void disMissTitle() {

    }

    public View getHeaderView() {
        // Inflated against the list for layout params but not attached; addHeaderView attaches it.
        return LayoutInflater.from(this).inflate(R.layout.news_header_newsdetail_webview, xrv_newsDetail, false);
    }

    public View getVideoView(View headerView) {
        return headerView;
    }

    /**
     * Returns null in this class.
     */
    public String getVideo_rel_id() {
        return null;
    }

    /**
     * Needs the field article to be set, as getNewsDetailSuccess does before calling in. Text size
     * comes from the stored font_size setting (default 1), and the presenter loads the content
     * with its script and style lists and returns the JavaScript bridge.
     */
    public void initWebViewAndTitle(View headerView, NewsDetailResponse data) {
        if (data.article == null) {
            return;
        }
        if (bwv_news_detail == null) {
            bwv_news_detail = (BaseWebView) headerView.findViewById(R.id.bwv_news_detail);
            if (bwv_news_detail != null) {
                bwv_news_detail.setTextSize(FontZoomTouchListener.textSizeFor(SPUtil.get().getInt("font_size", 1)));
                //javascript和android交互接口
                javaScriptObjectInterface = presenter.initWebView(bwv_news_detail, article.content, article.content_js_list, article.content_css_list);
            }
        }
        TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_title.setText(article.doc_title);
        TextView tv_timeAndReadCount = (TextView) headerView.findViewById(R.id.tv_timeAndReadCount);
        TextView tv_newsSources = (TextView) headerView.findViewById(R.id.tv_newsSources);
        TextView tv_Author = (TextView) headerView.findViewById(R.id.tv_Author);
        presenter.setTimeAnReadCount(tv_timeAndReadCount, tv_newsSources, tv_Author, data.article);
    }

    /**
     * Empty in this class.
     */
    public void initVideoView(ViewStub viewStub, NewsDetailResponse data) {

    }

    /**
     * Marks the last hot comment, e.g. index 2 of three, with isLastOne; a non-zero comment_level
     * is passed as a flag along with the comment count.
     */
    public void initHotComment(NewsDetailBean article) {
        if (!NewsCommonUtils.isListEmpty(article.hot_comments)) {

            int size = article.hot_comments.size();
            article.hot_comments.get(size - 1).isLastOne = true;
        }
        adapter.setComment(article.hot_comments, article.comment_level != 0).setCommentNum(article.comment_count);
    }

    /**
     * Adds nothing when the target list is null or the source is empty; otherwise appends one
     * header item with the subject or news title string, then all items.
     */
    public void addRecommend(List<NewsBean> recommendList, List<NewsBean> recommend, boolean isSubject) {//相关新闻或专题

        if (recommendList == null) {
            return;
        }

        if (!ViewUtils.isEmpty(recommend)) {
            recommendList.add(new NewsBean(NewsLocalNumberConstants.NEWS_DETAIL_RECOMMEND_HEADER_LAYOUT,
                    isSubject ? getString(R.string.news_news_detail_recommendTopic_header_text) : getString(R.string.news_news_detail_recommend_header_text)));
            recommendList.addAll(recommend);
        }
    }

    @Override
    public void disMissProgress() {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
    }

    @Override
    public void showProgressDialog(String hint) {
        if (lv_loading != null) {
            lv_loading.startLoading(hint);
        }
    }

    /**
     * startReadTime is set in initView and used by finish to work out the reading time.
     */
    long start;
    long startReadTime;

    @Override
    protected void onRightOneClick(View v) {
        if (!isShow) {
            disMissTitle();
            return;
        }
        showShare();
    }

    /**
     * Opens the share dialog with shareBean, which is still null before the detail loads, then
     * sends the share click event.
     */
    public void showShare() {
        ShareUtils.showShareDialog(this, shareBean, article);
        boolean isVideo = this instanceof NewsDetailVideoActivity;
        ViewUtils.sendEvent(ViewUtils.createEvent("点击“分享”", "900001", "AppTabClick", "新闻详情页")
                .addParam("clickTabName", "分享").putEntry(null, "se_objectType", "C01"));
    }

    /**
     * Runs the base back action before sending the back click event.
     */
    @Override
    protected void onLeftOneClick(View v) {
        if (!isShow) {
            disMissTitle();
            return;
        }
        super.onLeftOneClick(v);

        ViewUtils.sendEvent(ViewUtils.createEvent("点击“返回”", "900002", "AppTabClick", "新闻详情页")
                .addParam("clickTabName", "返回").putEntry(null, "se_objectType", "C01"));
    }

    /**
     * Uploads reading time only when the article loaded and isUploadReadTime is true: starting at
     * 1000 ms and finishing at 61000 ms sends 60000. The task uses the application instance, not
     * this activity.
     */
    @Override
    public void finish() {
        if (article != null && isUploadReadTime()) {
            long endReadTime = System.currentTimeMillis();
            long time = endReadTime - startReadTime;
            ReadTimeRequest readTimeRequest = new ReadTimeRequest(article.id, time);
            CreateTaskFactory.createTask(XSBCoreApplication.getInstance(), ApiRequestFactory.getInstance().createRequest(readTimeRequest), 100);
        }
        super.finish();
    }

    /**
     * Cancels the failure timer, destroys the web view and unregisters the receiver; any error
     * from unregistering is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (bwv_news_detail != null) {
            bwv_news_detail.destroy();
        }
        try {
            if (receiver != null) {
                this.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true in this class, so reading time is always uploaded once the article has loaded.
     */
    public boolean isUploadReadTime() {
        return true;
    }

    @Override
    public void onAnimationIng(int start, int end, int current) {
        // Clears isBottomAnim once the animation reaches its end value.
        if (current == end) {
            isBottomAnim = false;
        }
    }

    /**
     * Every result goes to the share SDK and the web view first; only RESULT_OK resumes a
     * login-gated action: 1001 collects with false as the current state, 3001 jumps as rtv_say,
     * 4001 replies to the remembered comment, and any other code goes to the JavaScript bridge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMengTools.onActivityResult(this, requestCode, resultCode, data);
        if (bwv_news_detail != null) {
            bwv_news_detail.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {//登录后继续收藏
                presenter.newsCollection(this, mRequest.id, false);
            } else if (requestCode == TO_LOGIN_REPLY_REQUEST) {
                presenter.jump(this, article, R.id.rtv_say);//继续跳转
            } else if (requestCode == TO_LOGIN_COMMENT_REQUEST) {
                jumToReplyComment(item);
            } else {
                if (bwv_news_detail != null) {
                    NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_detail, data);
                }
            }
        }
    }

    public boolean isBottomAnim;

    /**
     * Permission results are passed to the web view and the JavaScript bridge as well.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bwv_news_detail != null) {
            bwv_news_detail.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, getWebView());
    }


    /**
     * Worked out by the presenter from the web view and scrollHeight; sent as the page percent in
     * onPause.
     */
    public String readPercent() {
        return NewsDetailPresenter.readPercent(bwv_news_detail, scrollHeight);
    }

    /**
     * Not assigned anywhere in this class.
     */
    public int scrollHeight;

    /**
     * Steps back through web view history first; finish runs only when there is none, so the
     * reading time uploads then.
     */
    @Override
    public void onBackPressed() {
        if (bwv_news_detail != null) {
            if (bwv_news_detail.canGoBack()) {
                bwv_news_detail.goBack();
                return;
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public WebView getWebView() {
        return bwv_news_detail;
    }

    @Override
    public View getWebViewParentView() {
        return xrv_newsDetail;
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String titleUrl) {

    }

    /**
     * Location results are passed on to the page through the JavaScript bridge.
     */
    @Override
    public void onLocationCallBack(AMapLocation location, int i) {
        NewsJavaScriptObjectInterface.onLocationCallBack(getWebView(), location);
    }

    /**
     * Sends a type 0 event on each resume and builds a fresh page event if the article has loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.onSHWAnalyticsEvent(article, 0, null);
        onPageStart();
    }
    //声明埋点需要的类
    PageEvent.EventBuilder analyticsBuilder;
    /**
     * Built in onPageStart and ended in onPause, so every resume and pause pair reports one page
     * stay.
     */
    PageEvent analytics;

    EventBuilder builder;

    /**
     * Runs both after the detail loads and on each resume; nothing is built while article is null.
     */
    public void onPageStart() {
        if (article != null) {
            analyticsBuilder = PageEvent.createPageEvent(getApplicationContext(), "A0010", getSWPagerMsg(), true).
                    setEventName(getSWPagerTitle()).setMlfId(article.mlf_id).setNewsId(article.id).
                    setChannelId(article.channel_id).setChannelName(article.channel_name).
                    setNewsTitle(article.doc_title).setNewsUrl(article.url).setObjectType("C01");
            analytics = analyticsBuilder.build();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a page event started by onPageStart is ended, with the read percent set on its
        // builder first.
        if (analytics != null) {
            analyticsBuilder.setPagePercent(readPercent());
            analytics.sendPageEnd();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Type 1 here pairs with the type 0 events sent on load and resume.
        presenter.onSHWAnalyticsEvent(article, 1, null);
    }

    @Override
    public void onLongClick(View v, NewsCommentBean bean, int position) {

    }

    /**
     * Used as the page name in page and collection events.
     */
    public String getSWPagerMsg() {
        return "新闻详情页";
    }

    public String getSWPagerTitle() {
        return "页面停留时长";
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        this.events = events;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    @Override
    public void subscribe_event(String callBack, String lstId, String Name, String PageType) {
        // A new BaseWebPresenter is made on each call to forward the subscription to the web view.
        new BaseWebPresenter(this).subscribe_event(getWebView(), callBack, lstId, Name, PageType);
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    /**
     * Registered in initView and unregistered in onDestroy.
     */
    @Override
    public void registerNetReceiver() {
        receiver = new BaseWebPresenter(this).getNetChangeReceiver();
        registerReceiver(receiver, NewsVideoManager.createNetworkFilter());
    }

    /**
     * Null until initWebViewAndTitle has set up the web view.
     */
    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }
}
