/*
 * Shows a topic page: a header image sits behind a list of articles, and the topic's groups appear
 * as selectable chips plus a floating tab strip. initView sizes the header from the screen width
 * and the status bar. initRecyclerView pads the list by that height and adds a scroll listener
 * that sets the title bar from where item 1 sits. The detail result (request code 1) fills the
 * header and picks group 0 through changeGroup, which resets the scroll and starts a group load;
 * the group list result (code 3) goes to the list. choosePosition is shared by the chip adapter,
 * the tab listener and changeGroup, and flag keeps setTitleBackground and setRightImg on the same
 * title style.
 */
package com.pribevan.xsb_news.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.Collection;

public class NewsDetailTopicActivity extends NewsDetailActivity implements XRecyclerView.HeaderHeightListener, XRecyclerView.RefreshListener {
    /**
     * Header image; initView sets its height to figureImgHeight and heightChange scales it when
     * the list header is pulled.
     */
    @BindView(R2.id.civ_figureImg)
    CircleImageView civ_figureImg;

    @BindView(R2.id.vtl_title)
    ViewPagerTabLayout vtl_title;

    /**
     * Built lazily by getGroupAdapter and null until then, which is why the scroll listener checks
     * it before touching the tab strip.
     */
    BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder> groupAdapter;
    /**
     * Index into article.subject_groups of the selected group; it decides chip colours and is
     * reset to 0 on refresh.
     */
    public int choosePosition;
    /**
     * Passed to RoundTextView.setText as the length limit, so group names are not cut short in
     * practice.
     */
    private static final int maxGroupTextLength = Integer.MAX_VALUE;
    /**
     * 0 at start, 1 while the title is in the over-image style, 2 otherwise; setTitleBackground
     * uses it to skip repeats and setRightImg uses it to pick transparent icons.
     */
    int flag;
    UMengToolsInit.ShareBean shareBean;
    int figureImgHeight;//详情页头图区域高度
    /**
     * One request object is reused for every group load; changeGroup overwrites its group id and
     * loadGroupData overwrites start.
     */
    NewsDetailTopicListRequest request;
    /**
     * The kind of the last group request, kept so the result and failure callbacks tell the list
     * which load ended.
     */
    LoadType loadType;
    boolean news_topic_init_StatusBarWhite;//是否改变statu颜色为白色
    boolean news_topic_ItemIsStroke;//图组item 是否是边框样式
    /**
     * Kept so changeGroup can call onScrolled directly and refresh the title state without a real
     * scroll.
     */
    RecyclerView.OnScrollListener onScrollListener;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        request = new NewsDetailTopicListRequest();
        news_topic_ItemIsStroke = getResources().getBoolean(R.bool.news_topic_ItemIsStroke);
        // Height is a fraction of screen width, e.g. a width of 1080 with a fraction of 0.5 gives
        // 540 px.
        figureImgHeight = (int) (ScreenUtils.getScreenWidth(this) * getResources().getFraction(R.fraction.news_topic_figureImg, 1, 1));

        news_topic_init_StatusBarWhite = getResources().getBoolean(R.bool.news_topic_init_StatusBarWhite);
        if (news_topic_init_StatusBarWhite) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            // The image extends under the status bar, so the header grows by the bar height and
            // its content is padded down by nearly that amount.
            figureImgHeight += statusBarHeight;//状态栏占用高度
            int statusBarColor;
            if (Build.VERSION.SDK_INT < 23) {//6.0以前状态栏使用 statusBarColor
                statusBarColor = getResources().getColor(R.color.statusBarColor);
            } else {
                //6.0以后状态栏填充白色，图片下移 statusBarHeight - 2(px)
                statusBarColor = Color.WHITE;
            }
            civ_figureImg.setPadding(0, statusBarHeight - 2, 0, 0);
            titleView.getView_statusBar().setBackgroundColor(statusBarColor);//设置状态栏颜色
        }
        // figureImgHeight is settled before super.initView, and the image layout params are
        // applied after it.
        super.initView(presenter);
        // Starts in the over-image title style, which sets flag to 1.
        setTitleBackground(true);
        // Collect and share stay hidden until the detail arrives; getNewsTopicGroupSuccess shows
        // them again.
        ViewUtils.setVisibility(titleView.getTv_right_two(), View.INVISIBLE);
        ViewUtils.setVisibility(titleView.getImb_right_one(), View.INVISIBLE);
        ViewGroup.LayoutParams params = civ_figureImg.getLayoutParams();
        params.height = figureImgHeight;
        civ_figureImg.setLayoutParams(params);
    }

    @Override
    protected void initRecyclerView() {
        if (xrv_newsDetail != null) {
            ViewUtils.initXRecyclerView(xrv_newsDetail);
            xrv_newsDetail.setXRecyclerViewListener(this).setOnHeaderHeightChangeListener(this).setAdapter(adapter = new NewsBeanListAdapter(this));
            adapter.setOnItemClickListener(this);
            //头图占用的高度作为 XRecyclerView 的 paddingTop
            int padding_top = (int) (figureImgHeight - getResources().getDimension(R.dimen.news_NewsTopicXRecyclerViewPaddingTop));
            xrv_newsDetail.setPadding(0, padding_top, 0, 0);//动态设置xrv_newsDetail 头部
            xrv_newsDetail.addOnScrollListener(onScrollListener = new RecyclerView.OnScrollListener() {

                Rect viewRect = new Rect();
                Rect titleRect = new Rect();


                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                    // Position 1 is read as the topic header item with the title and group row;
                    // once it is off screen this returns null and nothing is changed.
                    View itemView = mLayoutManager.findViewByPosition(1);//根据位置1的item 判断滚动位置
                    if (itemView != null) {
                        // While that item's top is below the title bar height, the bar keeps its
                        // over-image style; higher up it switches.
                        boolean is_offsetTop = itemView.getTop() > getResources().getDimension(R.dimen.xsb_view_title_view_height);
                        setTitleBackground(is_offsetTop);
                        TextView rtv_title = itemView.findViewById(R.id.rtv_topic_title);
                        rtv_title.getGlobalVisibleRect(titleRect);
                        // getGlobalVisibleRect gives screen coordinates, so the title text appears
                        // in the bar once the in-list title's top is at most its height / 1.5,
                        // e.g. 40 px for a 60 px title.
                        boolean titleIsShow = titleRect.top <= ((titleRect.bottom - titleRect.top) / 1.5f);
                        if (article != null)
                            titleView.setTitle(titleIsShow ? article.doc_title : "");
                        View vp_title = itemView.findViewById(R.id.vpt_group);
                        if (vp_title != null && groupAdapter != null) {
                            vp_title.getGlobalVisibleRect(viewRect);
                            // The same threshold decides the floating strip: it fades in once the
                            // in-list group row reaches the top and fades out otherwise.
                            ViewUtils.setVisibilityWithAnim(NewsDetailTopicActivity.this.vtl_title, viewRect.top <= (viewRect.bottom - viewRect.top) / 1.5f ? View.VISIBLE : View.GONE, R.anim.news_topic_alpha_in, R.anim.news_topic_alpha_out);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取专题详情
     */
    @MvpNetResult(netRequestCode = 1)
    public void getNewsTopicGroupSuccess(NewsDetailResponse data) {
        // article is set first because the scroll listener and button handlers only act when it is
        // not null.
        article = data.article;
        ViewUtils.setVisibility(titleView.getImb_right_one(), View.VISIBLE);
        ViewUtils.setVisibility(titleView.getTv_right_two(), article.support_share ? View.VISIBLE : View.INVISIBLE);
        article.pageType = 1;
        isKeep = article.followed;
        GlideAppUtils.disPlay(this, data.article.article_pic, civ_figureImg);
        presenter.initNewsTopicHeader(data, xrv_newsDetail, vtl_title);
        // With no groups no group request is sent, so loading is stopped here; otherwise
        // changeGroup(0) starts the first load and groupListSuccess stops it.
        if (ViewUtils.isEmpty((Collection<?>) data.article.subject_groups)) {
            if (lv_loading != null) {
                lv_loading.stopLoading();
            }
        } else {
            changeGroup(data, 0);
        }
        if (xrv_newsDetail != null) {
            xrv_newsDetail.stopFlashOrLoad(LoadType.FLASH);
        }
        adapter.notifyDataSetChanged();
        //分享
        {
            // Uses article.url as the share link when share_url is empty.
            shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, article.article_pic, article.summary);
            setRightImg(isKeep);
        }
        onPageStart();//流量统计
    }

    /**
     * 加载group数据
     */
    public void loadGroupData(NewsDetailTopicListRequest request, LoadType loadType) {
        this.loadType = loadType;
        // LOAD and FLASH restart from the first page with a null start; MORE sends the sort_number
        // of the last item in the list as the cursor.
        request.start = loadType == LoadType.LOAD || loadType == LoadType.FLASH ? null : adapter.getNewsBean(adapter.getData().size() - 1).sort_number;
        presenter.getNewsTopicListGroup(request);
    }

    /**
     * 图组加载成功
     */
    @MvpNetResult(netRequestCode = 3)
    public void groupListSuccess(NewsListResponse response) {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        if (xrv_newsDetail != null) {
            // The last argument tells the list if more may follow: an empty page marks the end of
            // the group.
            xrv_newsDetail.notifyComplete(loadType, response.article_list, ViewUtils.isNotEmpty(response.article_list));
        }
    }

    /**
     * 图组加载失败
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void groupListFail(String msg, int code) {
        ToastUtils.showTopToast(this, msg);
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        if (xrv_newsDetail != null) {
            // Ends the same kind of load that failed and shows the error text in the list.
            xrv_newsDetail.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));
        }
    }

    @MvpNetResult(netRequestCode = 2)
    @Override
    public void newsCollectionSuccess(BaseResponse baseResult) {
        // isKeep is not changed in this method before the call, so !isKeep gives the icon the
        // toggled state.
        setRightImg(!isKeep);
        super.newsCollectionSuccess(baseResult);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    @Override
    public void newsCollectionFail(String msg, int code) {
        super.newsCollectionFail(msg, code);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsTopicGroupFail(String msg, int code) {
        super.getNewsDetailFail(msg, code);
    }

    @Override
    public void onFlash() {
        // Refresh reloads the whole detail with mRequest and returns to the first group; the
        // detail result then calls changeGroup(data, 0) when there are groups.
        choosePosition = 0;
        loadData(mRequest, false);
    }

    @Override
    public void loadMore() {
        // Pages within the current group, since request still holds the group id set by the last
        // changeGroup.
        loadGroupData(request, LoadType.MORE);
    }

    @Override
    protected void onRightOneClick(View v) {
        if (article != null) {
            collectionOrZan(true);
        }
    }

    @Override
    protected void onRightTwoClick(View v) {
        if (article != null && article.support_share) {
            ShareUtils.showShareDialog(this, shareBean, article);
        }
    }

    /**
     * Switches the title bar between styles through presenter.changeTitle; the flag check means
     * scrolling only calls it when the style really changes.
     */
    public void setTitleBackground(boolean is_offsetTop) {
        if (is_offsetTop) {//是否改变titleView背景
            if (flag != 1) {//避免重复设置背景
                flag = 1;
                ViewUtils.setVisibility(titleView != null ? titleView.getView_line() : null, View.GONE);
                presenter.changeTitle(true, isKeep);
            }
        } else {//是否改变titleView背景
            if (flag != 2) {//避免重复设置背景
                flag = 2;
                ViewUtils.setVisibility(titleView != null ? titleView.getView_line() : null, View.VISIBLE);
                presenter.changeTitle(false, isKeep);
            }
        }
    }

    /**
     * 获取到Header高度值
     *
     * @param dy Header高度
     */
    @Override
    public void heightChange(float dy) {
        // Scale grows with the pull distance: dy 0 gives 1.0, while dy 50 with a 500 px header
        // gives (100 + 500) / 500 = 1.2.
        float scale = ((2 * dy + figureImgHeight) / figureImgHeight) * 1.0f;
        civ_figureImg.setScaleX(scale);
        civ_figureImg.setScaleY(scale);
    }

    /**
     * The first call builds the adapter and its click listener from the given data; later calls
     * only replace the adapter's group list.
     */
    public BaseRecyclerAdapter getGroupAdapter(NewsDetailResponse data) {
        if (groupAdapter == null) {
            groupAdapter = new BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder>(data.article.subject_groups, R.layout.news_item_newsdetail_topic_group) {

                @Override
                protected void setViewData(BaseRecycleViewHolder holder, NewsTopicGroup item, int position) {
                    bindGroup(holder, item, position);
                }

                protected void bindGroup(BaseRecycleViewHolder holder, NewsTopicGroup item, int postion) {
                    RoundTextView rtv_title = ((RoundTextView) holder.itemView);
                    rtv_title.setText(item.group_name, maxGroupTextLength);
                    // The selected chip gets the theme colour; the others get the line colour,
                    // drawn as an outline only when news_topic_ItemIsStroke is set.
                    rtv_title.setRoundBg(postion == choosePosition ? getResources().getColor(R.color.color_normal_theme) : getResources().getColor(R.color.color_img_bg_line), news_topic_ItemIsStroke && postion != choosePosition);
                    rtv_title.setTextColor(postion == choosePosition ? getResources().getColor(R.color.white) : getResources().getColor(R.color.news_topicGroupItemTextColor));
                }
            };
            //item 点击监听
            groupAdapter.setOnItemClickListener(new OnItemClickListener<NewsTopicGroup>() {
                @Override
                public void onItemClick(View view, NewsTopicGroup newsTopicGroup, int position) {
                    onGroupClick(view, newsTopicGroup, position);
                }

                public void onGroupClick(View view, NewsTopicGroup newsTopicGroup, int position) {
                    // A tap on the chip already selected does nothing, so the current group is not
                    // loaded again.
                    if (choosePosition == position) {
                        return;
                    }
                    choosePosition = position;
                    groupAdapter.notifyDataSetChanged();
                    // Keeps the floating tab strip on the same group as the chip row.
                    vtl_title.onPagerChange(choosePosition);
                    changeGroup(data, position);
                }
            });
        } else {
            groupAdapter.setData(data.article.subject_groups);
        }
        return groupAdapter;
    }

    /**
     * Tab changes do the same as chip taps but load even when the same tab is chosen again.
     */
    public ViewPagerTabLayout.OnTabChangeListener getTabChangeListener(NewsDetailResponse data) {
        return new ViewPagerTabLayout.OnTabChangeListener() {
            @Override
            public void onTabChanged(int preChoosePosition, int chooseTabPosition) {
                choosePosition = chooseTabPosition;
                groupAdapter.notifyDataSetChanged();
                changeGroup(data, chooseTabPosition);
            }
        };
    }


    /**
     * position must be a valid index in subject_groups, since get(position) supplies the group id.
     */
    public void changeGroup(NewsDetailResponse data, int position) {
        if (xrv_newsDetail != null) {
            xrv_newsDetail.getLayoutManager().scrollToPosition(0);
        }
        if (onScrollListener != null) {
            // Runs the scroll logic for the reset position right away so the title bar and strip
            // match the top of the list.
            onScrollListener.onScrolled(xrv_newsDetail, 0, 0);
        }
        ViewUtils.setVisibility(vtl_title, View.GONE);
        request.start = null;
        loadGroupData(request.setGroupId(data.article.subject_groups.get(position).group_id), LoadType.LOAD);
    }

    public void setRightImg(boolean isKeep) {
        // Picks one of four icons: collected or not, and the transparent variant while flag is 1
        // (over-image style).
        titleView.setRightOneImge(isKeep ? this.flag == 1 ? R.mipmap.newsdetailspage_navigation_collection_red_selected_transparent : R.mipmap.newsdetailspage_navigation_collection_red_selected : this.flag == 1 ? R.mipmap.newsdetailspage_navigation_collection_dark_default_transparent : R.mipmap.newsdetailspage_navigation_collection_dark_default);
    }

    @Override
    public String readPercent() {
        // Always reports the page as fully read.
        return "100%";
    }

    @Override
    public String getSWPagerTitle() {
        return "\u4e13\u9898\u8be6\u60c5\u9875\u505c\u7559\u65f6\u957f";
    }

    @Override
    public String getSWPagerMsg() {
        return "\u4e13\u9898\u8be6\u60c5\u9875";
    }

    @Override
    public boolean isUploadReadTime() {
        // Opts this page out of the read-time upload.
        return false;
    }
}
