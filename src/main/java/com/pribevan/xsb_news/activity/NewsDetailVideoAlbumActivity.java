/*
 * Plays a news article whose video is one entry of an album. It picks which entry to play, lists
 * the entries in a horizontal snapping strip inside the list header and in a grid panel that
 * slides in from the right, and switches the player when an entry is tapped or playback ends. When
 * details load, it chooses the entry saved for this article in preferences, or else the videoid
 * passed in the launch intent, or else the first entry. It then sends the play request and builds
 * both adapters at that position. Taps from either list and end of playback share one listener,
 * which keeps both adapters' pos, currentPos, video_rel_id and the share link in step and saves
 * the choice for next time.
 */
package com.pribevan.xsb_news.activity;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ViewUtils;
import com.pribevan.utils.ZanAnimator;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.widget.ExpandLinearLayout;
import com.pribevan.widget.StartSnapHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsDetailBeanVideoAlbumAdapter;
import com.pribevan.xsb_news.adapter.NewsVideoDividerItemDecoration;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

/**
 * article, shareBean, manager, adapter, itl_comment, civ_videoImg and xrv_newsDetail are not
 * declared here and come from the superclass chain.
 */
public class NewsDetailVideoAlbumActivity extends NewsDetailVideoActivity<NewsDetailPresenter> implements NewsVideoManager.PlayCompleteListener {
    @BindView(R.id.img_VideoAlbumClose)
    ImageView img_VideoAlbumClose;
    @BindView(R.id.ll_videoAlbum)
    LinearLayout ll_videoAlbum;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    //专辑滑动布局
    RecyclerView rcl_videoAlbum;
    /**
     * Created in initVideoAlbum; moveRcl_videoAlbumItem uses it to measure how far an item sits
     * from its snap point.
     */
    StartSnapHelper startSnapHelper;
    @BindView(R.id.xrv_VideoAlbumGrid)
    RecyclerView xrv_VideoAlbumGrid;
    /**
     * Both adapters wrap the same entry list, and their pos fields mark the playing entry and are
     * always assigned together.
     */
    NewsDetailBeanVideoAlbumAdapter albumAdapter;
    NewsDetailBeanVideoAlbumAdapter gridAlbumAdapter;

    ExpandLinearLayout ll_videoMessage;
    TextView tv_videoAlbumMsg;
    View headerView;
    String video_rel_id;//当前视频id
    /**
     * Set only by moveRcl_videoAlbumItem, so it stays 0 until a scroll happens; read when the grid
     * opens and by showShare.
     */
    int currentPos;//当前播放第几个
    int videoAlbumSpace;//视频专辑间距
    int news_videoAlbum_itemWidth;//专辑宽度
    LinearLayout ll_videoAlbumContent;//专辑更多

    @Override
    public void initView(NewsDetailPresenter presenter) {
        super.initView(presenter);
        //专辑默认在右边
        LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) ll_videoAlbum.getLayoutParams();
        // A left margin equal to the screen width puts the panel fully off-screen.
        // closeOrOpenVideoAlbumLayout treats margin 0 as open and any other value as closed.
        params.leftMargin = ScreenUtils2.getScreenWidth(this);
        ll_videoAlbum.setLayoutParams(params);
        img_VideoAlbumClose.setOnClickListener(this);
        videoAlbumSpace = ScreenUtils2.dp2px(this, 10.0F);
        news_videoAlbum_itemWidth = (int) getResources().getDimension(R.dimen.news_videoAlbum_itemWidth);
    }

    @Override
    public NewsVideoManager.PlayCompleteListener getOnOnPlayCompleteListener() {
        return this;
    }

    /**
     * Copies the entry's size and hot comments onto the current article so counts and the share
     * data follow the entry. It then sends the play request for this entry and article with code 0
     * and rebuilds the share link with the new video_rel_id.
     */
    public void playVideo(NewsDetailBean.NewsDetailBeanVideoAlbum newsDetailBeanVideoAlbum) {
        video_rel_id = newsDetailBeanVideoAlbum.id;
        article.video_size = newsDetailBeanVideoAlbum.video_size;
        article.hot_comments = newsDetailBeanVideoAlbum.hot_comments;
        article.comment_count = newsDetailBeanVideoAlbum.comment_count;
        CreateTaskFactory.createTask(this, ApiRequestFactory.getInstance().createRequest(new GetNewsVideoPlayRequest(newsDetailBeanVideoAlbum.id, article.id)),
                0);
        setShareBeanUrl();
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse data) {
        // article is replaced first so that playVideo copies the entry's fields onto the new
        // article, not the old one.
        article = data.article;
        //获取播放视频id
        int albumPos = 0;
        if (!ViewUtils.isCollectionEmpty(data.article.article_video_rels)) {
            NewsDetailBean.NewsDetailBeanVideoAlbum newsDetailBeanVideoAlbum = getCurrentCacheAlbum(data.article.article_video_rels, data.article.id);
            // If no saved or intent entry matches, the first entry plays.
            if (newsDetailBeanVideoAlbum == null) newsDetailBeanVideoAlbum = data.article.article_video_rels.get(0);
            // The chosen entry's URL goes onto the response before it is handed to the superclass.
            data.article.video_url = newsDetailBeanVideoAlbum.video_url;
            playVideo(newsDetailBeanVideoAlbum);
            // Gives the chosen entry's index; for example, a saved id matching the third entry
            // yields 2, which both adapters receive as pos.
            albumPos = data.article.article_video_rels.indexOf(newsDetailBeanVideoAlbum);
        }
        super.getNewsDetailSuccess(data);
        shareBean.message = article.doc_title;
        // Rebuilt after super because playVideo's earlier call returns at once while shareBean is
        // still null.
        setShareBeanUrl();
        disMissProgress();
        initVideoAlbum(data, albumPos);
    }


    public void setShareBeanUrl() {
        if (shareBean == null) return;
        // Starting from article.share_url each time stops repeated calls from stacking videoid
        // parameters, as long as article is set.
        if (article != null)
            shareBean.link = article.share_url;//h5首页连接
        if (!TextUtils.isEmpty(shareBean.link)) {
            // A link that already has a query gets "&videoid=<id>" appended; otherwise it gets
            // "?videoid=<id>".
            if (shareBean.link.contains("?"))
                shareBean.link = shareBean.link + "&videoid=" + video_rel_id;
            else shareBean.link = shareBean.link + "?videoid=" + video_rel_id;
        }
    }

    /**
     * 存储每条新闻播放的视频
     */
    public void putCurrentPlayVideo(String newsId, String video_rel_id) {
        // Keyed by news id, so each article remembers its own last entry for getCurrentCacheAlbum
        // to read back.
        SPUtil.get().put(newsId, video_rel_id);
    }


    /**
     * 获取上次播放的视频
     */
    public NewsDetailBean.NewsDetailBeanVideoAlbum getCurrentCacheAlbum(List<NewsDetailBean.NewsDetailBeanVideoAlbum> article_video_rels, String newsId) {
        if (ViewUtils.isCollectionEmpty(article_video_rels)) return null;
        NewsDetailBean.NewsDetailBeanVideoAlbum newsDetailBeanVideoAlbum = null;

        // The saved preference takes priority; the intent's videoid extra is only consulted when
        // nothing was saved for this article.
        String videoRel_id = SPUtil.get().getString(newsId);
        if (TextUtils.isEmpty(videoRel_id))//没获取到视频专辑Item
            videoRel_id = JumpUtils.getString("videoid", getIntent());
        if (!TextUtils.isEmpty(videoRel_id)) {
            NewsDetailBean.NewsDetailBeanVideoAlbum searchAlbum = new NewsDetailBean.NewsDetailBeanVideoAlbum();
            searchAlbum.id = videoRel_id;
            // List.indexOf compares with equals, so a match is found only if the entry's equals
            // accepts this probe that carries nothing but the id.
            int index = article_video_rels.indexOf(searchAlbum);
            if (index >= 0 && index < ViewUtils.getSize(article_video_rels))
                newsDetailBeanVideoAlbum = article_video_rels.get(index);
        }
        return newsDetailBeanVideoAlbum;
    }


    public void initVideoAlbum(NewsDetailResponse data, int albumPos) {
        // The "more" row shows only with two or more entries; an empty or single-entry album hides
        // it.
        boolean visable = !ViewUtils.isCollectionEmpty(data.article.article_video_rels) && data.article.article_video_rels.size() != 1;
        ViewUtils.setVisibility(ll_videoAlbumContent, visable ? View.VISIBLE : View.GONE);
        // The strip adapter, not the grid adapter, holds the position that onItemClick checks to
        // ignore repeat taps.
        albumAdapter = new NewsDetailBeanVideoAlbumAdapter(data.article.article_video_rels, R.layout.news_item_news_detail_videoalbum, rcl_videoAlbum);
        albumAdapter.pos = albumPos;
        albumAdapter.setOnItemClickListener(onItemClickListener);
        NewsVideoDividerItemDecoration itemDecoration = new NewsVideoDividerItemDecoration(this, OrientationHelper.HORIZONTAL, videoAlbumSpace, false);
        rcl_videoAlbum.addItemDecoration(itemDecoration);
        rcl_videoAlbum.setAdapter(albumAdapter);
        // Snapping aligns strip items to the start edge, which the offset calculation in
        // moveRcl_videoAlbumItem relies on.
        startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(rcl_videoAlbum);
        gridAlbumAdapter = new NewsDetailBeanVideoAlbumAdapter(data.article.article_video_rels, R.layout.news_item_news_detail_videoalbum_more, xrv_VideoAlbumGrid);
        gridAlbumAdapter.pos = albumPos;
        gridAlbumAdapter.setOnItemClickListener(onItemClickListener);
        NewsVideoDividerItemDecoration GridItemDecoration = new NewsVideoDividerItemDecoration(this, OrientationHelper.VERTICAL, videoAlbumSpace, true);
        xrv_VideoAlbumGrid.addItemDecoration(GridItemDecoration);
        xrv_VideoAlbumGrid.setAdapter(gridAlbumAdapter);
        tv_videoAlbumMsg.setText(data.article.type_play_conabstract);
        if (!ViewUtils.isCollectionEmpty(data.article.article_video_album)) {
            ViewUtils.setVisibility(headerView.findViewById(R.id.img_moreMsg), View.VISIBLE);
            for (String s : data.article.article_video_album) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout
                        .news_item_news_detail_videoalbum_videomessage, ll_videoMessage, false);
                textView.setText(s);
                ll_videoMessage.addView(textView);
            }
            // A limit height of 0 starts the message list collapsed, and the bound button toggles
            // it with the retract and expand icons.
            ll_videoMessage.setLimitHeight(0);
            ll_videoMessage.bindExpandButton((ImageView) headerView.findViewById(R.id.img_moreMsg),
                    R.mipmap.common_list_icon_retract, R.mipmap.common_list_icon_expand);
        } else ViewUtils.setVisibility(headerView.findViewById(R.id.img_moreMsg), View.GONE);
        // Position 0 already sits at the start of the strip, so only later positions need
        // scrolling.
        if (albumPos != 0) moveRcl_videoAlbumItem(albumPos);//滑动到指定位置
    }


    public void moveRcl_videoAlbumItem(final int currentPos) {
        this.currentPos = currentPos;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rcl_videoAlbum.getLayoutManager();
        View findViewByPositions = layoutManager.findViewByPosition(currentPos);
        // An item that is not laid out has no view, so the strip jumps to it first. The posted
        // runnable then measures once layout has run.
        if (findViewByPositions == null) rcl_videoAlbum.scrollToPosition(currentPos);
        rcl_videoAlbum.post(new Runnable() {
            @Override
            public void run() {
                final int[] finalPositions = startSnapHelper.calculateDistanceToFinalSnap(layoutManager, layoutManager.findViewByPosition(currentPos));
                if (finalPositions == null) return;
                final int distanceX = finalPositions[0];//当前位置到finalPositions位置相差的距离
                // An offset of exactly one item width plus spacing is left as it is.
                if (distanceX == news_videoAlbum_itemWidth + videoAlbumSpace) return;
                rcl_videoAlbum.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a 100 px item and 10 px spacing, an offset of -30 scrolls by -140,
                        // while any positive offset scrolls right by 110. The second value of the
                        // snap result is passed as the vertical distance.
                        if (distanceX <= 0) {
                            rcl_videoAlbum.smoothScrollBy(-(Math.abs(distanceX) + news_videoAlbum_itemWidth + videoAlbumSpace), finalPositions[1]);
                        } else {
                            rcl_videoAlbum.smoothScrollBy(news_videoAlbum_itemWidth + videoAlbumSpace, finalPositions[1]);
                        }
                    }
                });
            }
        });
    }

    NewsDetailBeanVideoAlbumAdapter.OnItemClickListener onItemClickListener = new NewsDetailBeanVideoAlbumAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum bean, final int pos, BaseRecycleViewHolder viewHolder,
                                RecyclerView parent) {
            // Taps from the grid panel close it, even when the tapped entry is already playing.
            if (parent.getId() == R.id.xrv_VideoAlbumGrid)//如果是从第二个列表过来，则隐藏
                closeOrOpenVideoAlbumLayout(false);
            // The strip adapter's pos is the playing entry, so a tap on it does nothing further.
            if (pos == albumAdapter.pos) return;//播放和点击的是同一个
            if (manager.playerView != null)//记录播放的视频url地址
                manager.playerView.getImg_full().setTag(R.id.videoUrl, bean.video_url);
            manager.setFullScreen(false);//如果是横屏，则变为竖屏
            // Portrait is forced before switching so that the new entry starts from the
            // non-fullscreen layout.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            moveRcl_videoAlbumItem(pos);//播放视频对应的位置
            albumAdapter.pos = pos;
            gridAlbumAdapter.pos = pos;
            if (!NewsCommonUtils.isListEmpty(bean.hot_comments))
                bean.hot_comments.get(bean.hot_comments.size() - 1).isLastOne = true;
            // A comment_level of 0 is passed to setComment as false.
            adapter.setComment(bean.hot_comments, article.comment_level != 0).setCommentNum(bean.comment_count);
            playVideo(bean);
            NewsDetailPresenter.setCommentNum(itl_comment, article);
            adapter.notifyDataSetChanged();
            albumAdapter.notifyDataSetChanged();
            gridAlbumAdapter.notifyDataSetChanged();
            putCurrentPlayVideo(article.id, video_rel_id);
            // Without a player view, the cover is reset to the new entry and clicked to start it.
            // Otherwise the existing player is reused and retagged.
            if (manager.playerView == null) {//竖屏的播放
                shareBean.title = bean.video_title;
                initPlayImage(bean.video_url, bean.video_title, bean.video_size);
                if (civ_videoImg != null) civ_videoImg.performClick();
            } else {//横屏的播放 需要判断4g 和 缓存
                // A stored size of 0 is replaced by a size taken from the URL, and the result is
                // tagged on the cover.
                manager.videoSize = article.video_size == 0 ? ViewUtils.getVideoSize(bean.video_url) : article.video_size;
                manager.continueView.setTag(com.pribevan.xsb_news_common.R.id.videoUrl, bean.video_url);
                manager.errorView.setTag(com.pribevan.xsb_news_common.R.id.videoUrl, bean.video_url);
                civ_videoImg.setTag(R.id.videoUrl, bean.video_url);//记录播放的视频url地址
                civ_videoImg.setTag(R.id.videoTitle, bean.video_title);//记录播放的视频标题
                civ_videoImg.setTag(R.id.video_size, manager.videoSize);//记录播放的视频大小
                boolean afferent = manager.isVerticalVideo(bean.video_url);
                manager.playerView.getImg_full().setTag(R.id.videoUrl, bean.video_url);//记录播放的视频url地址
                // The fullscreen button is clicked only for entries that isVerticalVideo reports
                // as not vertical.
                if (!afferent) manager.playerView.getImg_full().performClick();
                boolean waywardMode = SPUtil.get().getBoolean("wayward_mode");
                // The old video is released before the network check, so a warning leaves nothing
                // playing.
                manager.playerView.release();
                // The wayward_mode preference skips the network check. Otherwise only network type
                // 0 or 1 plays at once; any other type shows the mobile warning and returns
                // without playing.
                if (!waywardMode) {
                    int networkType = NetworkUtils.getNetworkType(XSBCoreApplication.getInstance());
                    if (!(networkType == 0//是否运行播放
                            || networkType == 1)) {
                        manager.showMobileWarning();//更换视频时候的播放视频判断4g 和 缓存 bitmap 图片
                        return;
                    }
                }
                manager.playerView.play(bean.video_url);
            }
        }
    };


    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String msg, int code) {
        super.getNewsDetailFail(msg, code);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse data) {
        super.newsCollectionSuccess(data);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String msg, int code) {
        super.newsCollectionFail(msg, code);
    }

    @Override
    public View getVideoView(View view) {
        // Always returns ll_content, whatever view is passed in.
        return ll_content;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.img_moreAlbum) {
            closeOrOpenVideoAlbumLayout(true);
        } else if (view.getId() == R.id.img_VideoAlbumClose) {
            closeOrOpenVideoAlbumLayout(false);
        }

    }

    public void closeOrOpenVideoAlbumLayout(boolean open) {
        // With margin 0 the panel is open, so an open request returns; with a screen-width margin
        // it is closed, so a close request returns. This stops repeated animations.
        if (!open && ((LinearLayout.MarginLayoutParams) ll_videoAlbum.getLayoutParams()).leftMargin != 0) return;
        if (open && ((LinearLayout.MarginLayoutParams) ll_videoAlbum.getLayoutParams()).leftMargin == 0) return;
        // Scrolling the grid to the playing entry before it slides in makes that entry visible on
        // arrival.
        if (open) xrv_VideoAlbumGrid.scrollToPosition(currentPos);//滚动到此位置
        // Open animates the margin from the screen width to 0 and close does the reverse, each
        // over 200 ms.
        ZanAnimator.animateMargin(ll_videoAlbum, 1, open ? ScreenUtils2.getScreenWidth(this) : 0,
                open ? 0 : ScreenUtils2.getScreenWidth(this), 200L);

    }

    @Override
    public View getHeaderView() {
        // Binds the header's strip, message list, summary text and "more" row. initVideoAlbum
        // dereferences these fields, so the header must be inflated before details load.
        headerView = LayoutInflater.from(this).inflate(R.layout.news_header_newsdetail_videoalbum,
                xrv_newsDetail, false);
        rcl_videoAlbum = (RecyclerView) headerView.findViewById(R.id.rcl_videoAlbum);
        headerView.findViewById(R.id.img_moreAlbum).setOnClickListener(this);
        ll_videoMessage = (ExpandLinearLayout) headerView.findViewById(R.id.ll_videoMessage);
        tv_videoAlbumMsg = (TextView) headerView.findViewById(R.id.tv_videoAlbumMsg);
        ll_videoAlbumContent = (LinearLayout) headerView.findViewById(R.id.ll_videoAlbumContent);
        return headerView;
    }

    @Override
    public String getVideo_rel_id() {
        // Returns the id of the album entry that is currently playing, which is also the value
        // used in the share link's videoid.
        return video_rel_id;
    }

    @Override
    public boolean onPlayStateChange(int playState, VideoPlayerView videoPlayerView) {
        if (playState == VideoPlayerView.STATE_END) {//播放完毕，判断当前列表中是否包含下一集
            // With three entries and pos 1, entry 2 plays next. At pos 2 the check 3 < 3 fails,
            // and the method returns true without switching.
            if (gridAlbumAdapter.pos + 1 < ViewUtils.getSize(gridAlbumAdapter.getData())) {//下一集
                NewsDetailBean.NewsDetailBeanVideoAlbum newsDetailBeanVideoAlbum = gridAlbumAdapter.getData()
                        .get(gridAlbumAdapter.pos + 1);
                // It passes the strip as parent and no view holder, so the grid-close branch is
                // not taken; it returns false after switching.
                onItemClickListener.onItemClick(newsDetailBeanVideoAlbum,
                        gridAlbumAdapter.pos + 1, null, rcl_videoAlbum);
                return false;
            }
        }
        return true;
    }

    @Override
    public void showShare() {
        if (shareBean != null && article != null && !ViewUtils.isCollectionEmpty(article.article_video_rels))
            shareBean.title = article.article_video_rels.get(currentPos).video_title;
        super.showShare();
    }
}
