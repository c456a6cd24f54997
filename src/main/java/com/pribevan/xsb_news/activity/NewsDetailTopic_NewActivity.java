/*
 * Shows a topic detail page: it loads the topic's detail, fills a collapsing header with picture,
 * title and summary, and lists the topic's articles. initView wires the views, reads the id from
 * the intent and starts the detail request. getNewsDetailTopicSuccess then picks a path: with two
 * or more subject groups, computeData flattens the groups locally into header rows and articles;
 * with exactly one, geTopicNewsListData pages that group from the server under request code 4. An
 * app bar offset listener fades the toolbar and round buttons as the header collapses, and a list
 * scroll listener keeps a sticky group title and the highlighted group chip in step with the list.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.core.network.api.ApiCall;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.ItemDecoration.NewsTopicGroupItemDecoration;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailTopicAdapter;
import com.pribevan.xsb_news.adapter.NewsDetailTopicGroupAdapter;
import com.pribevan.xsb_news.appbar.AppBarOffsetListener;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import cn.daily.news.analytics.PageEvent;

public class NewsDetailTopic_NewActivity<P> extends NewsDetailActivity {
    @BindView(R2.id.rtv_topic_title)
    TextView rtv_topic_title;
    @BindView(R2.id.rtv_topic_summary)
    TextView rtv_topic_summary;
    @BindView(R2.id.civ_figureImg)
    ImageView civ_figureImg;
    //列表 adapter
    NewsDetailTopicAdapter newsBeanAdapter;
    NewsDetailTopicGroupAdapter groupAdapter;
    //专题词条列表/活动主题列表
    @BindView(R2.id.xrv_newsList)
    @Nullable
    XRecyclerView xrv_newsList;
    //专题词条分组列表
    @BindView(R2.id.rcv_group)
    @Nullable
    RecyclerView rcv_group;
    /**
     * Holds the Timer returned by NewsDetailPresenter.setResult when the detail request fails with
     * code 10010; finish cancels it.
     */
    Timer timer;
    @BindView(R2.id.toolBar)
    Toolbar toolBar;
    FlowLayoutManager flowLayoutManager;
    //正文数据获取调用
    ApiCall detailCall;
    //分组标题
    @BindView(R2.id.ll_groupTitle)
    @Nullable
    View ll_groupTitle;
    //分组标题名称
    @BindView(R2.id.tv_groupName)
    @Nullable
    TextView tv_groupName;
    @BindView(R2.id.img_collection)
    ImageView img_collection;
    @BindView(R2.id.img_share)
    ImageView img_share;
    @BindView(R2.id.civ_back)
    ImageView civ_back;
    //专题图片高度
    int figureImgHeight;
    //分组 与滑动位置关系
    Map<String, Integer> titlePosition;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    //滚动监听
    RecyclerView.OnScrollListener onScrollListener;
    //图片透明百分比
    float imgPercent;
    //分享数据
    UMengToolsInit.ShareBean shareBean;
    /**
     * Request code for the "more" page opened from a group title; onActivityResult only handles
     * results carrying this code.
     */
    public static final int ToMoreActivityRequestCode = 4050;
    public static final String newsBeanKey = "newsBeanKey";
    public static final String articleKey = "articleKey";
    //获取专题列表参数
    NewsDetailTopicListRequest topicListRequest;
    //专题列表获取调用
    ApiCall topicNewsListCall;
    AppBarOffsetListener appBarListener;
    /**
     * 专题id
     */
    String articleId;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        // Load-more stays off until a detail response arrives; loadMore pages through
        // geTopicNewsListData, which needs the topicListRequest built in the single-group case.
        if (xrv_newsList != null)
            xrv_newsList.setIsHuiTan(false).setFlashEnable(false).setLoadMoreEnable(false)
                    .setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
                        @Override
                        public void loadMore() {
                            geTopicNewsListData(LoadType.MORE);
                        }

                        @Override
                        public void onFlash() {

                        }
                    });
        // Created before initTopicGroup because the group chip click listener reads this map.
        titlePosition = new HashMap<>();
        initTopicGroup();//初始化专题分组
        initNewsTopicBean();//初始化专题列表
        articleId = JumpUtils.getString("id", getIntent());
        // Builds the detail request from the intent's "id" and "from_channel" strings; articleId
        // is also passed to NewsDetailPresenter.setResult on a 10010 failure.
        mRequest = new GetNewsDetailRequest(articleId, JumpUtils.getString("from_channel", getIntent()));
        // The sticky group title stays hidden until computeData shows it for topics with several
        // groups.
        ViewUtils.setVisibility(ll_groupTitle, View.GONE);
        if (lv_loading != null)
            lv_loading.setListener(this);
        initSameData();
        getNewsDetail(LoadType.LOAD);
    }

    //初始化图片相关
    public void initSameData() {
        initFigureImg();
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Worked example: picture height 600, totalScrollRange 800, verticalOffset -300
                // gives scrollProgress 0.375 and imgToTitleScale 0.75, so imgPercent is 0.5. The
                // two divisions cancel out to |offset| / figureImgHeight, and once the offset
                // passes the picture height the value is capped at 1.
                float scrollProgress = Math.abs(verticalOffset * 1.0f) / totalScrollRange;
                float imgToTitleScale = figureImgHeight * 1.0f / totalScrollRange;
                imgPercent = scrollProgress * 1.0f / imgToTitleScale;
                if (imgPercent > 1.0f)
                    imgPercent = 1.0f;
                // The field imgPercent is updated before setTitleImgBg runs, because setTitleImgBg
                // calls setCollectionImg, which reads that field.
                toolBar.setBackgroundColor(ViewUtils.blendColor(Color.WHITE, imgPercent));
                setTitleImgBg(imgPercent);

                if (groupAdapter != null) {
                    // While the bar is not fully collapsed, the highlighted group chip is cleared.
                    // A full collapse (scrollProgress 1) keeps any highlight set by
                    // setGroupTitleText.
                    if(scrollProgress < 1.f && groupAdapter.getSetCurrentTitle() != null){
                        groupAdapter.setSetCurrentTitle(null);
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 设置title Img背景
     *
     * @param progress
     */
    public void setTitleImgBg(float progress) {
        GradientDrawable drawable;
        // Requires each button background to be a LayerDrawable whose layer 0 is a
        // GradientDrawable; any other background throws ClassCastException here.
        drawable = (GradientDrawable) ((LayerDrawable) img_collection.getBackground()).getDrawable(0);
        int color1 = getResources().getColor(R.color.news_topic_navigation_bg);
        // The blend fraction is inverted, so the button backgrounds fade out while the toolbar's
        // white fades in.
        float imgPercent = 1.0f - progress;
        drawable.setColor(ViewUtils.blendColor(color1, imgPercent));
        drawable = (GradientDrawable) ((LayerDrawable) img_share.getBackground()).getDrawable(0);
        drawable.setColor(ViewUtils.blendColor(getResources().getColor(R.color.news_topic_navigation_bg), 1.0f - progress));
        drawable = (GradientDrawable) ((LayerDrawable) civ_back.getBackground()).getDrawable(0);
        drawable.setColor(ViewUtils.blendColor(getResources().getColor(R.color.news_topic_navigation_bg), 1.0f - progress));
        setCollectionImg(isKeep);
        // The share and back icons switch to their dark versions once the header is more than half
        // collapsed (progress above 0.5).
        img_share.setImageResource(progress > 0.5 ? R.mipmap.app_navigation_icon_share_transparent : R.mipmap.app_navigation_icon_share_white);
        civ_back.setImageResource(progress > 0.5 ? R.mipmap.app_navigation_icon_back_dark_transparent : R.mipmap.app_navigation_icon_back_white);
    }

    /**
     * 初始化专题列表相关数据
     */
    public void initNewsTopicBean() {
        // Returns early when the layout has no list, which leaves newsBeanAdapter and
        // onScrollListener null.
        if (xrv_newsList == null)
            return;
        newsBeanAdapter = new NewsDetailTopicAdapter(this);
        newsBeanAdapter.setOnItemClickListener(this);
        ViewUtils.setupRecyclerView(xrv_newsList);
        xrv_newsList.addOnScrollListener(onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                /**
                 * 上：-
                 * 下：+
                 */
                if (dy != 0) {
                    if (article == null)
                        return;
                    // With fewer than two groups no sticky title is shown, so nothing is tracked.
                    if (ViewUtils.getSize(article.subject_groups) <= 1) {
                        return;
                    }
                    /**
                     * 从列表最上面开始检查，找到第一个没有被分组名称覆盖的view
                     */
                    View findFirstNoGroupViewFromRecycleView = xrv_newsList.findChildViewUnder(0, ll_groupTitle==null?0:ll_groupTitle.getHeight());

                    if(findFirstNoGroupViewFromRecycleView!=null) {
                        // Adapter position minus two indexes the data. For example, an uncovered
                        // row at adapter position 5 gives sticky 4 and data index 3, the row just
                        // above it, whose group_name becomes the title. Positions 0 and 1 give
                        // sticky 0 or less and leave the title unchanged.
                        int sticky = xrv_newsList.getChildAdapterPosition(findFirstNoGroupViewFromRecycleView) - 1;
                        if (sticky > 0) {
                            NewsBean newsBean = (NewsBean) newsBeanAdapter.getData().get(sticky - 1);
                            setGroupTitleText(newsBean.group_name,true);
                        }
                        if (findFirstNoGroupViewFromRecycleView.getTag(R.id.FIRST_STICKY_VIEW) != null) {
                            int stickyInfo = (int) findFirstNoGroupViewFromRecycleView.getTag(R.id.FIRST_STICKY_VIEW);
                            int mHeaderViewTranslationY = findFirstNoGroupViewFromRecycleView.getTop();
                            // Tag value 2 pushes the title up as that row approaches; values 3 and
                            // above, other values and untagged rows all reset the offset to 0.
                            if (stickyInfo == 2) {
                                if (mHeaderViewTranslationY > 0) {
                                    //分组标题随下一个分组项上移
                                    int i = mHeaderViewTranslationY - ll_groupTitle.getMeasuredHeight();

                                    ll_groupTitle.setTranslationY(i);
                                } else {

                                    ll_groupTitle.setTranslationY(0);
                                }
                            } else if (stickyInfo == 3) {

                                ll_groupTitle.setTranslationY(0);
                            } else {

                                ll_groupTitle.setTranslationY(0);
                            }
                        } else {

                            ll_groupTitle.setTranslationY(0);
                        }
                    }else{
                        ll_groupTitle.setTranslationY(0);
                    }
                }
            }
        });
        xrv_newsList.setAdapter(newsBeanAdapter);
    }

    @Override
    public void setStatusBarTextColor() {
        super.setStatusBarTextColor();
        StatusBarUtils.setStatusBar(this, findViewById(R.id.view_status_bar));
    }

    /**
     * Rewrites the text only when it differs. When toNotify is true it also highlights the
     * matching chip, and skips the full adapter refresh if that chip is already current.
     */
    public void setGroupTitleText(String text,boolean toNotify) {
        if(tv_groupName!=null&& !TextUtils.equals(tv_groupName.getText().toString(),text))
            tv_groupName.setText(text);
        if(groupAdapter != null&& toNotify){
            if(TextUtils.equals(text,groupAdapter.getSetCurrentTitle()))
                return;
            groupAdapter.setSetCurrentTitle(text);
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化专题分组相关数据
     */
    public void initTopicGroup() {
        if (rcv_group == null)
            return;
        // Chips are laid out by FlowLayoutManager and spaced by the news_topic_group_space
        // dimension.
        rcv_group.addItemDecoration(new NewsTopicGroupItemDecoration((int) getResources().getDimension(R.dimen.news_topic_group_space)));
        groupAdapter = new NewsDetailTopicGroupAdapter(this, R.layout.news_item_newsdetail_topic_group);
        flowLayoutManager = new FlowLayoutManager();
        rcv_group.setLayoutManager(flowLayoutManager);
        groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj, int position) {
                NewsTopicGroup newsTopicGroup = (NewsTopicGroup) obj;
                // Clicks are ignored for groups with no recorded position, for example before
                // computeData has run, or when there is no list.
                if (titlePosition.get(newsTopicGroup.group_name) == null || xrv_newsList == null)
                    return;
                setGroupTitleText(newsTopicGroup.group_name,true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // stopNestedScroll is only called on API 21 and up; the app bar is then
                    // collapsed instantly with no animation. Because this makes scrollProgress 1,
                    // the chip highlight set just above is not cleared by onOffsetChanged.
                    appBar.stopNestedScroll();
                }
                appBar.setExpanded(false, false);

                ((LinearLayoutManager) xrv_newsList.getLayoutManager())
                        .scrollToPositionWithOffset(titlePosition.get(newsTopicGroup.group_name), 0);
                //刷新分组标题状态并停止滚动
                xrv_newsList.post(new Runnable() {
                    @Override
                    public void run() {
                        onScrollListener.onScrolled(xrv_newsList,0,-2);
                        onScrollListener.onScrolled(xrv_newsList,0,2);
                        xrv_newsList.stopScroll();
                    }
                });
            }
        });
        rcv_group.setAdapter(groupAdapter);
    }

    //初始化图片高度
    public void initFigureImg() {
        // The picture height is the screen width times the news_topic_figureImg fraction; for
        // example, a width of 1080 and a fraction of 0.5 give 540 pixels.
        float f = getResources().getFraction(R.fraction.news_topic_figureImg, 1, 1);
        int screenWidth = (int) (ScreenUtils2.getScreenWidth(this) * f);
        figureImgHeight = screenWidth;
        ViewGroup.LayoutParams layoutParams = civ_figureImg.getLayoutParams();
        layoutParams.height = screenWidth;
        civ_figureImg.setLayoutParams(layoutParams);
    }

    /**
     * 获取专题详情正文
     *
     * @param loadType
     */
    public void getNewsDetail(LoadType loadType) {
        showProgressDialog("正在加载");
        // Passes request code 0. The topic list request passes 4, and the handlers annotated with
        // netRequestCode = 4 receive its results.
        detailCall = CreateTaskFactory.createTask(this, loadType, ApiRequestFactory.getInstance().getNewsDetail(mRequest), 0);
    }

    public void tongJiData(NewsDetailBean newsDetailBean) {
        // Marks the bean as pageType 1, starts page timing, sends the analytics event and then
        // prepares the share data from the same bean.
        newsDetailBean.pageType = 1;
        onPageStart();
        ((NewsDetailPresenter) presenter).onSHWAnalyticsEvent(newsDetailBean, 0, null);
        initShareBean(newsDetailBean);
    }

    /**
     * 初始化分享数据，有图片则传首图
     *
     * @param newsDetailBean
     */
    public void initShareBean(NewsDetailBean newsDetailBean) {
        if (newsDetailBean == null)
            return;
        String image = null;
        // Only the first entry of list_pics is shared. With no pictures, image stays null.
        if (ViewUtils.getSize(newsDetailBean.list_pics) != 0) {
            image = newsDetailBean.list_pics.get(0);
        }
        shareBean = new UMengToolsInit.ShareBean(newsDetailBean.doc_title,
                TextUtils.isEmpty(newsDetailBean.share_url) ? newsDetailBean.url : newsDetailBean.share_url,
                image, newsDetailBean.summary);
    }

    public void displayHeaderData(NewsDetailBean newsDetail) {
        if (newsDetail == null)
            return;
        // Keeps isKeep in line with the server's followed flag, because later collection toggles
        // and setCollectionImg calls depend on it.
        isKeep = newsDetail.followed;
        setCollectionImg(newsDetail.followed);
        // The summary view is hidden when the summary is empty, but its text is still set below.
        ViewUtils.setVisibility(rtv_topic_summary, TextUtils.isEmpty(newsDetail.summary) ? View.GONE : View.VISIBLE);
        GlideAppUtils.disPlay(this, newsDetail.article_pic, civ_figureImg);
        rtv_topic_title.setText(newsDetail.doc_title);
        rtv_topic_summary.setText(newsDetail.summary);
    }

    //请求某一项专题正文
    @MvpNetResult
    public void getNewsDetailTopicSuccess(NewsDetailResponse response, LoadType loadType) {
        disMissProgress();
        // A response without an article only dismisses the progress dialog; the header and list
        // stay empty.
        if (response.article == null)
            return;
        article = response.article;
        tongJiData(response.article);
        displayHeaderData(response.article);
        int size = ViewUtils.getSize(response.article.subject_groups);
        /**
         * 0：没有分组 1：分组为1 大于1：多个分组
         */
        ViewUtils.setVisibility(rcv_group, size > 1 ? View.VISIBLE : View.GONE);
        if (xrv_newsList != null)
            xrv_newsList.setLoadMoreEnable(true);
        if (size > 1) {
            computeData(response);
        } else if (size == 1) {
            NewsTopicGroup newsTopicGroup = response.article.subject_groups.get(0);//专题词条分组
            topicListRequest = new NewsDetailTopicListRequest(newsTopicGroup.group_id);//活动主题/专题集合
            // The single group is paged from the server using its group_id; the first page is
            // requested with LoadType.LOAD.
            geTopicNewsListData(LoadType.LOAD);
        }
    }

    //拉取专题列表/活动主题列表
    public void geTopicNewsListData(LoadType loadType) {
        // LOAD and FLASH send a null start to fetch the first page. MORE uses the sort_number of
        // the last loaded item as the cursor, so it expects at least one item in the adapter.
        topicListRequest.start = (loadType == LoadType.LOAD || loadType == LoadType.FLASH) ? null : newsBeanAdapter.getNewsBean(newsBeanAdapter.getData().size() - 1).sort_number;
        topicNewsListCall = CreateTaskFactory
                .createTask(this, loadType, ApiRequestFactory.getInstance().getTopicNewsList(topicListRequest), 4);
    }

    //请求专题列表数据
    @MvpNetResult(netRequestCode = 4)
    public void getGroupNewsListSuccess(NewsListResponse newsListResponse, LoadType loadType) {
        if (xrv_newsList != null)
            xrv_newsList.notifyComplete(loadType, newsListResponse.article_list, ViewUtils.isPageFull(newsListResponse.article_list));
    }

    @MvpNetResult(netRequestCode = 4, isSuccess = false)
    public void getGroupNewsListFail(String errorMsg, int errorCode, LoadType loadType) {
        ToastUtils.showTopToast(this, errorMsg);
        if (xrv_newsList != null)
            xrv_newsList.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
    }

    /**
     * 初始化分组和专题列表的各项数据
     *
     * @param response
     */
    public void computeData(NewsDetailResponse response) {
        // Chips are set before the empty check, so an empty group list also clears them.
        groupAdapter.setData(response.article.subject_groups);
        if (ViewUtils.isEmpty(response.article.subject_groups)) {
            if (xrv_newsList == null)
                return;
            xrv_newsList.setHasMore(false);
            return;
        }
        titlePosition.clear();
        List<NewsBean> list = new ArrayList<>();
        // Example: group A with two articles and group B with one flatten to [A header, a1, a2, B
        // header, b1], and titlePosition becomes A→1, B→4. Header rows use list_type 1221. A group
        // with null articles still gets a header, and a repeated group name keeps the later
        // position.
        for (NewsTopicGroup newsTopicGroup : response.article.subject_groups) {
            NewsBean newsBean = new NewsBean();
            newsBean.list_type = 1221;
            newsBean.group_name = newsTopicGroup.group_name;
            newsBean.group_Id = newsTopicGroup.group_id;
            list.add(newsBean);
            if (newsTopicGroup.group_articles == null)
                continue;
            for (NewsBean bean : newsTopicGroup.group_articles) {
                bean.group_name = newsTopicGroup.group_name;
            }
            list.addAll(newsTopicGroup.group_articles);
        }
        for (int i = 0; i < ViewUtils.getSize(list); i++) {
            NewsBean bean = list.get(i);
            if (bean.list_type == 1221)
                titlePosition.put(bean.group_name, i + 1);
        }
        ViewUtils.setVisibility(ll_groupTitle, View.VISIBLE);
        if (tv_groupName != null) {
            // list.get(0) is always the first group's header here, since the group list is not
            // empty at this point.
            tv_groupName.setText(list.get(0).group_name);
        }
        newsBeanAdapter.setData(list);
        if (xrv_newsList == null)
            return;
        // Every group's articles arrive with the detail response, so load more is switched off.
        xrv_newsList.setHasMore(false);
    }

    @MvpNetResult(isSuccess = false)
    public void getNewsDetailTopicFail(String ErrorMsg, int ErrorCode, LoadType loadType) {
        disMissProgress();
        ViewUtils.showLoadFail(lv_loading, ErrorMsg, ErrorCode);
        ToastUtils.showTopToast(this, ErrorMsg);
        //稿件已被删除
        if (ErrorCode == 10010) {
            timer = NewsDetailPresenter.setResult(this, articleId);
        }

    }

    @OnClick({R2.id.img_collection, R2.id.img_share, R2.id.civ_back, R2.id.ll_groupTitle})
    @Optional
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.civ_back) {
            onBackPressed();

        } else if (i == R.id.img_share) {
            if (article == null || article.support_share == false) return;
            ShareUtils.showShareDialog(this, shareBean, article);
        } else if (i == R.id.img_collection) {
            if (article == null)
                return;
            collectionOrZan(true);
        } else if (i == R.id.ll_groupTitle) {
            // Reads the group name from the clicked title view itself, which may be the sticky
            // title or a header row passed in by onItemClick.
            TextView tv_groupName = (TextView) v.findViewById(R.id.tv_groupName);
            if (tv_groupName == null)
                return;
            String groupName = tv_groupName.getText().toString();
            // Looks up the group's index by name in subject_groups; if no name matches, index 0 is
            // sent.
            int position = 0;
            for (int i1 = 0; i1 < ViewUtils.getSize(article.subject_groups); i1++) {
                if (TextUtils.equals(groupName, article.subject_groups.get(i1).group_name)) {
                    position = i1;
                    break;
                }
            }
            // The "more" page gets the whole article and the group index, and is opened for a
            // result with ToMoreActivityRequestCode.
            Bundle bundle = new Bundle();
            bundle.putParcelable(articleKey,article);
            bundle.putInt(newsBeanKey,position);
            JumpUtils.activityJump(this, R.string.news_type_SUBJECT_Path_newMore,bundle,ToMoreActivityRequestCode);
        }
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse baseResponse) {
        super.newsCollectionSuccess(baseResponse);
        // After the parent handler runs, the article's followed flag is copied from isKeep and the
        // icon is redrawn.
        article.followed = isKeep;
        setCollectionImg(article.followed);
    }

    /**
     * 设置收藏按钮图片
     *
     * @param isKeep
     */
    public void setCollectionImg(boolean isKeep) {
        // A followed article always shows the red icon. Otherwise the dark icon is used once the
        // header is more than half collapsed.
        if (isKeep) {
            img_collection.setImageResource(R.mipmap.newsdetailspage_navigation_collection_red_selected);
        } else {
            img_collection.setImageResource(imgPercent > 0.5 ? R.mipmap.newsdetailspage_navigation_collection_dark_default : R.mipmap.newsdetailspage_navigation_collection_default);
        }
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String errorMsg, int errorCode) {
        super.newsCollectionFail(errorMsg, errorCode);
    }

    @Override
    public boolean reLoad(View view) {
        getNewsDetail(LoadType.LOAD);
        // Reload asks for the full detail again with LoadType.LOAD.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The timer is cancelled after super.finish; it is only non-null after a 10010 failure.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        /**
         * 点击分组标题项时进入更多页
         */
        if (data instanceof NewsBean && ((NewsBean) data).list_type == 1221) {
            onClick(view.findViewById(R.id.ll_groupTitle));
        } else {
            super.onItemClick(view, data, position);
            if (data instanceof NewsBean) {
                NewsBean newsBean = (NewsBean) data;
                PageEvent.createPageEvent(getApplicationContext(),"20002","专题页",false)
                        .setEventName("专题稿件列表点击")
                        .setMlfId(newsBean.mlf_id).setNewsId(newsBean.id)
                        .setChannelId(newsBean.channel_id).setChannelName(newsBean.channel_name)
                        .setNewsTitle(newsBean.list_title).setNewsUrl(newsBean.url)
                        .setObjectType("C01")
                        .build().send();
            }
        }
    }

    /**
     * 获取稿件阅读的程度
     *
     * @return
     */
    @Override
    public String readPercent() {
        // Topic pages always report a read percent of "100%".
        return "100%";
    }

    @Override
    public String getSWPagerTitle() {
        return "专题详情页停留时长";
    }

    @Override
    public String getSWPagerMsg() {
        return "专题页";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == ToMoreActivityRequestCode) {
            // A "followed" extra of -1 (or no extra) leaves isKeep unchanged, 1 means followed,
            // and any other value means not followed. The icon is redrawn in every case.
            int followed = data.getIntExtra("followed", -1);
            if(followed!=-1){
                article.followed = isKeep = (followed == 1);
            }
            setCollectionImg(isKeep);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending detail and topic-list calls before destruction, so their results are not
        // delivered to a destroyed activity.
        if (detailCall != null && !detailCall.isCanceled())
            detailCall.cancel();
        if (topicNewsListCall != null && !topicNewsListCall.isCanceled())
            topicNewsListCall.cancel();
        super.onDestroy();

    }
}
