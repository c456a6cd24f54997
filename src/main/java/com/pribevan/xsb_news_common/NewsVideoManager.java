/*
 * Keeps a single video card, holding a player, a title, a back button, share buttons and
 * mobile-data, error and completion overlays, and moves it between a list container and a
 * full-screen parent. bindVideoWithCallback stores the playback parameters as tags on a thumbnail,
 * and its click handler does the rest. It prepares the card through setupVideoView, attaches
 * player listeners, loads the cover image, and then either shows the mobile-data warning or calls
 * playVideo. Player callbacks then drive moveVideoView, updateControlVisibility and
 * toggleFullScreen, all sharing isFullScreen, the view fields and progressMap, which lets a URL
 * resume where it stopped. A connectivity receiver from registerNetworkReceiver resumes playback
 * on wi-fi or stops it on mobile data.
 */
package com.pribevan.xsb_news_common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.utils.UMengToolsInit.ShareBean;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.request.NewsReadRequest;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.selrovel.glide.GlideApp;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 描    述：视频播放管理器
 */

public class NewsVideoManager
{

    // 视频控制层状态
    private static final int VIDEO_READY = 0;
    /**
     * Overlay states; they are only compared for equality in updateControlVisibility, and
     * VIDEO_READY hides every overlay.
     */
    private static final int VIDEO_COMPLETE = 2;
    private static final int VIDEO_ERROR = 4;
    private static final int VIDEO_MOBILE = 5;

    /**
     * The singleton holds view references through a static field, so the lint warning about
     * leaking a Context is suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private static NewsVideoManager instance;
    /**
     * The one card reused for every video; its current parent tells whether it sits in a list
     * container, in a full-screen parent, or nowhere.
     */
    public CardView videoCard;
    public VideoPlayerView playerView;
    public RoundTextView titleView;
    public RoundTextView msgView;
    public RoundTextView continueView;
    public RoundTextView errorView;
    private View civ_share_weiXin;
    private View civ_share_friend;
    private View civ_share_QQ;
    private View civ_share_dingding;
    public long videoSize;
    /**
     * Flipped only at the end of toggleFullScreen or through setFullScreen; isWindowed, the
     * overlay icon choice and the share callbacks all read it.
     */
    private boolean isFullScreen = false;
    private CircleImageView civ_videoBack;
    /**
     * -1 means no corner radius has been recorded yet; setupVideoView records the card's radius
     * and toggleFullScreen restores it when leaving full screen.
     */
    private float radius=-1f;
    private View civ_share_qqzone;
    /**
     * Positions in milliseconds keyed by the player's path; getSavedProgress looks them up by
     * video URL, so a resume only finds an entry when both strings are equal.
     */
    private Map<String,Long> progressMap=new HashMap<>();
    /**
     * Shown only for VIDEO_COMPLETE by updateControlVisibility.
     */
    LinearLayout completeLayout;
    /**
     * Shown only for VIDEO_MOBILE; the network receiver checks its visibility to decide whether
     * switching to wi-fi should resume playback.
     */
    LinearLayout extraLayout;

    /**
     * Private so that getInstance is the only way to obtain the shared manager.
     */
    private NewsVideoManager() {
    }

    /**
     * 当网络状态换成wifi时，recyclerView 重新播放视频
     * @param broadActivity 感知网络变化，恢复播放状态的activity
     * @return  注册的网络广播接收者
     */
    public BroadcastReceiver registerNetworkReceiver(final ActivityProvider broadActivity){
        Activity activity = broadActivity.getActivity();
        // The receiver reacts only when the broadcast context is this provider's activity; the
        // caller keeps the returned receiver so it can unregister it later.
        BroadcastReceiver receiver = createNetworkReceiver(broadActivity);
        activity.registerReceiver(receiver,createNetworkFilter());
        return receiver;
    }

    /**
     * Filters only connectivity changes; it is public and static so the same filter can be used
     * when re-registering a receiver.
     */
    public static IntentFilter createNetworkFilter(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    private BroadcastReceiver createNetworkReceiver(final ActivityProvider broadActivity){
            return new BroadcastReceiver(){
                // Counts consecutive wi-fi broadcasts. A mobile broadcast resets it to 0, and the
                // toast appears only while the count is below 2. For example, wi-fi then wi-fi
                // gives counts 1 then 2, so only the first toasts; a later mobile event toasts
                // again.
                int wifiCount;
                // CONNECTIVITY_ACTION is a sticky broadcast and is delivered right after
                // registration, so that first delivery is skipped to avoid a spurious switch
                // toast.
                boolean forbidFirst=true;
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (forbidFirst){
                        forbidFirst=false;
                        return;
                    }
                    int networkType = NetworkUtils.getNetworkType(context);
                    String networkName = getNetworkName(networkType);
                    LogUtils.logCallback("-----------当前网络----->"+networkName+"------>"+context);
                    // Acts only for network types 1 to 3 (others map to a null name), only while
                    // the card is attached and has a player, and only for the activity that
                    // registered this receiver.
                    if (!TextUtils.isEmpty(networkName) && videoCard!=null && videoCard.getParent()!=null && instance.playerView!=null && broadActivity.getActivity()==context){
                       // 1: wi-fi，2/3: 流量
                       if (networkType==1){
                           wifiCount++;
                       }else {
                           wifiCount=0;
                       }
                        if (wifiCount<2){
                            ToastUtils.showTopToast(broadActivity.getActivity(), String.format("切换至%s", networkName));
                        }
                        // On mobile data the warning overlay is shown, and
                        // updateControlVisibility(VIDEO_MOBILE) also stops the player.
                        if (networkType==3 || networkType==2){
                            onPlayerStateChanged(context.getResources().getColor(R.color.xsb_videoBg));
                            showMobileWarning();
                        }else if((networkType==1 && extraLayout!=null && extraLayout.getVisibility()==View.VISIBLE) ||  (errorView != null && errorView.getVisibility() == View.VISIBLE)){
                            updateControlVisibility(VIDEO_READY);
                            playerView.play();
                        }
                    }

                }
            };
    }




    /**
     * Returns the label used in the switch toast; any type other than 1, 2 or 3 yields null, which
     * the receiver treats as a change to ignore.
     */
    public static String getNetworkName(int networkType){
        switch (networkType){
            case 1:
                return "wi-fi";
            case 2:
            case 3:
                return "流量";
        }
        return null;
    }



    /***
     * 暂停播放视频
     */
    public void pauseVideo() {
        // Leaves the player alone once playback has reached its end.
        if (playerView != null && !instance.playerView.isPlayingEnd()){
            playerView.pause();
        }
    }

    /**
     * 重置播放状态
     */
    public void reset() {
        // Clears the full-screen flag before detaching, so the next toggleFullScreen starts from
        // the windowed state; the card itself is kept for reuse.
        isFullScreen=false;
        instance.removeVideoView();
    }

    /**
     * Lazily creates the shared manager on first use; every later call returns the same object.
     */
    public static NewsVideoManager getInstance() {
        if (instance == null)
            instance = new NewsVideoManager();
        return instance;
    }

    /**
     * 创建视频view
     * @param decorView 父布局
     */
    private void setupVideoView(ViewGroup decorView, Context context, String title, long size, String videoUrl
    , UMengToolsInit.ShareBean shareBean) {
        // The card is inflated only once. Passing the parent with attachToRoot false gives it
        // layout params of the parent's type, which moveVideoView later casts to
        // MarginLayoutParams.
        if (videoCard == null) {
            videoCard = (CardView) LayoutInflater.from(context)
                    .inflate(R.layout.news_layout_news_detail_video, decorView, false);
            civ_videoBack = (CircleImageView) videoCard.findViewById(R.id.civ_videoBack);
            civ_videoBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playerView!=null){
                        VideoPlayerView.OnControlClickListener controlClickListener = playerView.getOnControlClickListener();
                        if (controlClickListener!=null){
                            controlClickListener.onControlClick(playerView.getImg_full(),VideoPlayerView.CLICK_FULL_SCREEN);
                        }
                    }
                }
            });
            titleView = (RoundTextView) videoCard.findViewById(R.id.rtv_videoTitle);
            completeLayout = (LinearLayout) videoCard.findViewById(R.id.ll_complete);
            extraLayout = (LinearLayout) videoCard.findViewById(R.id.ll_extra);
            msgView = (RoundTextView) videoCard.findViewById(R.id.rtv_msg);
            continueView = (RoundTextView) videoCard.findViewById(R.id.rtv_continue);
            errorView = (RoundTextView) videoCard.findViewById(R.id.rtv_error);
            civ_share_weiXin = videoCard.findViewById(R.id.itl_share_weiXin);
            civ_share_friend = videoCard.findViewById(R.id.itl_share_friend);
            civ_share_QQ = videoCard.findViewById(R.id.itl_share_QQ);
            civ_share_qqzone = videoCard.findViewById(R.id.itl_share_qqzone);
            civ_share_dingding = videoCard.findViewById(R.id.itl_share_dingding);
        }
        // Records the current corner radius so that toggleFullScreen can put it back after
        // squaring the corners for full screen.
        if (videoCard != null) {
            radius = videoCard.getRadius();
        }
        // Detaches the card from any previous parent; adding a view that already has a parent
        // would throw IllegalStateException.
        if (videoCard.getParent() != null) {
            ((ViewGroup) videoCard.getParent()).removeView(videoCard);
        }
        // The click handler in bindVideoWithCallback sets playerView to null before each call, so
        // this branch runs on every click: it finds the player again and reinstalls the controller
        // visibility listener.
        if (playerView == null) { //当父布局切换，需要重新获取playerView
            playerView = (VideoPlayerView) videoCard.findViewById(R.id.pv_playerView);
            playerView.isDetachedFromWindow(false);
            playerView.getImg_full().setTag(R.id.videoUrl,videoUrl);
            playerView.getPlayerControlView().setVisibilityListener(new PlayerControlView.VisibilityListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    // In windowed mode the title and back button stay hidden whatever the
                    // controller does; in full screen they appear and disappear with the
                    // controller.
                    if (isWindowed()) {
                        NewsCommonUtils.setVisibility(titleView, View.GONE);
                        NewsCommonUtils.setVisibility(civ_videoBack, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(titleView, visibility);
                NewsCommonUtils.setVisibility(civ_videoBack, visibility);
            }
                }
            });
        }
        // Resets the first-frame flag and shows the cover, so the thumbnail hides the player until
        // updateControlVisibility sees a rendered frame.
        playerView.setOnRenderedFirstFrame(false);
        NewsCommonUtils.setVisibility(playerView.getCiv_cover(), View.VISIBLE);


        // The URL is tagged on both retry buttons so that the shared listener below replays the
        // video this card was last set up for.
        continueView.setTag(R.id.videoUrl,videoUrl);
        errorView.setTag(R.id.videoUrl,videoUrl);
        // One listener dispatches on view id. The share branches cast the context to Activity, so
        // setupVideoView must receive an Activity context.
        View.OnClickListener dialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id==R.id.itl_share_weiXin){
                    shareVideo(((Activity) context), v, PlatformType.WEIXIN);
                }else if (id==R.id.itl_share_friend){
                    shareVideo(((Activity) context), v, PlatformType.WEIXIN_CIRCLE);
                }else if (id == R.id.itl_share_QQ) {
                    shareVideo(((Activity) context), v, PlatformType.QQ);
                }else if (id == R.id.itl_share_qqzone){
                    shareVideo((Activity) context, v, PlatformType.QZONE);
                }else if (id == R.id.itl_share_dingding){
                    shareVideo(((Activity) context), v, PlatformType.DINGDING);
                }else if (id==R.id.rtv_continue){
                    // Continue and retry both pass -100, which playVideo turns into the saved
                    // position for the URL, so playback resumes instead of restarting.
                    onPlayerStateChanged(playerView.getResources().getColor(R.color.xsb_videoBg));
                    //继续播放
                    playVideo((String) v.getTag(R.id.videoUrl),true,-100);
                }else if (id==R.id.rtv_error){
                    onPlayerStateChanged(playerView.getResources().getColor(R.color.xsb_videoBg));
                    //重新播放
                    playVideo((String) v.getTag(R.id.videoUrl),true,-100);
                }
            }
        };
        civ_share_weiXin.setOnClickListener(dialogClickListener);
        civ_share_friend.setOnClickListener(dialogClickListener);
        civ_share_QQ.setOnClickListener(dialogClickListener);
        civ_share_qqzone.setOnClickListener(dialogClickListener);
        civ_share_dingding.setOnClickListener(dialogClickListener);
        // shareVideo reads the bean back from the clicked view's tag, so all five buttons share
        // this same bean object.
        civ_share_weiXin.setTag(R.id.shareBean,shareBean);
        civ_share_friend.setTag(R.id.shareBean,shareBean);
        civ_share_QQ.setTag(R.id.shareBean,shareBean);
        civ_share_qqzone.setTag(R.id.shareBean,shareBean);
        civ_share_dingding.setTag(R.id.shareBean,shareBean);
        continueView.setOnClickListener(dialogClickListener);
        errorView.setOnClickListener(dialogClickListener);
        videoSize = size;
        msgView.setText(R.string.video_net_warning);
        titleView.setText(title);
        // Releases any previous playback before a new URL is played on the reused player.
        releasePlayer();
        // Each share button is visible only when UMengTools reports its platform as supported on
        // this device.
        NewsCommonUtils.setVisibility(civ_share_weiXin, UMengTools.isSupported(context, PlatformType.WEIXIN,null)?View.VISIBLE:View.GONE);
        NewsCommonUtils.setVisibility(civ_share_friend, UMengTools.isSupported(context, PlatformType.WEIXIN_CIRCLE,null)?View.VISIBLE:View.GONE);
        NewsCommonUtils.setVisibility(civ_share_QQ, UMengTools.isSupported(context, PlatformType.QQ,null)?View.VISIBLE:View.GONE);
        NewsCommonUtils.setVisibility(civ_share_qqzone, UMengTools.isSupported(context, PlatformType.QZONE,null)?View.VISIBLE:View.GONE);
        NewsCommonUtils.setVisibility(civ_share_dingding, UMengTools.isSupported(context, PlatformType.DINGDING,null)?View.VISIBLE:View.GONE);
    }




    /**
     * 将videoView添加到decorView中
     */
    private void moveVideoView(ViewGroup recyclerContainer, ViewGroup decorView, int videoWidth,
                              int videoTargetHeight,
                              int marginTop) {

        // The first group is the one the card leaves and the second is the one it joins. Removal
        // happens only when the card sits at an index above 0, so a card at index 0 or absent (-1)
        // is not removed here.
        if (recyclerContainer!=null && recyclerContainer.indexOfChild(videoCard)>0){
            recyclerContainer.removeView(videoCard);
        }
        if (decorView!=null){ //放到decorView
            // When the card is already in the target group, only its size and margin change; it is
            // neither re-added nor animated.
            if (decorView.indexOfChild(videoCard) > 0) {
                //0. 已经在  我们就更新参数（全屏或者列表）
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoCard.getLayoutParams();
                layoutParams.width = videoWidth;
                layoutParams.height = videoTargetHeight;
                layoutParams.topMargin = marginTop;
                videoCard.setLayoutParams(layoutParams);
                return;
            }
            //1. 添加到decorView  (全屏或者列表)
            decorView.addView(videoCard);
        }
        //2. 更新布局参数
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoCard.getLayoutParams();
        // These params apply even when no target group is given, and the card then keeps whatever
        // parent it had.
        layoutParams.width = videoWidth;
        layoutParams.height = videoTargetHeight;
        layoutParams.topMargin = marginTop;
        videoCard.setLayoutParams(layoutParams);
        // Only a move into a group restarts the fade-in; any running animation is cancelled first
        // so that two fades don't overlap.
        if (decorView != null) {
            Animation animation = videoCard.getAnimation();
            if (animation!=null){
                animation.cancel();
            }
            videoCard.clearAnimation();
            animation = AnimationUtils.loadAnimation(decorView.getContext(), R.anim.news_video_alpha_in);
            videoCard.setAnimation(animation);
            animation.start();
        }
        // When playback has already ended, the cover is shown again so the moved card shows the
        // thumbnail rather than the last frame.
        if (instance.playerView!=null && instance.playerView.isPlayingEnd()){
            instance.playerView.setOnRenderedFirstFrame(false);
            NewsCommonUtils.setVisibility(instance.playerView.getCiv_cover(),View.VISIBLE);
        }

    }


    /**
     * 释放播放器
     */
    private void releasePlayer() {
        if (playerView != null){
            playerView.release();
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(String videoUrl, boolean play, long seekTo) {
        // Whichever value play has, the same two steps run: the overlays reset to READY, then the
        // URL starts.
        if (play){
            updateControlVisibility(VIDEO_READY);
            if (playerView != null) {
                playerView.play(videoUrl);
            }
        }else {
            updateControlVisibility(VIDEO_READY);
            if (playerView != null) {
                playerView.play(videoUrl);
            }
        }
        // -100 asks for the saved position; getSavedProgress returns -1 when none exists.
        if (seekTo==-100){ //-100 表示使用已记录的播放进度
            seekTo=getSavedProgress(videoUrl);
        }
        // Only positive positions seek. For example, a saved 15000 seeks to 15 s, while -1 or 0
        // starts from the beginning.
        if (seekTo>0 && instance.playerView!=null && instance.playerView.getPlayer()!=null){
            instance.playerView.getPlayer().seekTo(seekTo);
        }
    }


    /**
     * 全屏
     */
    private void toggleFullScreen(BaseActivity activity, ViewGroup recyclerContainer, int targetWidth, int targetHeight, int targetMarginTop
    , String videoUrl) {
        // The window's decor view is the full-screen parent, so the card covers the whole window,
        // above the activity's own content.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // isFullScreen still holds the state before this toggle; it is flipped only at the end of
        // the method.
        if (!isFullScreen) {
            //全屏
            //全屏时，需要切换圆角为0dp
            if (radius!=-1){
                videoCard.setRadius(0f);
            }
            instance.moveVideoView(recyclerContainer, decorView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            NewsCommonUtils.setVisibility(titleView, View.VISIBLE);
            NewsCommonUtils.setVisibility(civ_videoBack, View.VISIBLE);
        } else {
            //退出全屏（列表）
            if (radius!=-1){
                videoCard.setRadius(radius);
            }
            // isVerticalVideo returns false only for URLs whose isVertical parameter is 1. Those
            // cards are removed and the player released when leaving full screen; every other card
            // moves back into the list container at its target size.
            if (!isVerticalVideo(videoUrl)){
                if (videoCard!=null && videoCard.getParent()!=null && instance.playerView!=null){                   ((ViewGroup) videoCard.getParent()).removeView(instance.videoCard);
                    releasePlayer();
                }
            }else {
                instance.moveVideoView(decorView, recyclerContainer, targetWidth, targetHeight, targetMarginTop);
            }
            NewsCommonUtils.setVisibility(titleView, View.GONE);
            NewsCommonUtils.setVisibility(civ_videoBack, View.GONE);
        }
        if (playerView!=null){
            PlayerControlView p = playerView.getPlayerControlView();
            if (p != null) {
                ImageView img_full = playerView.getImg_full();
                ImageView img_overlayFull = playerView.getImg_overlayFull();
                if (img_overlayFull!=null){
                    // Uses the pre-toggle flag. Leaving full screen shows the full-screen icon;
                    // entering shows the small-screen icon, or the close icon for URLs with
                    // isVertical=1.
                    img_overlayFull.setImageResource( isFullScreen ? R.mipmap.newsdetailspage_video_icon_fullscreen : isVerticalVideo(videoUrl)? R.mipmap.newsdetailspage_video_icon_smallscreen:R.mipmap.app_navigation_icon_close_white);
                }
                img_full.setImageResource(isFullScreen ? R.mipmap.newsdetailspage_video_icon_fullscreen: isVerticalVideo(videoUrl)? R.mipmap.newsdetailspage_video_icon_smallscreen:R.mipmap.app_navigation_icon_close_white);
                p.requestLayout();
            }
        }

        //底部导航栏
        StatusBarUtils.bottomUIMenuVisibility(activity, !isFullScreen);
        // Orientation changes only for URLs without isVertical=1: entering full screen requests
        // sensor landscape and leaving requests portrait.
        if (isVerticalVideo(videoUrl)) {
            int orientation = isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            activity.setRequestedOrientation(orientation);
        }
        // Flipping last keeps every check above on the state before the toggle.
        isFullScreen = !isFullScreen;
    }

    /**
     * Lets callers set the flag directly, without moving any views.
     */
    public void setFullScreen(boolean fullScreen){
        isFullScreen=fullScreen;
    }

    private boolean isWindowed() {
        return !isFullScreen;
    }

    public boolean isVerticalVideo(String videoUrl){
        Uri uri=Uri.parse(videoUrl);
        String vertical = null;
        if (!uri.isOpaque()) {
            vertical = uri.getQueryParameter("isVertical");
        }
        return !"1".equals(vertical);
    }



    /**
     * Adds a listener on each call. When the container leaves the window, reset runs only if the
     * card currently sits in that container.
     */
    private void listenDetach(ViewGroup recyclerContainer) {
        recyclerContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ViewGroup recycler = resolveContainer(videoCard);
                LogUtils.logCallback("-----------onViewDetachedFromWindow---------->"+v+"--->"+recycler);
                if (recycler==v){
                    reset();
                }
            }
        });
    }

    /**
     * The card is removed and released only while a player view exists; otherwise it stays where
     * it is.
     */
    private void removeVideoView() {
        if (videoCard!=null && videoCard.getParent()!=null && instance.playerView!=null){
            ((ViewGroup) videoCard.getParent()).removeView(instance.videoCard);
            releasePlayer();
        }
    }

    /**
     * 监听视频点击
     */
    public void bindVideo(ImageView view, ShareBean shareBean, String videoUrl, String title, long videoSize, ViewGroup recyclerContainer, int targetWidth, int targetHeight, int targetMarginTop, boolean listenDetach, final NewsBean newsBean) {
        // Same as bindVideoWithCallback without a state callback; recyclerContainer is passed on
        // as that method's decorView argument.
        bindVideoWithCallback(view,shareBean,videoUrl,title,videoSize,recyclerContainer,targetWidth,targetHeight,targetMarginTop,listenDetach,null,newsBean);
    }

    public void bindVideoWithCallback(ImageView view, ShareBean shareBean, String videoUrl, String title, long videoSize, ViewGroup decorView, int targetWidth, int targetHeight, int targetMarginTop, boolean listenDetach, PlayCompleteListener playCompleteListener, final NewsBean newsBean) {
        // A size of 0 or less is replaced by the size NewsCommonUtils derives from the URL.
        long videoSize2 = videoSize <=0? NewsCommonUtils.getVideoSizeBytes(videoUrl) : videoSize;
        view.setTag(R.id.videoUrl, videoUrl);
        view.setTag(R.id.videoTitle, title);
        view.setTag(R.id.video_size, videoSize2);
        view.setTag(R.id.shareBean,shareBean);
        // All parameters live in tags so that the single click listener reads them when clicked.
        // Rebinding a recycled thumbnail simply overwrites them. The margin tag is always 0, so
        // the handler's marginTop is 0.
        view.setTag(R.id.decorView, decorView);
        view.setTag(R.id.width, targetWidth);
        view.setTag(R.id.height, targetHeight);
        view.setTag(R.id.marginTop, 0);
        if (playCompleteListener!=null){
            view.setTag(R.id.onPlayCompleteListener,playCompleteListener);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Forces setupVideoView to look up the player again and reattach its listener on
                // every click.
                playerView = null;
                final String videoUrl = (String) v.getTag(R.id.videoUrl);
                // An empty URL ends the click with a toast, before any view is moved or prepared.
                if (TextUtils.isEmpty(videoUrl)){
                    ToastUtils.showTopToast(v.getContext(),"视频地址为空");
                    return;
                }

                final String videoTitle = (String) v.getTag(R.id.videoTitle);
                final long videoSize = (long) v.getTag(R.id.video_size);
                final ShareBean shareBean = (ShareBean) v.getTag(R.id.shareBean);
                // The play button and buffering indicator are looked up in the item container that
                // resolveContainer finds above the thumbnail.
                final View civ_playButton = resolveContainer(v).findViewById(R.id.civ_playButton);
                final View exo_buffering = resolveContainer(v).findViewById(R.id.exo_buffering);
                if (listenDetach){
                    listenDetach(resolveContainer(v));
                }

                final ViewGroup decorView = (ViewGroup) v.getTag(R.id.decorView);
                // The item container is used as the inflate parent and as the context source, so
                // that context must be an Activity for sharing to work.
                instance.setupVideoView(resolveContainer(v),resolveContainer(v).getContext(), videoTitle, videoSize, videoUrl,
                        shareBean);
                NewsCommonUtils.setVisibility(civ_playButton,View.GONE);
                NewsCommonUtils.setVisibility(exo_buffering,View.VISIBLE);
                int width = (int) v.getTag(R.id.width);
                int height = (int) v.getTag(R.id.height);
                int marginTop = (int) v.getTag(R.id.marginTop);
                playerView.
                        setControlClickListener(new VideoPlayerView.OnControlClickListener() {
                            @Override
                            public boolean onControlClick(ImageView view, int videoClickType) {
                                // For URLs with isVertical=1, leaving full screen removes the
                                // card, so the play button is restored and buffering hidden before
                                // toggling.
                                if (videoClickType == VideoPlayerView.CLICK_FULL_SCREEN) {
                                    //全屏主动点击
                                    BaseActivity baseActivity = (BaseActivity) resolveContainer(v).getContext();
                                    String videoUrl = (String) view.getTag(R.id.videoUrl);
                                    if (!isVerticalVideo(videoUrl)){
                                        NewsCommonUtils.setVisibility(civ_playButton,View.VISIBLE);
                                        NewsCommonUtils.setVisibility(exo_buffering,View.GONE);
                                    }
                                    instance.toggleFullScreen(baseActivity, resolveContainer(v), width, height, marginTop,videoUrl);
                                }
                                return false;
                            }
                        }).
                        setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
                            boolean needAnimate=true;
                            @Override
                            public void onFirstFrameRendered(VideoPlayerView playerView) {
                                instance.updateControlVisibility(VIDEO_READY);
                               // After the first rendered frame the article is reported as read
                               // through NewsReadService; this needs a non-null bean.
                               if (newsBean!=null){
                                   CreateTaskFactory.createTask(v.getContext(),CreateTaskFactory.createService(NewsReadService.class).readArticle(new NewsReadRequest(newsBean.id)),12);
                               }
                            }

                            @Override
                            public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error, VideoPlayerView playerView) {
                                // On error the thumbnail's play button comes back, the error
                                // overlay replaces playback, and the card is placed for the
                                // current mode.
                                NewsCommonUtils.setVisibility(civ_playButton,View.VISIBLE);
                                NewsCommonUtils.setVisibility(exo_buffering,View.GONE);
                                instance.onPlayError(error);
                                if (needAnimate){
                                    // Windowed: the card leaves the tagged group and joins the
                                    // item container at the bound width, height and margin. Full
                                    // screen: it leaves the item container and joins the tagged
                                    // group at MATCH_PARENT with no margin.
                                    instance.moveVideoView(instance.isWindowed()?decorView:resolveContainer(v), instance.isWindowed()?resolveContainer(v):decorView,
                                            instance.isWindowed()? width:ViewGroup.LayoutParams.MATCH_PARENT,
                                            instance.isWindowed()? height:ViewGroup.LayoutParams.MATCH_PARENT,
                                            instance.isWindowed()? marginTop:0);
                                }
                            }

                            @Override
                            public void onPlayerStateChanged(int state, VideoPlayerView playerView) {
                                // The optional callback sees every state change; returning false
                                // only suppresses the completion overlay at STATE_END.
                                boolean onPlayerStateChanged=true;
                                if (v.getTag(R.id.onPlayCompleteListener) instanceof PlayCompleteListener){
                                    PlayCompleteListener playCompleteListener = (PlayCompleteListener) v.getTag(R.id.onPlayCompleteListener);
                                    if (playCompleteListener!=null){
                                       onPlayerStateChanged = playCompleteListener.onPlayStateChange(state, playerView);
                                    }
                                }
                                // When playback starts, the card is placed, the thumbnail's play
                                // button restored, the buffering indicator hidden and the overlays
                                // cleared.
                                if (state == VideoPlayerView.STATE_PLAY){
                                    //放大到屏幕
                                    if (needAnimate){
                                        instance.moveVideoView(instance.isWindowed()?decorView:resolveContainer(v), instance.isWindowed()?resolveContainer(v):decorView,
                                                instance.isWindowed()? width:ViewGroup.LayoutParams.MATCH_PARENT,
                                                instance.isWindowed()? height:ViewGroup.LayoutParams.MATCH_PARENT,
                                                instance.isWindowed()? marginTop:0);                                    }
                                    NewsCommonUtils.setVisibility(civ_playButton,View.VISIBLE);
                                    NewsCommonUtils.setVisibility(exo_buffering,View.GONE);
                                    updateControlVisibility(VIDEO_READY);
                                }else if (state == VideoPlayerView.STATE_PAUSE){ //暂停
                                    // Pausing hides the completion overlay so it cannot sit over a
                                    // paused frame.
                                    NewsCommonUtils.setVisibility(instance.completeLayout,View.GONE);
                                }else if (state == VideoPlayerView.STATE_END){ //播放完成
                                   // onVideoReady shows the completion overlay unless the callback
                                   // vetoed it.
                                   if (onPlayerStateChanged) instance.onVideoReady();
                                }

                            }
                        })
                        .setOnUpDateProgressListener(new PlayerControlView.UpdateProgressListener() {
                            @Override
                            public void onProgressChanged(VideoPlayerView playerView, long duration, long currentPosition) {
                                // A position at or past the duration removes the entry, so the
                                // next play starts over. For example, duration 60000 and position
                                // 15000 stores 15000; at 60000 the entry is deleted.
                                if (currentPosition>=duration){ //播放完毕 清除进度
                                    progressMap.remove(playerView.getPath());
                                }else{
                                progressMap.put(playerView.getPath(),currentPosition);
                                }
                            }

                            @Override
                            public void onBufferUpdate(VideoPlayerView playerView, long bufferedPosition) {
                                // Any buffer update while the player is not playing calls play().
                                if (playerView!=null && !playerView.isPlaying()){
                                    playerView.play();
                                }
                            }
                        });
                NewsCommonUtils.setVisibility(playerView.getPlayerControlView().getCiv_noVoice(), View.GONE);
                // Read before playback starts, because the progress listener overwrites the entry
                // once playback runs.
                long savedProgress = getSavedProgress(videoUrl);
                final boolean verticalVideo = isVerticalVideo(videoUrl);
                // URLs with isVertical=1 trigger the full-screen icon programmatically, so they
                // open straight into full screen.
                if (!verticalVideo && NewsVideoManager.instance.playerView!=null){
                    NewsVideoManager.instance.playerView.getImg_full().performClick();
                }
                NewsCommonUtils.setVisibility(playerView.getCiv_cover(),View.VISIBLE);
                // The cover stretches for videos without isVertical=1 and is cropped for URLs with
                // isVertical=1.
                playerView.getCiv_cover().setScaleType(verticalVideo?ImageView.ScaleType.FIT_XY: ImageView.ScaleType.CENTER_CROP);
                // The share bean's image loads into the thumbnail, and the listener copies the
                // same drawable onto the player's cover; shareBean must be non-null here.
                GlideApp.
                        with(v.getContext()).
                        load(shareBean.imgUrl).
                        diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                LogUtils.logCallback("------------onResourceReady--------------->"+resource);
                                if (resource!=null && playerView.getCiv_cover()!=null){
                                    playerView.getCiv_cover().setImageDrawable(resource);
                                }
                                return false;
                            }
                        }).into((ImageView) v);

                // With the wayward_mode preference set, the data-usage check is skipped and
                // playback starts at once.
                if (!SPUtil.get().getBoolean("wayward_mode")) { //wayward_mode 开启时直接走播放流程，不弹流量警告
                    int networkType = NetworkUtils.getNetworkType(XSBCoreApplication.getInstance());
                    // For network types other than 0 and 1, the card is placed and the warning
                    // shown without playing; the continue button starts playback later.
                    if (!(networkType == 0 || networkType == 1)) {
                        instance.moveVideoView(instance.isWindowed()?decorView:resolveContainer(v), instance.isWindowed()?resolveContainer(v):decorView,
                                instance.isWindowed()? width:ViewGroup.LayoutParams.MATCH_PARENT,
                                instance.isWindowed()? height:ViewGroup.LayoutParams.MATCH_PARENT,
                                instance.isWindowed()? marginTop:0);
                        instance.showMobileWarning();
                        return;
                    }
                }
                // Starts playback with the position read before the listeners were installed.
                instance.playVideo(videoUrl,false,savedProgress);
            }
        });
    }

    /**
     * Returns the parent when the child is a CardView or sits in one, otherwise the grandparent.
     * For example, a thumbnail in a FrameLayout inside an item layout resolves to the item layout.
     * A null child gives null.
     */
    private ViewGroup resolveContainer(View child) {
        if (child==null) return null;
        ViewParent parent = child.getParent();
       if (  child instanceof CardView || parent instanceof CardView){
            return (ViewGroup) parent;
        }
        return (ViewGroup) parent.getParent();
    }



    /**
     * 退出全屏
     */
    public boolean exitFullScreenOnBack(Activity activity) {
        // Consumes the back press only when full screen is active and the card sits directly in
        // the window's decor view. It exits through the same listener as the full-screen icon and
        // returns true even when no listener is set.
        if (isFullScreen) {
            if (videoCard!=null && videoCard.getParent()==activity.getWindow().getDecorView()) {
                if (playerView!=null){
                    VideoPlayerView.OnControlClickListener controlClickListener = playerView.getOnControlClickListener();
                    if (controlClickListener!=null){
                        controlClickListener.onControlClick(playerView.getImg_full(),VideoPlayerView.CLICK_FULL_SCREEN);
                        return true;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the cover until the first frame renders. For MOBILE and ERROR the player is stopped,
     * the controller hidden and the overlay frame made clickable, and the overlay's full-screen
     * icon appears only in full screen.
     */
    private  void updateControlVisibility(int videoStatus){
        if (playerView!=null){
            NewsCommonUtils.setVisibility(playerView.getCiv_cover(),playerView.isOnRenderedFirstFrame()?View.GONE:View.VISIBLE);
            if (videoStatus == VIDEO_MOBILE || videoStatus == VIDEO_ERROR){
                playerView.getOverlayFrameLayout().setClickable(true);
                playerView.stop();
                playerView.hideController();
                NewsCommonUtils.setVisibility(playerView.getImg_overlayFull(),isFullScreen? View.VISIBLE: View.GONE);
            }else {
                NewsCommonUtils.setVisibility(playerView.getImg_overlayFull(), View.GONE);
                playerView.getOverlayFrameLayout().setClickable(false);
            }
        }
        // Each overlay is visible for its own state only, so VIDEO_READY hides all of them.
        NewsCommonUtils.setVisibility(completeLayout,videoStatus == VIDEO_COMPLETE?View.VISIBLE:View.GONE);
        NewsCommonUtils.setVisibility(extraLayout,videoStatus == VIDEO_MOBILE?View.VISIBLE:View.GONE);
        NewsCommonUtils.setVisibility(msgView,videoStatus == VIDEO_MOBILE?View.VISIBLE:View.GONE);
        NewsCommonUtils.setVisibility(continueView,videoStatus == VIDEO_MOBILE?View.VISIBLE:View.GONE);
        NewsCommonUtils.setVisibility(errorView,videoStatus == VIDEO_ERROR?View.VISIBLE:View.GONE);
    }




    /**
     * Prints the stack trace, shows the error overlay and replaces the message text with a
     * playback-failed notice.
     */
    private void onPlayError(com.google.android.exoplayer2.ExoPlaybackException e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        if (playerView!=null){
            onPlayerStateChanged(playerView.getResources().getColor(R.color.xsb_videoBg));
        }
        updateControlVisibility(VIDEO_ERROR);
        if (msgView!=null){
            msgView.setText("视频播放失败");
        }

    }

    /**
     * Despite its name, this switches to the completion overlay with its share buttons.
     */
    private void onVideoReady(){
        if (playerView!=null){
            onPlayerStateChanged(playerView.getResources().getColor(R.color.xsb_videoBg));
        }
        updateControlVisibility(VIDEO_COMPLETE);
    }


    /**
     * Resets the message text, since onPlayError may have replaced it; the state change also stops
     * the player.
     */
    public void showMobileWarning() {
        updateControlVisibility(VIDEO_MOBILE);
       if (msgView!=null){
           msgView.setText(R.string.video_net_warning);
       }
    }



    /**
     * Marks the shared bean with type 1 before sharing. On every result, error or cancel, the
     * system navigation is set again from the current full-screen flag.
     */
    private void shareVideo(final Activity activity, View v, PlatformType platType) {
        ShareBean s = (ShareBean) v.getTag(R.id.shareBean);
        s.type = 1;
        UMengToolsInit.sharePlatformType(activity, platType, s, new UMengShareSimpleListener() {
            @Override
            public void onResult(PlatformType platformType) {
                LogUtils.logCallback("------------onResult---------------->"+isFullScreen);
              StatusBarUtils.bottomUIMenuVisibility(activity,isFullScreen);
            }

            @Override
            public void onError(PlatformType platformType, String error) {
                LogUtils.logCallback("-----------------onError----------->"+isFullScreen);
                StatusBarUtils.bottomUIMenuVisibility(activity,isFullScreen);
            }

            @Override
            public void onCancel(PlatformType platformType) {
                LogUtils.logCallback("----------------onCancel------------>"+isFullScreen);
                StatusBarUtils.bottomUIMenuVisibility(activity,isFullScreen);
            }
        });

    }
    /**
     * The body is empty, so the background colour passed by every caller in this class has no
     * effect here.
     */
    public void onPlayerStateChanged(int backgroundColor){
    }


    /**
     * Returns -1 when the URL has no saved entry, and playVideo skips seeking for any value of 0
     * or less.
     */
    private long  getSavedProgress(String videoUrl) {
        if (progressMap.containsKey(videoUrl) && progressMap.get(videoUrl)!=null)
            return progressMap.get(videoUrl);
        return -1;
    }

    /**
     * Receives every player state change; returning false at STATE_END keeps the completion
     * overlay hidden.
     */
    public interface PlayCompleteListener {
        boolean onPlayStateChange(int state, VideoPlayerView playerView);
    }
}
