/*
 * Adapts a list of NewsBean items, optionally preceded by a block of comment rows, to a
 * RecyclerView, and uses layout resource ids as view types. getItemViewType puts a header and one
 * row per NewsCommentBean ahead of the news data, then maps each bean's list_type to a layout
 * through getNewsBeanLayoutType. getViewHolder turns that id into the matching NewsBeanViewHolder
 * subclass, and onBindViewHolder hands the holder either the comment or the news bean. Listeners
 * and the no-icon flag are copied into holders only when they are created, so their setters should
 * run before rows are built; the comment count is pushed into the header again on every bind.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.NewsLocalNumberConstants;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

public class NewsBeanListAdapter extends BaseRecyclerAdapter<NewsBean, NewsBeanViewHolder> {
    //资讯列表
    static final int noPic = R.layout.news_item_news_list_no_pic;//无图
    static final int singlePic = R.layout.news_item_news_list_single_pic;//单图
    static final int singlePic_leftPic = R.layout.news_item_news_list_single_pic_left_pic;//单图，左图
    public static final int singleLive = R.layout.news_item_news_list_single_live;//单图，直播
    static final int twoPic = R.layout.news_item_news_list_two_pic;//双图
    static final int threePic = R.layout.news_item_news_list_three_pic;//三图
    static final int horizontalLayout = R.layout.news_item_news_list_horizontal_layout;//横向滚动
    static final int horizontalLayout_more_item = R.layout.news_item_news_list_horizontal_layout_more_item;//横向滚动，多item
    static final int horizontalLayout_viewpager = R.layout.news_item_news_list_horizontal_viewpager_more_item;//横向滚动，viewpager
    static final int singleTopicPic = R.layout.news_item_news_list_single_topic;//单图，专题
    static final int news_activity = R.layout.news_item_news_list_single_activity;
    static final int singleVideo = R.layout.news_item_news_list_single_video;//单图，视频
    static final int singleVideoAlbum = R.layout.news_item_news_list_single_videoalbum;//单图，视频合辑
    static final int singleBigPic = R.layout.news_item_news_list_single_big_pic;//单图，大图

    //评论列表
    private static final int news_detail_comment_header = R.layout.news_layout_news_detail_comment_header;//评论头部
    private static final int news_detail_comment_empty = R.layout.news_layout_news_detail_comment_empty;//暂无评论
    private static final int news_detail_comment = R.layout.news_item_news_comment;//评论

    public static final int news_single_localNumberMore = R.layout.news_item_news_localnumber_more;//本地号更多-文章列表
    public static final int news_single_localNumberMore_Classifications = R.layout.news_item_news_localnumber_recommended_classification;//本地号更多-栏目分类
    public static final int news_LooperVertical_layout = R.layout.news_item_news_looper_vertical_layout;//竖向轮播
    public static final int news_video_list_layout = R.layout.news_item_news_video_list_horizontal_layout;//视频列表
    public static final int news_banner_layout = R.layout.news_header_newstab;//banner轮播
    public static final int news_LocalNumberMore_Recommend = R.layout.news_item_recommend_localnumber;//推荐更多本地号

    private final int singleType;//单图新闻的类型
    private List<NewsCommentBean> comments;
    /**
     * Comment rows appear only when this is true and the comment list is non-empty (see
     * getCommentSize).
     */
    private boolean hasComment;//是否有评论
    private NewsCommentHeaderViewHolder.OnSaySomethingClickListener onSaySomethingClickListener;
    /**
     * When true, onBindViewHolder sets a background on every row: a first-row drawable at position
     * 0 and a bordered one everywhere else.
     */
    private boolean isFirstNeedRadios = false;

    /**
     * Total count shown in the header, kept separately from comments.size() and pushed into the
     * header holder on each bind.
     */
    private long commentNum;
    public boolean forceNoShowDiFangHao;//强制不显示地方号icon

    /**
     * Read only in getViewHolder, so a change reaches holders created afterwards, not ones already
     * built.
     */
    public void setForceNoShowDiFangHao(boolean forceNoShowDiFangHao) {
        this.forceNoShowDiFangHao = forceNoShowDiFangHao;
    }

    public NewsBeanListAdapter(Context context) {
        singleType = context.getResources().getInteger(R.integer.news_listType_singlePicType);
    }

    public NewsBeanListAdapter(Context context, List<NewsBean> datas) {
        super(datas, 0);
        singleType = context.getResources().getInteger(R.integer.news_listType_singlePicType);
    }

    /**
     * Static, so the single-picture branch reads its resource from the application instance
     * instead of a Context. A null bean or any list_type not listed here falls back to noPic.
     */
    public static int getNewsBeanLayoutType(NewsBean newsBean){
        if (newsBean != null) {
            if (newsBean.list_type == NewsLocalNumberConstants.NEWS_DETAIL_RECOMMEND_HEADER_LAYOUT){//资讯详情推荐新闻列表头部
                return NewsLocalNumberConstants.NEWS_DETAIL_RECOMMEND_HEADER_LAYOUT;
            } else if (newsBean.list_type == 110){//轮播图，水平流动
                return horizontalLayout_viewpager;
            } else if (newsBean.list_type == 5){//水平流动
                return horizontalLayout;
            } else if (newsBean.list_type == 1210){//本地号更多-文章列表
                return news_single_localNumberMore;
            } else if (newsBean.list_type == 1220){//本地号更多-栏目分类
                return news_single_localNumberMore_Classifications;
            } else if (newsBean.list_type == 112){//竖向轮播
                return news_LooperVertical_layout;
            } else if (newsBean.list_type == 220){//视频+文字
                return news_video_list_layout;
            } else if (newsBean.list_type == 113){//轮播图
                return news_banner_layout;
            } else if (newsBean.list_type == 1222){//推荐更多本地号
                return news_LocalNumberMore_Recommend;
            } else if (newsBean.list_type == 2) {//单图
                Resources resources = XSBCoreApplication.getInstance().getResources();
                // A resource value of 2 selects the left-picture single layout; any other value
                // keeps singlePic.
                if (resources.getInteger(R.integer.news_listType_singlePicType) == 2) {
                    return singlePic_leftPic;
                }
                return singlePic;
            } else if (newsBean.list_type == 3) {
                //不足三张图时补足空图
                if (newsBean.list_pics.size() == 1) {
                    newsBean.list_pics.add("");
                    newsBean.list_pics.add("");
                } else if (newsBean.list_pics.size() == 2) {
                    newsBean.list_pics.add("");
                }
                return threePic;
            } else if (newsBean.list_type == 104) {
                //专题单图
                return singleTopicPic;
            } else if (newsBean.list_type == 106) {
                return news_activity;
            } else if (newsBean.list_type == 107) {
                return singleLive;
            } else if (newsBean.list_type == 108) {
                return singleVideo;
            } else if (newsBean.list_type == 111) {
                return singleVideoAlbum;
            } else if (newsBean.list_type == 4) {
                return singleBigPic;
            } else {
                return noPic;
            }
        }
        return noPic;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Replaces the comment list and the show-comments switch without notifying the adapter, so the
     * caller must refresh the list afterwards.
     */
    public NewsBeanListAdapter setComment(List<NewsCommentBean> comment, boolean isNeedComment) {
        this.comments = comment;
        this.hasComment = isNeedComment;
        return this;
    }

    public NewsBeanListAdapter setFirstNeedRadios(boolean isFirstNeedRadios) {
        this.isFirstNeedRadios = isFirstNeedRadios;
        return this;
    }

    private OnItemClickListener itemClickListener;

    public NewsBeanListAdapter setOnHorizontalLayoutClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * One pool shared by the inner RecyclerView of every horizontal-scroll holder, so item views
     * scrolled out of one row can be reused by another.
     */
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    @Override
    protected NewsBeanViewHolder getViewHolder(View convertView, int viewType) {
        NewsBeanViewHolder holder = null;
        if (viewType == news_detail_comment) {//评论
            holder = new NewsCommentViewHolder(convertView,viewType).setListener(onSaySomethingClickListener);
        } else if (viewType == news_detail_comment_header) {//评论头部
            holder = new NewsCommentHeaderViewHolder(convertView,viewType, commentNum).setListener(onSaySomethingClickListener);
        } else if (viewType == news_detail_comment_empty) {//暂无评论
            // The empty-comment row reuses the header holder with a count of -1, which its
            // bindData treats like zero.
            holder = new NewsCommentHeaderViewHolder(convertView,viewType, -1).setListener(onSaySomethingClickListener);
        } else if (viewType == horizontalLayout) {//水平流动
            holder = new NewsHorizontalLayoutViewHolder(convertView,viewType).setOnItemClickListener(itemClickListener);
            NewsHorizontalLayoutViewHolder horizontalLayoutViewHolder = (NewsHorizontalLayoutViewHolder) holder;
            horizontalLayoutViewHolder.xrv_item_news.setRecycledViewPool(viewPool);
        } else if (viewType == horizontalLayout_more_item) {//水平流动，多item一页
            holder = new NewsHorizontalLayoutMoreItemViewHolder(convertView,viewType).setOnItemClickListener(itemClickListener);
        } else if (viewType == horizontalLayout_viewpager) {//轮播图，水平流动
            holder = new NewsHorizontalViewPagerViewHolder(convertView,viewType).setOnItemClickListener(itemClickListener);
        } else if (viewType == noPic) {//无图
            holder = new NewsNoPicViewHolder(convertView,viewType);
        } else if (viewType == singlePic) {//单图
            holder = new NewsSinglePicViewHolder(convertView,viewType);
        } else if (viewType == singlePic_leftPic) {//单图，左图
            holder = new NewsSinglePicViewHolder(convertView,viewType);
        } else if (viewType == news_single_localNumberMore) {//本地号更多-文章列表
            holder = new NewsLocalNumberMoreViewHolder(convertView,viewType);
        } else if (viewType == news_single_localNumberMore_Classifications) {//本地号更多-栏目分类
            holder = new NewsLocalNumberMoreClassificationsViewHolder(convertView,viewType);
        } else if (viewType == singleLive) {//单图，直播
            holder = new NewsSinglePicViewHolder(convertView,viewType);
        } else if (viewType == singleVideo) {//单图，视频
            holder = new NewsVideoSinglePicViewHolder(convertView,viewType);
        } else if (viewType == singleVideoAlbum) {//单图，视频合辑
            holder = new NewsSinglePicViewHolder(convertView,viewType);
        } else if (viewType == twoPic) {//双图
            holder = new NewsTwoPicViewHolder(convertView,viewType);
        } else if (viewType == threePic) {//三图
            holder = new NewsThreePicViewHolder(convertView,viewType);
        } else if (viewType == singleTopicPic) {//专题单图
            holder = new NewsSinglePicViewHolder(convertView,viewType);
        } else if (viewType == NewsLocalNumberConstants.NEWS_DETAIL_RECOMMEND_HEADER_LAYOUT) {//资讯详情推荐新闻列表头部
            holder = new NewsRecommendHeaderViewHolder(convertView,viewType);
        } else if (viewType == news_activity) {//活动单图
            holder = new NewsActivitySinglePicViewHolder(convertView,viewType);
        } else if (viewType == news_LooperVertical_layout){//竖向轮播
            holder = new NewsLooperVerticalViewHolder(convertView,viewType);
        } else if (viewType == news_video_list_layout) {//视频+文字
            holder = new NewsVideoHorizontalLayoutViewHolder(convertView,viewType);
        } else if (viewType == news_banner_layout) {//轮播图
            holder = new NewsBannerViewHolder(convertView,viewType);
        } else if (viewType == news_LocalNumberMore_Recommend){//推荐更多本地号
            holder = new NewsRecommendLocalNumberViewHolder(convertView,viewType).setOnAttentionClickListener(onAttentionClickListener);
        } else if (viewType == singleBigPic){//新闻单图大图类型
            holder = new NewsSingleBigPicViewHolder(convertView,viewType);
        }

        // The flag is applied only here, at creation time.
        if (holder != null){
            holder.setForceNoShowDiFangHao(forceNoShowDiFangHao);
        }

        return holder;
    }

    OnAttentionClickListener onAttentionClickListener;
    public void setOnAttentionClickListener(OnAttentionClickListener listener){
        this.onAttentionClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int commentCount = getCommentSize();
        if (position < commentCount) {
            if(position==0){
                return news_detail_comment_header;
            } else {
                List<NewsCommentBean> commentBeans = this.comments;
                if (NewsCommonUtils.isListEmpty(commentBeans)) {//评论没有数据时
                    return news_detail_comment_empty;
                } else {
                    return news_detail_comment;
                }
            }
        } else {
            return getNewsBeanLayoutType(getData().get(position - commentCount));
        }
    }

    public NewsBeanListAdapter setOnSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener onSaySomethingClickListener) {
        this.onSaySomethingClickListener = onSaySomethingClickListener;
        return this;
    }

    @Override
    public int getItemCount() {
        // Adds the comment block (header plus comments, or nothing) to the base count, matching
        // the offset used in getItemViewType and onBindViewHolder.
        int count = super.getItemCount();
        int commentCount = getCommentSize();
        return count + commentCount;
    }

    /**
     * 获取评论的size，含评论头部
     */
    private int getCommentSize() {
        // Zero when comments are switched off or isListEmpty reports the list empty, so an empty
        // list shows no header either; otherwise size plus one for the header, e.g. 3 comments
        // give 4.
        int commentCount = hasComment ? (NewsCommonUtils.isListEmpty(this.comments) ? 0 : comments.size() + 1):0;
        return commentCount;
    }

    @Override
    public void onBindViewHolder(final NewsBeanViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // getViewHolder returns null for view types it has no branch for.
        if (holder == null) {
            return;
        }
        // This tag holds the adapter position, which counts the comment rows, not the index into
        // the news data.
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        int itemViewType = holder.getItemViewType();
        // Refreshes the header's count on every bind, because the value given at creation goes
        // stale once setCommentNum is called again.
        if (itemViewType == news_detail_comment_header) {
            if (holder instanceof NewsCommentHeaderViewHolder) {
                ((NewsCommentHeaderViewHolder) holder).setComment_count_general(commentNum);
            }
        }
        NewsBean newsBean = null;
        NewsCommentBean commentBean = null;
        // The header is at position 0, so comment i sits at position i + 1; header rows keep a
        // null commentBean and a null newsBean.
        if (hasComment && position < getCommentSize()) {
            if(position==0 || NewsCommonUtils.isListEmpty(this.comments)){//评论头、没有评论时
                commentBean = null;
            }else {
                commentBean = comments.get(position - 1);//第0位为评论头部
            }
        } else {
            // Subtracting the comment block turns the adapter position into the news data index.
            newsBean = getData().get(position - getCommentSize());
        }
        // Only comment rows receive the NewsCommentBean; every other type, the header included,
        // goes through the NewsBean overload, which gets null for the header.
        if (itemViewType == news_detail_comment) {//评论item
            holder.itemView.setTag(R.id.xsb_view_tag_item, commentBean);
            holder.bindData(position, commentBean);
        } else {
            holder.itemView.setTag(R.id.xsb_view_tag_item, newsBean);
            holder.bindData(position, newsBean);
        }
        // Every row gets a background, not only the first, so a recycled holder that once sat at
        // position 0 loses the first-row drawable when rebound elsewhere.
        if (isFirstNeedRadios) {
            holder.itemView.setBackgroundResource(position == 0 ? (holder.getItemViewType() == news_single_localNumberMore_Classifications ? R.drawable.news_bg_news_list_first_localnumber_recommend : R.drawable.news_bg_news_list_first) :
                    R.drawable.bg_list_item_white_border);
        }
    }

    @Override
    protected void setViewData(final NewsBeanViewHolder holder, final NewsBean t, final int position) {

    }

    /**
     * Indexes the news data directly, without the comment offset, so the argument must be a data
     * index rather than an adapter position.
     */
    public NewsBean getNewsBean(int position){
        return getData().get(position);
    }

    /**
     * Click callback handed to the recommend-local-number holder when getViewHolder creates it.
     */
    public interface OnAttentionClickListener {
        void onClick(View view);
    }
}
