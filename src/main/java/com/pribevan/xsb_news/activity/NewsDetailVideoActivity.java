/*
 * Embeds a video card in the news detail screen and keeps its playback in step with scrolling and
 * the activity lifecycle. When the detail loads, initVideoView inflates the card, sizes it from
 * the screen width, shows the first list picture as its cover and binds the video to the shared
 * NewsVideoManager. A scroll listener on the detail list pauses playback and shows a title strip
 * when the card is out of view. Tapping that strip scrolls back and restarts the video. onResume
 * resumes playback, onPause pauses it and unregisters the network receiver, and onDestroy resets
 * the manager if it still holds this screen's card.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.widget.LinearSmoothScroller;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.ActivityProvider;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class NewsDetailVideoActivity<P> extends NewsDetailActivity implements ActivityProvider {
    /**
     * Shared instance set in initView; every playback call goes through it, so initView must run
     * before initVideoView.
     */
    NewsVideoManager manager;
    FrameLayout cardView;
    /**
     * Window decor view, handed to the manager as the container for full-screen playback.
     */
    ViewGroup decorView;
    ImageView civ_videoImg;
    /**
     * Card size in pixels from initVideoView, also passed to the manager when binding.
     */
    int width,height;
    int videoTop;
    @BindView(R2.id.rtv_video_title)
    TextView rtv_video_title;

    /**
     * Created by the manager in each onResume and unregistered in onPause; null until the first
     * resume.
     */
    protected BroadcastReceiver networkChangeReceiver;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        super.initView(presenter);
        manager = NewsVideoManager.getInstance();
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse newsDetailResponse) {
        // The page type is set before super runs, so the base handling already sees the changed
        // article.
        if (newsDetailResponse != null && newsDetailResponse.article != null) {
            newsDetailResponse.article.pageType = 2;
        }
        super.getNewsDetailSuccess(newsDetailResponse);
    }

    public void initPlayImage(String videoUrl, String title, long videoSize){
        // Reads civ_videoImg, decorView, width and height, so it must run after initVideoView has
        // set them.
        manager.bindVideoWithCallback(civ_videoImg,shareBean,videoUrl,title,videoSize,decorView, width, height,0,false,getOnOnPlayCompleteListener(),null);
    }

    @Override
    public void initVideoView(ViewStub videoCardViewStub, final NewsDetailResponse newsDetailResponse) {
        // With no article, nothing is inflated and no scroll listener is added, so cardView and
        // civ_videoImg stay null.
        if (newsDetailResponse.article == null) {
            return;
        }
        //由windows内容布局获取,用于视频全屏播放添加到主内容视图中
        decorView = (ViewGroup) getWindow().getDecorView();
        cardView=(FrameLayout) videoCardViewStub.inflate();
        // Screen width minus both side margins, e.g. 1080 - 2*30 = 1020 px.
        width=(int) (ScreenUtils2.getScreenWidth(this)-getResources().getDimension(R.dimen.news_detail_video_marginLeftRight)*2);
        // getFraction with base 1 returns the raw ratio, so a 9/16 fraction would give 1020 *
        // 0.5625 = 573 px.
        height=(int) (width * getResources().getFraction(R.fraction.news_video_height_width_ratio, 1, 1));
        ViewGroup.LayoutParams cardLayoutParams = cardView.getLayoutParams();
        cardLayoutParams.width=width;
        cardLayoutParams.height=height;
        cardView.setLayoutParams(cardLayoutParams);
        civ_videoImg=(ImageView) cardView.findViewById(R.id.civ_videoImg);
        // A null or empty picture list passes null as the image source.
        GlideAppUtils.disPlay(this,newsDetailResponse.article.list_pics == null || newsDetailResponse.article.list_pics.size() == 0 ? null : newsDetailResponse.article.list_pics.get(0),civ_videoImg);

        initPlayImage(newsDetailResponse.article.video_url,newsDetailResponse.article.doc_title,newsDetailResponse.article.video_size);
        final Rect visibleRect=new Rect();
        // The attach flag feeds the scroll check below, where a detached card counts as out of
        // view.
        cardView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isAttachToWindow=true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isAttachToWindow=false;
            }
        });

        // Without a web view or list there is no scroll listener, so the title strip is never
        // shown by scrolling.
        if (getWebView() != null && xrv_newsDetail != null) {
            xrv_newsDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    getWebView().getGlobalVisibleRect(visibleRect);
                    // The strip is shown when the card is detached or the web view's visible top
                    // lies strictly between 0 and 280 px. The visibility checks make pause and
                    // resume fire once per change, not on every scroll event.
                    if (!isAttachToWindow || ((visibleRect.top < 280 && visibleRect.top > 0))) {
                        if (rtv_video_title.getVisibility() != View.VISIBLE) {
                            rtv_video_title.setVisibility(View.VISIBLE);
                            playState(true);
                        }
                    } else {
                        if (rtv_video_title.getVisibility() == View.VISIBLE) {
                            rtv_video_title.setVisibility(View.GONE);
                            playState(false);
                        }
                    }
                }
            });
        }
       rtv_video_title.setOnClickListener(this);
    }
    boolean isAttachToWindow=false;
    /**
     * Records whether the video was playing at the last pause, so a resume only restarts a video
     * the user had running.
     */
    boolean isPlayingBeforePause = false;
    /**
     * True pauses and records the playing state; false resumes only if that recorded state was
     * playing. Both do nothing while the manager has no player view.
     */
    private void playState(boolean getPause ){
        if (getPause){
            if(manager.playerView != null) {
                isPlayingBeforePause = manager.playerView.isPlaying();
                manager.pauseVideo();
            }
        }else {
            if(manager.playerView != null&&isPlayingBeforePause) {
                manager.playerView.play();
            }
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rtv_video_title) {
                if (xrv_newsDetail != null) {

                    //滚动到目标vieo页面，点击后
                    RecyclerView.LayoutManager layoutManager = xrv_newsDetail.getLayoutManager();
                    RecyclerView.SmoothScroller scroller = LinearSmoothScroller.getScroller(this, new LinearSmoothScroller.ScrollerListener() {
                        @Override
                        public void onStop() {
                            // With no player yet, clicking the cover starts playback through the
                            // manager's binding. Vertical videos are resumed directly instead.
                            if(manager.playerView == null) {
                               civ_videoImg.performClick();
                               return;
                            }
                            String videoUrl = manager.playerView.getPath();
                            if (NewsVideoManager.getInstance().isVerticalVideo(videoUrl)) {
                                manager.playerView.play();
                                return;
                            }

                            civ_videoImg.performClick();
                        }
                    });
                    layoutManager.startSmoothScroll(scroller);
                }
        }
    }

    /**
     * The annotation marks this as the failure result of request code 1; the body only delegates.
     */
    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String result, int errorcode) {
        super.getNewsDetailFail(result, errorcode);
    }

    /**
     * Request code 2 success and failure handlers; they only delegate to the base class.
     */
    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void newsCollectionFail(String result, int errorcode) {
        super.newsCollectionFail(result, errorcode);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback if active; the activity only closes when nothing
        // was exited.
        boolean exitFullScreen= NewsVideoManager.getInstance().exitFullScreenOnBack(this);

        if(!exitFullScreen){
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkChangeReceiver=manager.registerNetworkReceiver(this);
        // Resumes only if the video was playing when the activity was paused.
        playState(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logCallback("------------onPause------->");
        playState(true);
        //取消注册
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch absorbs that.
            if (networkChangeReceiver != null) {
                unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
        }

        if (builder !=null){
            ViewUtils.onPageEnd(builder,start);//当前页面
        }
    }


    @Override
    protected void onDestroy() {
        //销毁视频播放容器
        if(manager != null && manager.videoCard != null){
            manager.playerView=null;
            ViewParent parent = manager.videoCard.getParent();
            if (parent instanceof View){
                if(((View) parent).getContext() == this) {
                    manager.reset();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Sends a VideoPlayer event carrying the current article's ids, title and channel, with contal
     * as the button type.
     */
    public void onEvent(String eventAction,  String lable, String contal){
        ViewUtils.sendEvent(ViewUtils.createEvent(eventAction,lable,"VideoPlayer","新闻详情页")
                .addParam("newsID",article.mlf_id)
                .addParam("selfNewsID",article.id)
                .addParam("newsTitle",article.doc_title)
                .addParam("selfChannelID",article.channel_id)
                .addParam("channelName",article.channel_name)
                .addParam("clickButtonType",contal)
                .putEntry(null, "se_objectType", "C21"));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns null, so the video is bound without a completion listener unless a subclass
     * overrides this.
     */
    public NewsVideoManager.PlayCompleteListener getOnOnPlayCompleteListener()  {
        return null;
    }
}
