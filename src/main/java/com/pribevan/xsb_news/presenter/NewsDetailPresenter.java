/*
 * Shared helper logic for the news detail screens. It sends the detail, collection, like,
 * comment-like and topic-group requests, each tagged with its own integer code. It fills the title
 * bar, bottom bar, time line and topic header from a NewsDetailBean or NewsDetailResponse.
 * Instance methods reach the bound activity through the inherited v field, reading or writing its
 * title view, scrollHeight and video id, while the static helpers work only on the views and beans
 * passed in. It also builds analytics events from the bean's ids, title and channel, and closes
 * the activity two seconds after a specific failure code.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.SpaceItemDecoration;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsDetailPhotoActivity;
import com.pribevan.xsb_news.activity.NewsDetailTopicActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsDetailPresenter extends IBasePresenter<NewsDetailActivity> {
    private boolean isFirstNetCome=true;

    /**
     * The order of the checks matters. For example, a NewsDetailPhotoActivity with list_type 106
     * still gets "活动", because 106 and 108 are tested before the activity type. A photo activity
     * with list_type 107 or 104 gets "图集", because those two are tested after it. Any other
     * combination falls through to "普通".
     */
    public static String getNewsType(Activity context, NewsDetailBean newsDetailBean) {
        if (newsDetailBean.list_type == 106) {
            return "活动";
        } else if (newsDetailBean.list_type == 108) {
            return "视频";
        } else if (context instanceof NewsDetailPhotoActivity) {
            return "图集";
        }else if (newsDetailBean.list_type==107){
            return "直播";
        }else if (newsDetailBean.list_type == 104){
            return "专题";
        }
        return "普通";
    }

    /**
     * 计算阅读进度
     *
     * @param webView
     * @param scrollY 已滚动的距离
     * @return
     */
    public static String readPercent(BaseWebView webView, int scrollY) {
        if (webView == null) return "100%";
        // The scrollable height is the larger of the web content height and the view's own height.
        // For example, content 2000 in an 800-high view gives a height of 2000, so scrollY 500
        // yields "0.25".
        int contentHeight = webView.getContentHeight();
        int height = webView.getBottom() - webView.getTop();
        if (contentHeight >= height) height = contentHeight;
        // A zero height would divide by zero below, so it returns a fixed "0.00" instead. The
        // result is capped at "1.00" once the scroll reaches or passes the full height.
        if (height <= 0) return "0.00";
        if (scrollY >= height) return "1.00";
        return String.valueOf(scrollY * 1.0F / height);
    }

    //////////////////////以下是公用部分///////////////////////
    /**
     * 设置阅读，时间
     *
     * @param tvTime       不一定有
     * @param iconPublish
     * @param authorPublih
     * @param newsDetailResponse
     */
    public void setTimeAnReadCount(TextView tvTime,TextView iconPublish,TextView authorPublih,
                                    NewsDetailBean newsDetailResponse) {
        //设置来源和作者
        if (newsDetailResponse!=null){
            String published = newsDetailResponse.source;
            String automic = newsDetailResponse.author;
            // Joins source and author with a single space. For example, source "A" and author "B"
            // give "A B", while source alone gives "A " with a trailing space. The publish view is
            // hidden when both are empty.
            String publishInfo = "";
            if (!TextUtils.isEmpty(published)) {
                publishInfo=publishInfo+published+" ";
            }
            if (!TextUtils.isEmpty(automic)) {
                publishInfo=publishInfo+automic;
            }
            if (!TextUtils.isEmpty(publishInfo)&&iconPublish!=null) {
                ViewUtils.setVisibility(iconPublish,View.VISIBLE).setText(publishInfo);
            }else {
                ViewUtils.setVisibility(iconPublish,View.GONE);
            }
        }else {
            ViewUtils.setVisibility(iconPublish,View.GONE);
        }

        //设置时间
        if (newsDetailResponse!=null&&tvTime!=null) {
            ViewUtils.setVisibility(tvTime, View.VISIBLE);
            CharSequence time=NewsCommonUtils.displayTimeByMS(newsDetailResponse.published_at);
            // The read count is left off when it is empty or when the bound activity is a photo
            // detail. Otherwise the line becomes the time, four spaces, the count and the "阅读"
            // suffix.
            if (TextUtils.isEmpty(newsDetailResponse.read_count_general)||v instanceof NewsDetailPhotoActivity)
                tvTime.setText(time);
            else
                //设置时间和阅读量
                tvTime.setText(String.format("%s    %s%s",time,newsDetailResponse.read_count_general,"阅读"));
        }else{
            ViewUtils.setVisibility(tvTime,View.GONE);
        }
    }

    /**
     * 新闻详情页滚动监听
     * @return
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward movement (positive dy) is added. scrollHeight therefore grows with
                // the total distance scrolled down and never drops when the user scrolls back up.
                if (dy > 0)
                    //滚动多少距离
                    v.scrollHeight += dy;

            }
        };
    }

    /**
     * 设置专题Heder
     * @param response
     * @param rvNews
     * @param viewPagerTabLayout
     */
    public void initNewsTopicHeader(final NewsDetailResponse response,
                                    XRecyclerView rvNews,
                                    ViewPagerTabLayout viewPagerTabLayout){
        if (rvNews==null)return;
        final Context context=rvNews.getContext();
        NewsDetailTopicActivity topicActivity=null;
        if (v instanceof NewsDetailTopicActivity) topicActivity= (NewsDetailTopicActivity) v;
        // response.article must be non-null here. The group chips and tab bar appear only with two
        // or more subject groups; with zero or one group, both are hidden.
        int groupSize= ViewUtils.getSize(response.article.subject_groups);
        View topic_header = LayoutInflater.from(context).inflate(R.layout.news_header_newsdetail_topic,rvNews,false);
        RoundTextView rtvTitle=(RoundTextView)topic_header.findViewById(R.id.rtv_topic_title);
        RoundTextView rtvSummary=(RoundTextView) topic_header.findViewById(R.id.rtv_topic_summary);
        rtvTitle.setText(response.article.doc_title);
        rtvSummary.setText(response.article.summary);
        ViewUtils.setVisibility(rtvSummary, TextUtils.isEmpty(response.article.summary)? View.GONE:View.VISIBLE);
        XRecyclerView xr_topic_group= (XRecyclerView) topic_header.findViewById(R.id.vpt_group);
        if (groupSize>1){
            ViewUtils.setVisibility(xr_topic_group, View.VISIBLE);
            xr_topic_group.setFlashEnable(false).setLoadMoreEnable(false);
            // The group adapter and, below, the tab change listener come only from a
            // NewsDetailTopicActivity. With any other bound view, the chips have no adapter and
            // the listener is set to null.
            if (topicActivity != null) {
                xr_topic_group.setAdapter(topicActivity.getGroupAdapter(response));
            }
            FlowLayoutManager flowLayoutManager=new FlowLayoutManager();
            xr_topic_group.addItemDecoration(new SpaceItemDecoration((int)context.getResources().getDimension(R.dimen.news_topic_group_space)));
            xr_topic_group.setLayoutManager(flowLayoutManager);
            // Each tab shows the group_name of the subject group at its position. The tab count is
            // read from response.article.subject_groups every time it is asked for.
            viewPagerTabLayout.setTabAdapter(new ViewPagerTabLayout.TabAdapter() {
                @Override
                public View initItemView(ViewGroup parent, int position) {
                    TextView tvGroup=(TextView)LayoutInflater.from(context).inflate(R.layout.news_news_topic_group_layout,parent, false);
                    tvGroup.setText(response.article.subject_groups.get(position).group_name);
                    return tvGroup;
                }
                @Override
                public int getCount() {
                    return ViewUtils.getSize(response.article.subject_groups);
                }
            });
            viewPagerTabLayout.setOnTabChangeListener(topicActivity != null ? topicActivity.getTabChangeListener(response) : null);
            // Marks the first group as selected once the adapter and listener are in place.
            viewPagerTabLayout.onPagerChange(0);
        }else {
            ViewUtils.setVisibility(xr_topic_group,View.GONE);
            ViewUtils.setVisibility(viewPagerTabLayout,View.GONE);
        }

        // Detaches the first existing header and clears the header list before adding, so repeated
        // calls (for example after a refresh) leave the new topic header as the only one recorded.
        if (!ViewUtils.isEmpty(rvNews.getheaderViews())){
            rvNews.removeView((View) rvNews.getheaderViews().get(0));
            rvNews.getheaderViews().clear();
        }
        rvNews.addHeaderView(topic_header);
    }

    /**
     * 改变标题栏颜色
     *
     * @param isTransparentMode
     */
    public void changeTitle(boolean isTransparentMode,boolean isCollection) {
        // Each title-bar element gets its transparent or normal drawable according to
        // isTransparentMode. The collection icon is picked from four drawables: collected or not,
        // combined with transparent or not.
        v.titleView.getImb_left_one().setImageResource(isTransparentMode ?
                R.mipmap.app_navigation_icon_back_dark_transparent :
                R.mipmap.app_navigation_icon_back_dark);
        v.titleView.setRightTextDrawableLeft(isTransparentMode ?
                R.mipmap.app_navigation_icon_share_transparent :
                R.mipmap.app_navigation_icon_share);
        v.titleView.getTv_right_two().setTextColor((isTransparentMode ?
                v.getResources() :
                v.getResources()).getColor(R.color.color_text_color_important));
        v.titleView.setRightOneImge(isCollection? (isTransparentMode?R.mipmap.newsdetailspage_navigation_collection_red_selected_transparent:R.mipmap.newsdetailspage_navigation_collection_red_selected):
                (isTransparentMode?R.mipmap.newsdetailspage_navigation_collection_dark_default_transparent:R.mipmap.newsdetailspage_navigation_collection_dark_default));
        v.titleView.setBackgroundResource(isTransparentMode ?
                R.drawable.news_topic_init_title_bg:
                R.drawable.xsb_view_title_view_bg);
    }

    /**
     * 获取新闻详情
     *
     * @param iView
     * @param request
     */
    public void getNewsDetail(IBaseView iView, GetNewsDetailRequest request,boolean isFirstCome) {
        // The progress dialog is shown only on the first load, so refreshes run without it. The
        // request is created with code 1, apart from the codes used for collection (2), topic
        // groups (3), likes (4) and comment likes (10).
        if (isFirstCome) iView.showProgressDialog("正在加载");
        CreateTaskFactory.createTask(iView, ApiRequestFactory.getApi().getNewsDetail(request), 1);
    }

    /**
     * 获取webView接口（直播和普通）
     *
     * @param webView
     * @param html
     * @return
     */
    public NewsJavaScriptObjectInterface initWebView(BaseWebView webView, String html,
                                                     List<String> picList, List<String> hrefList) {
        // Builds a new BaseWebPresenter for the bound activity on each call and returns the
        // JavaScript interface it sets up for the given HTML and its picture and link lists.
        return new BaseWebPresenter(v).initHtmlWebView(webView, html, picList, hrefList);
    }


    /**
     * 收藏
     *
     * @param iView
     * @param newsId
     */
    public void newsCollection(IBaseView iView, String newsId, boolean isCollected) {
        // The request carries the inverse of the current state. For example, an article that is
        // already collected sends false, so the call toggles the collection.
        NewsDetailZanOrCollectionRequest checkLoginRequest = new NewsDetailZanOrCollectionRequest(newsId, !isCollected);
        CreateTaskFactory.createTask(iView, ApiRequestFactory.getApi().collectNews(checkLoginRequest), 2);
    }

    /**
     * 点赞
     *
     * @param newsId
     * @param newsLiked
     */
    public void newsZan(NewsDetailBean mNewsDetailResponse,IBaseView iView, String newsId, boolean newsLiked) {
        // An already-liked article only gets a toast and nothing is sent. Otherwise the "praise"
        // analytics event (type 2) and the success toast fire before the request is made, without
        // waiting for the server's answer.
        if (hasLike(iView, newsLiked)) return;
        if(mNewsDetailResponse!=null){
            onSHWAnalyticsEvent(mNewsDetailResponse,2,null);
        }
        ToastUtils.showToast(iView.getMyContext(),"点赞成功");
        NewsDetailZanOrCollectionRequest request = new NewsDetailZanOrCollectionRequest(newsId, true);
        CreateTaskFactory.createTask(iView, ApiRequestFactory.getApi().likeNews(request), 4);
    }

    /**
     * Shows the "already liked" toast and returns true when newsLiked is set. Both article and
     * comment likes use it to stop a second like.
     */
    private boolean hasLike(IBaseView iView, boolean newsLiked) {
        if(newsLiked){
            ToastUtils.showToast(iView.getMyContext(), "你已经点赞过了");
            return true;
        }
        return false;
    }


    /**
     * 话题组列表
     */
    public void getNewsTopicListGroup(NewsDetailTopicListRequest newsTopicListGroupRequest) {
        getHttpData(ApiRequestFactory.getApi().getNewsTopicListGroup(newsTopicListGroupRequest), 3);
    }

    /**
     * Updates the comment bean and list at once: it marks the comment liked, adds one to
     * like_count and refreshes the whole adapter before the passed task runs with code 10. Returns
     * true only when the comment was already liked; it returns false after a new like and also
     * when the bean is null.
     */
    public boolean commentZan(IBaseView iView, NewsCommentBean newsCommentBean, BaseRecyclerAdapter newsCommentItemAdapter, BaseTask<RT<BaseResponse>> task) {
        if (newsCommentBean != null) {
            if (hasLike(iView, newsCommentBean.liked)) return true;
            newsCommentBean.liked = true;
            newsCommentBean.like_count+=1;
            newsCommentItemAdapter.notifyDataSetChanged();
            CreateTaskFactory.createTask(iView, task, 10);
        }
        return false;
    }

    /**
     * Hands the id back to the caller with RESULT_OK, then finishes the activity from a Timer task
     * 2000 ms later. The Timer is returned so the caller can cancel it, for example if the page
     * closes first.
     */
    public static Timer setResult(final Activity context,String id){
        Intent intent1 = new Intent();
        intent1.putExtra("id",id);
        context.setResult(Activity.RESULT_OK, intent1);
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run () {
                context.finish();
            }
        };
        timer.schedule(task, 2000);
        return timer;
    }

    /****************************SWAnalyticsEvent统计开始***************************/
    public EventBuilder getSWBuilder(String category, String action, String label, String leaf, NewsDetailBean mNewsDetailResponse) {
        // When pageType is 1, both channel entries are passed a null key instead of
        // "selfChannelID" and "channelName", so the channel id and name are sent only for other
        // page types. se_ilurl is added only for a non-empty url.
        EventBuilder builder = ViewUtils.createEventBuilder(category, action, label, leaf);
        if (mNewsDetailResponse != null) {
            builder.addParam("newsID", mNewsDetailResponse.mlf_id)
                    .addParam("selfNewsID", mNewsDetailResponse.id)
                    .addParam("newsTitle", mNewsDetailResponse.doc_title)
                    .addParam(mNewsDetailResponse.pageType==1?null:"selfChannelID", mNewsDetailResponse.channel_id)
                    .addParam(mNewsDetailResponse.pageType!=1?"channelName":null, mNewsDetailResponse.channel_name);
            if (!TextUtils.isEmpty(mNewsDetailResponse.url)) {
                builder.addParam("se_ilurl", mNewsDetailResponse.url);
            }
        }
        return builder;
    }

    public void onEvent(String category, String action, String label, String leaf, NewsDetailBean mNewsDetailResponse, String share_type, String shareClass, String tab_name, String praise_name, String comment_name) {
        // Same as the full overload, with the "se_objectType" entry always added.
        onEvent(category,action,label,leaf,mNewsDetailResponse,share_type,shareClass,tab_name,praise_name,comment_name,true);
    }

    public void onEvent(String category, String action, String label, String leaf, NewsDetailBean mNewsDetailResponse, String share_type, String shareClass, String tab_name, String praise_name, String comment_name, boolean needSEObjectType) {
        // No event is sent without a bean. Each optional argument is added only when non-empty.
        // Note that comment_name goes under "clickTabName" and tab_name under "operationType".
        if (mNewsDetailResponse == null)
            return;
        EventBuilder builder = getSWBuilder(category, action, label, leaf, mNewsDetailResponse);
        if (!TextUtils.isEmpty(share_type)) {
            builder.addParam("shareType", share_type);
        }
        if (!TextUtils.isEmpty(shareClass)) {
            builder.addParam("shareClass", shareClass);
        }
        if (!TextUtils.isEmpty(comment_name)) {
            builder.addParam("clickTabName", comment_name);
        }
        if (!TextUtils.isEmpty(tab_name)) {
            builder.addParam("operationType", tab_name);
        }
        if (!TextUtils.isEmpty(praise_name)){
            builder.addParam("supportType",praise_name);
        }
        if(needSEObjectType){
            builder.putEntry(null,"se_objectType","C01");
        }
        ViewUtils.sendEvent(builder);
    }
    /****************************SWAnalyticsEvent统计结束***************************/


    public void jump(Context context, NewsDetailBean newsDetailBean, int id) {
        if (newsDetailBean==null)return;
        // Carries the article id, title, comment count, ids, channel and url as extras for the
        // comment screens. video_rel_id is read from the bound activity and added only when it is
        // non-empty.
        Bundle bundle = new Bundle();

        //评论参数
        bundle.putString("id", newsDetailBean.id);
        bundle.putString("STRING_KEY", newsDetailBean.doc_title);
        bundle.putLong("INT_KEY", newsDetailBean.comment_count);
        bundle.putString("mlf_id", newsDetailBean.mlf_id);
        bundle.putString("channel_id", newsDetailBean.channel_id);
        bundle.putString("channel_name", newsDetailBean.channel_name);
        bundle.putString("url", newsDetailBean.url);
        String video_rel_id=null;//视频参数
        if (v!=null){
            video_rel_id=v.getVideo_rel_id();
        }
        if (!TextUtils.isEmpty(video_rel_id)){
            bundle.putString("video_rel_id",video_rel_id);
        }

        //跳转评论详情
        JumpUtils.activityJump(context, id!=R.id.itl_comment&&id!=R.id.rtv_more?R.string.NewsReplyNewsDetailActivity:R.string.NewsDetailCommentActivity,bundle);
    }


    /**
     * newsCommentBean must be non-null. The reply is tied to the comment through parent_id and to
     * the article through id, and opened from the bound activity's context.
     */
    public void jumpComment(NewsCommentBean newsCommentBean, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", newsCommentBean.nick_name);
        bundle.putString("parent_id", newsCommentBean.id);//条目ID(评论ID)
        bundle.putString("id", id);//新闻ID
        JumpUtils.activityJump(v.getMyContext(),R.string.NewsReplyCommentActivity,bundle);
    }

    public static void setBottomCollectionText(ImgTextLayout itl_collection,boolean newsCollected){
        if (itl_collection==null)return;
        // The label and the chosen state both follow newsCollected, so the text and icon state
        // always change together.
        itl_collection.setText(newsCollected?itl_collection.getContext().getString(R.string.news_detail_bottom_collection_true)
                        : itl_collection.getContext().getString(R.string.news_detail_bottom_collection));
        itl_collection.setChoose(newsCollected);

    }
    //底部点赞
    public static void setZanNum(ImgTextLayout itl_zan, boolean newsLiked, long likeCount) {
        // A like count of zero or less shows the default label instead of a number. For example, 0
        // shows the default text, while a positive count goes through ViewUtils.formatCount.
        if (itl_zan!=null) itl_zan .setChoose(newsLiked)
                    .setText(likeCount <= 0 ? itl_zan.getContext().getString(R.string.itl_bottom_zan_text): ViewUtils.formatCount(likeCount));
        }

    /**
     * 根据后台配置，确定底部栏
     */
    public static void initBottomLayout(ImgTextLayout itl_comment, ImgTextLayout itl_zan, ImgTextLayout itl_collection, RoundTextView rtv_more, NewsDetailBean newsDetailResponse) {
        if (newsDetailResponse==null)return;
        //收藏
        setBottomCollectionText(itl_collection,newsDetailResponse.followed);

        setZanNum(itl_zan,newsDetailResponse.liked,newsDetailResponse.like_count);

        // A comment_level of 0 hides both the comment entry and the more button. The like button's
        // visibility depends only on like_enabled, apart from its chosen state set above.
        ViewUtils.setVisibility(itl_comment, newsDetailResponse.comment_level == 0 ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(rtv_more, newsDetailResponse.comment_level == 0 ? View.GONE : View.VISIBLE);
        //点赞
        ViewUtils.setVisibility(itl_zan, newsDetailResponse.like_enabled ? View.VISIBLE : View.GONE);
        //评论数
        setCommentNum(itl_comment, newsDetailResponse);
    }

    public static void setCommentNum(ImgTextLayout itl_comment, NewsDetailBean newsDetailResponse) {
        if (itl_comment==null)return;
        // Only an exact comment_count of 0 shows the default label; any other value is formatted
        // as a number.
        itl_comment.setText(newsDetailResponse.comment_count == 0 ? itl_comment.getContext().getString(R.string.news_detail_bottom_commentText) : ViewUtils.formatCount(newsDetailResponse.comment_count));
    }

    public static Timer getNewsDetailFail(View rv_news_detail_bottom_page, LoadingView lv, int code, String message, final String id,
                               final IBaseView iBaseView, boolean isRefresh){
        Timer timer=null;
        // For code 10010, it shows the message as a top toast, hides the bottom bar, dismisses
        // progress and closes the page two seconds later via setResult, returning that Timer. For
        // any other code it returns null and reports the error either through the progress dialog
        // (refresh) or on the loading view (first load).
        if (code==10010){
            //提示信息并延时关闭页面
            ToastUtils.showTopToast(iBaseView.getMyContext(), message);
            ViewUtils.setVisibility(rv_news_detail_bottom_page, View.GONE);
            // In the photo detail screen, the drag view is given the normal background and the
            // photo text panel is cleared to colour 0 (transparent) before the page closes.
            if (iBaseView instanceof NewsDetailPhotoActivity){
                NewsDetailPhotoActivity detailPhotoActivity=((NewsDetailPhotoActivity) iBaseView);
                if (detailPhotoActivity.v_viewDrag!=null)detailPhotoActivity.v_viewDrag.setBackgroundColor(detailPhotoActivity.getResources().getColor(R.color.color_normal_bg));
                if (detailPhotoActivity.nsl_photoMsg!=null)detailPhotoActivity.nsl_photoMsg.setBackgroundColor(0);
            }
            iBaseView.disMissProgress();
            // Casts the view's context to Activity, so this path assumes the IBaseView is hosted
            // by an Activity.
            timer=setResult((Activity) iBaseView.getMyContext(), id);
        } else {
            if (isRefresh)
                iBaseView.disMissProgressError(message, code);
            else
                ViewUtils.showLoadFail(lv, message, code);
        }
        return timer;
    }

    /**
     * 设置详情页图片最大高度
     */
    public void setExtraImgHeight(ImageView ivExtra) {
        // The usable width is the screen width minus the padding on both sides. For example, a
        // 1080 px screen with 30 px padding gives 1020 px, capping the image at 1020 wide and 3060
        // high.
        int width=ScreenUtils2.getScreenWidth(ivExtra.getContext())- ivExtra.getContext().getResources().getDimensionPixelSize(R.dimen.news_detail_response_padding)*2;
        ivExtra.setMaxWidth(width);
        //图片通栏最大高度
        ivExtra.setMaxHeight(width*3);
    }

    public void onSHWAnalyticsEvent(NewsDetailBean newsDetailBean, int SWEventType, String id) {
        if(newsDetailBean==null)return;
        XSBCoreApplication application = XSBCoreApplication.getInstance();
        // Nothing is tracked when the organization app key string is empty. The user id stays null
        // unless an account is present.
        String appKey = application.getResources().getString(R.string.SHWANALYTICS_APPKEY_organization);
        if(TextUtils.isEmpty(appKey))return;
        String se_userid = null;
        if (application.getAccount() != null) {
            se_userid = ((Account) application.getAccount()).id;
        }
        // Event types map to names: 0 comeIn, 1 leave, 2 praise, 3 comment, 4 forward. Only the
        // comment event passes the id argument. Any other type sends nothing.
        switch (SWEventType) {
            case 0:
                Analytics.trackEvent("comeIn", se_userid, Analytics.getLocalIp(application),newsDetailBean.mlf_id, appKey,
                        null, null, null, null, null, newsDetailBean.url);
                break;
            case 3:
                Analytics.trackEvent("comment", se_userid, Analytics.getLocalIp(application),newsDetailBean.mlf_id, appKey,
                        null, id, null, null, null, newsDetailBean.url);
                break;
            case 4:
                Analytics.trackEvent("forward", se_userid, Analytics.getLocalIp(application),newsDetailBean.mlf_id, appKey,
                        null, null, null, null, null, newsDetailBean.url);
                break;
            case 1:
                Analytics.trackEvent("leave", se_userid, Analytics.getLocalIp(application),newsDetailBean.mlf_id, appKey,
                        null, null, null, null, null, newsDetailBean.url);
                break;
            case 2:
                Analytics.trackEvent("praise", se_userid, Analytics.getLocalIp(application),newsDetailBean.mlf_id, appKey,
                        null, null, null, null, null, newsDetailBean.url);
                break;
        }
    }
}
