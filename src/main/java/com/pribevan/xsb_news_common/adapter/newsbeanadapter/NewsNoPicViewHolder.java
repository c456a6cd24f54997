/*
 * Base holder for text list rows. The constructor picks a top or bottom title ViewStub from the
 * view type and a per-type boolean resource, inflates it, then finds the title and metadata views,
 * any of which may be missing in a given layout. setData fills the title with its tag and read
 * color, then the like, read and comment counts, then either the time or the local-number name. It
 * shows the ll_zan row only if one of its children ended up visible. Subclasses change behaviour
 * through getTitleTop, initTitleView, isPutTagBeforeTitle and isShowLl_zanGone, and the inherited
 * forceNoShowDiFangHao flag turns off local-number handling.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

public class NewsNoPicViewHolder extends NewsBeanViewHolder {
    TextView rtv_commentNum;
    protected LinearLayout ll_zan;
    TextView rtv_time;
    TextView rtv_difanghao;
    public TextView rtv_readNum;
    protected AlignCornerTextView tv_title;
    public TextView rtv_zanNum;
    /**
     * title前是否放标签
     */
    boolean news_isListTagBeforeTitle;
    /**
     * 是否显示直播按钮
     */
    protected boolean isShowLiveButton;
    /**
     * 小标题
     */
    public TextView rtv_smallTitle;

    /**
     * 摘要
     */
    public TextView rtv_remark;

    /**
     * The stub is inflated before initTitleView so that its lookup can see any views the stub
     * adds; swapping that order could leave tv_title null.
     */
    NewsNoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        news_isListTagBeforeTitle = itemView.getResources().getBoolean(R.bool.news_isListTagBeforeTitle);
        rtv_zanNum = (TextView) itemView.findViewById(R.id.rtv_zanNum);
        rtv_commentNum = (TextView) itemView.findViewById(R.id.rtv_commentNum);
        rtv_time = (TextView) itemView.findViewById(R.id.rtv_time);
        rtv_difanghao = (TextView) itemView.findViewById(R.id.rtv_difanghao);
        ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
        rtv_readNum = (TextView) itemView.findViewById(R.id.rtv_readNum);
        isShowLiveButton = resources.getBoolean(R.bool.isShowLiveButton);

        ViewStub vs_topTitle;
        // Each branch takes vs_topTitle when its boolean resource is true and vs_bottomTitle
        // otherwise; single-picture types and unlisted types always take the top stub.
        if (viewType == NewsBeanListAdapter.singleTopicPic) {//专题样式新闻
            vs_topTitle = getTitleTop(R.bool.news_isTopicNewsTitleTop) ? (ViewStub) itemView.findViewById(R.id.vs_topTitle) : (ViewStub) itemView.findViewById(R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.news_activity) {//活动样式新闻
            vs_topTitle = getTitleTop(R.bool.news_isActivityNewsTitleTop) ? (ViewStub) itemView.findViewById(R.id.vs_topTitle) : (ViewStub) itemView.findViewById(R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleVideo) {//纯视频样式新闻
            vs_topTitle = getTitleTop(R.bool.news_isVideoNewsTitleTop) ? (ViewStub) itemView.findViewById(R.id.vs_topTitle) : (ViewStub) itemView.findViewById(R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleLive) {//直播样式新闻
            vs_topTitle = getTitleTop(R.bool.news_isLiveNewsTitleTop) ? (ViewStub) itemView.findViewById(R.id.vs_topTitle) : (ViewStub) itemView.findViewById(R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleVideoAlbum) {//视频专辑样式新闻
            vs_topTitle = getTitleTop(R.bool.news_isVideoAlbumNewsTitleTop) ? (ViewStub) itemView.findViewById(R.id.vs_topTitle) : (ViewStub) itemView.findViewById(R.id.vs_bottomTitle);
        }else if (viewType == NewsBeanListAdapter.singlePic
                || viewType == NewsBeanListAdapter.singlePic_leftPic){ //单图样式
            vs_topTitle = (ViewStub) itemView.findViewById(R.id.vs_topTitle);
        } else if (viewType == NewsBeanListAdapter.threePic
                || viewType == NewsBeanListAdapter.twoPic) {//两三图样式新闻
            vs_topTitle = getTitleTop(R.bool.news_isCommNewsTitleTop) ? (ViewStub) itemView.findViewById(R.id.vs_topTitle) : (ViewStub) itemView.findViewById(R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.horizontalLayout) {
            vs_topTitle = getTitleTop(R.bool.news_isHorizontalLayoutTitleTop) ? (ViewStub) itemView.findViewById(R.id.vs_topTitle) : (ViewStub) itemView.findViewById(R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.horizontalLayout_viewpager) {
            vs_topTitle = getTitleTop(R.bool.news_isHorizontalLayoutViewpagerTitleTop) ? (ViewStub) itemView.findViewById(R.id.vs_topTitle) : (ViewStub) itemView.findViewById(R.id.vs_bottomTitle);
        }else if (viewType == NewsBeanListAdapter.singleBigPic) {
            vs_topTitle = getTitleTop(R.bool.news_isSingleBigPicTitleTop) ? (ViewStub) itemView.findViewById(R.id.vs_topTitle) : (ViewStub) itemView.findViewById(R.id.vs_bottomTitle);
        } else {
            vs_topTitle = (ViewStub) itemView.findViewById(R.id.vs_topTitle);
        }
        // Only the chosen stub is inflated; the other one stays uninflated in the hierarchy.
        if (vs_topTitle != null) { //有些样式上面没有添加ViewStub 就会报空指针
            vs_topTitle.inflate();
        }
        initTitleView(itemView, viewType);

        rtv_smallTitle = itemView.findViewById(R.id.rtv_smallTitle);
        rtv_remark = itemView.findViewById(R.id.rtv_remark);
    }

    /**
     * Hook that subclasses can override; the base reads the boolean resource with that id.
     */
    protected boolean getTitleTop(int id) {
        return resources.getBoolean(id);
    }

    /**
     * Limits the title to the line count the inherited getMaxLine gives for this view type;
     * layouts without a title skip this.
     */
    protected void initTitleView(View itemView, int viewType) {
        tv_title = (AlignCornerTextView) itemView.findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setMaxLines(getMaxLine(viewType));
        }
    }

    @Override
    public void bindData(int position, NewsBean data) {
        setData(data);
    }

    /**
     * 绑定业务数据
     */
    public void setData(NewsBean data) {
        setTv_title(data).setRtv_zanNum(data);
        // Local-number items hide the comment count here even when they have one.
        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(data)) {//是地方号
            NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(rtv_commentNum, TextUtils.isEmpty(data.comment_count_general) ? View.GONE : View.VISIBLE).setText(data.comment_count_general);
        }
        // For local-number items place_number_name takes the place of the time.
        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(data)) {//是地方号
            NewsCommonUtils.setVisibility(rtv_time, View.GONE);
            NewsCommonUtils.setVisibility(rtv_difanghao, View.VISIBLE).setText(data.place_number_name);
        } else {
            // A published_at of 0 counts as no time, and the time view is hidden.
            if (data.published_at == 0) {
                NewsCommonUtils.setVisibility(rtv_time, View.GONE);
            } else {
                // The text is always set first; the news_list_show_time resource then decides
                // whether it is shown.
                boolean publicmain_time = rtv_time.getResources().getBoolean(R.bool.news_list_show_time);
                NewsCommonUtils.setVisibility(rtv_time, View.VISIBLE).setText(NewsCommonUtils.displayTimeByMS(data.published_at));
                NewsCommonUtils.setVisibility(rtv_time, publicmain_time ? View.VISIBLE : View.GONE);
            }
        }
        //控制ll_zan整个布局的显隐
        boolean showLl_zan = isShowLl_zanGone(data) && (isViewVisibility(rtv_difanghao) || isViewVisibility(rtv_readNum) || isViewVisibility(rtv_commentNum) || isViewVisibility(rtv_zanNum) || isViewVisibility(rtv_time));
        // Example: an item that is not a local number, with published_at 0 and empty counts,
        // leaves all five children hidden, so ll_zan is hidden too.
        NewsCommonUtils.setVisibility(ll_zan, showLl_zan ? View.VISIBLE : View.GONE);
    }

    /**
     * A missing view counts as hidden, so layouts without a given child still work.
     */
    private boolean isViewVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 点赞数、阅读数、评论数的显隐
     */
    public NewsNoPicViewHolder setRtv_zanNum(NewsBean data) {
        // Each count appears only when its text is non-empty and the item is not a local number,
        // unless forceNoShowDiFangHao lifts that rule; views absent from the layout are skipped.
        if (null != rtv_zanNum) {
            if ((forceNoShowDiFangHao || !NewsCommonUtils.isDiFangHao(data)) && !TextUtils.isEmpty(data.like_count_general)) {
                NewsCommonUtils.setVisibility(rtv_zanNum, View.VISIBLE).setText(data.like_count_general);
            } else {
                NewsCommonUtils.setVisibility(rtv_zanNum, View.GONE);
            }
        }

        if (null != rtv_readNum) {
            if ((forceNoShowDiFangHao || !NewsCommonUtils.isDiFangHao(data)) && !TextUtils.isEmpty(data.read_count_general)) {
                NewsCommonUtils.setVisibility(rtv_readNum, View.VISIBLE).setText(data.read_count_general);
            } else {
                NewsCommonUtils.setVisibility(rtv_readNum, View.GONE);
            }
        }

        if (null != rtv_commentNum) {
            if ((forceNoShowDiFangHao || !NewsCommonUtils.isDiFangHao(data)) && !TextUtils.isEmpty(data.comment_count_general)) {
                NewsCommonUtils.setVisibility(rtv_commentNum, View.VISIBLE).setText(data.comment_count_general);
            } else {
                NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
            }
        }
        return this;
    }

    /**
     * 是否把list_tag放在标题前面
     */
    public boolean isPutTagBeforeTitle(){
        // Decided by the view type this holder was created with: these four types never get the
        // tag in front of the title.
        return getItemViewType() != NewsBeanListAdapter.singleTopicPic &&
                getItemViewType() != NewsBeanListAdapter.singleVideo &&
                getItemViewType() != NewsBeanListAdapter.singleVideoAlbum &&
                getItemViewType() != NewsBeanListAdapter.singleBigPic;
    }

    /**
     * 设置标题及标签
     */
    public NewsNoPicViewHolder setTv_title(NewsBean data) {
        if (tv_title == null) {
            return this;
        }
        // An empty list_title hides the title, but the list_type 111 block below still runs.
        if (TextUtils.isEmpty(data.list_title)) {
            NewsCommonUtils.setVisibility(tv_title, View.GONE);
        } else {
            // With the resource on, every type except the four in isPutTagBeforeTitle gets the
            // tag; with it off, only noPic rows get it.
            if (news_isListTagBeforeTitle) {//新闻是否把list_tag放在标题的前面：
                NewsCommonUtils.setVisibility(tv_title, View.VISIBLE).setText(data.list_title, isPutTagBeforeTitle() ? data.list_tag : null);
            } else {
                NewsCommonUtils.setVisibility(tv_title, View.VISIBLE).setText(data.list_title, getItemViewType() == NewsBeanListAdapter.noPic
                        ? data.list_tag : null);
            }
            // mark_read of 1 picks the read-title color; any other value picks the normal color.
            tv_title.setTextColor(data.mark_read == 1 ? tv_title.getContext().getResources().getColor(R.color.news_listTitleTextColor_hasRead) :
                    tv_title.getContext().getResources().getColor(R.color.news_listTitleTextColor));
        }
        // For list_type 111 the title gets 2 lines without a subtitle and 1 line with one, and the
        // subtitle and remark show when non-empty. Other list types don't touch maxLines here, so
        // it keeps whatever value it last had.
        if (data.list_type == 111) {
            boolean empty = TextUtils.isEmpty(data.subtitle);
            tv_title.setMaxLines(empty ? 2 : 1);
            if (rtv_smallTitle != null) {
                if (empty) {
                    NewsCommonUtils.setVisibility(rtv_smallTitle, View.GONE);
                } else {
                    NewsCommonUtils.setVisibility(rtv_smallTitle, View.VISIBLE).setText(data.subtitle);
                }
            }
            boolean empty1 = TextUtils.isEmpty(data.remark);
            if (rtv_remark != null) {
                if (empty1) {
                    NewsCommonUtils.setVisibility(rtv_remark, View.GONE);
                } else {
                    NewsCommonUtils.setVisibility(rtv_remark, View.VISIBLE).setText(data.remark);
                }
            }
        }
        return this;
    }

    /**
     * The base always returns true, so ll_zan depends only on its children; a subclass can return
     * false to hide the row for every item.
     */
    public boolean isShowLl_zanGone(NewsBean data) {
        return true;
    }
}
