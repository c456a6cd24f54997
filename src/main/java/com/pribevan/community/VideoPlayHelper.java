/*
 * Drives playback for a vertical pager of community videos by moving one shared VideoPlayerView
 * between pages. Each page view is found by a tag equal to its adapter position. The player stores
 * the position it serves under R.id.VideoViewPos, and the video info callbacks compare that value
 * with the pager's current item before acting. attachVideo must run before the player is used:
 * playVideo, toggleVideo and showNetWarning call it themselves when the player is null.
 * releaseVideo drops the player so that the next attach inflates a fresh one.
 */
package com.pribevan.community;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.community.adapter.VerticalViewPagerAdapter;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoSimplePlayerView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.selrovel.glide.GlideApp;

public class VideoPlayHelper {

    /**
     * Shared helper created on the first getInstance call and returned again by every later call.
     */
    private volatile static VideoPlayHelper instance;

    public static VideoPlayHelper getInstance(){
        if(instance == null){
            instance = new VideoPlayHelper();
        }
        return instance;
    }

    /**
     * Moves the shared player into the fl_videoContent of the page tagged with position, inflating
     * the player only if none exists, and resets it to show that page's cover. Does nothing when
     * the adapter is null, its data is empty or the page is not in the pager's view tree.
     */
    public void attachVideo(VerticalViewPagerAdapter adapter, final int position, final boolean isActivity) {
        if (adapter == null || ViewUtils.isEmpty(adapter.data)){
            return;
        }

        View view = adapter.fragment.vvp_video.findViewWithTag(position);
        if (view==null){
            return;
        }
        FrameLayout fl_videoContent = (FrameLayout) view.findViewById(R.id.fl_videoContent);
        //1. 获取一个视频播放控件组件
        if (player== null){
            // Inflated with attachToRoot false, so the layout params come from the container but
            // the view is only added at the end, after any old parent is cleared.
            player = (VideoPlayerView) LayoutInflater.from(adapter.fragment.getActivity()).inflate(R.layout.news_layout_video, fl_videoContent, false);
        }
            // Sets looping, hidden controls and a thin bottom progress bar; these settings are
            // reapplied on every attach, including to a reused player.
            player.setNeverShowControl(true);
            player.setLoop(true);
            player.getPlayerControlView().setBottomProgressEnable(true);
            player.isDetachedFromWindow(false);

            // 修改播放器的底部进度条的大小和位置
        ViewGroup.MarginLayoutParams value = (ViewGroup.MarginLayoutParams) player.getExo_bottom_progress().getLayoutParams();
        // In a standalone activity the bar sits on the bottom edge; otherwise it is lifted by the
        // content's bottom padding plus 10 pixels, so a 48px padding gives a 58px margin.
        value.bottomMargin =        isActivity ? 0 : (int) adapter.fragment.getResources().getDimension(R.dimen.main_content_paddingBottom)+10;
        value.height =             (int) (isActivity?adapter.fragment.getResources().getDimension(R.dimen.news_commnuityVideo_ActivityBottomProgressHeight):adapter.fragment.getResources().getDimension(R.dimen.news_commnuityVideo_BottomProgressHeight));
        player.getExo_bottom_progress().setLayoutParams(value);
        // The built-in buffering indicator is hidden, and buffering is shown instead through the
        // page's lineProgress view by the listener set below.
        player.getBufferingView().setAlpha(0);
            // Scrub start, move and stop map to updateTimeOverlay states 0, 1 and 2; when a scrub
            // ends, playback resumes if it was paused.
            player.setOnTimeBarUpdateProgressListener(new PlayerControlView.TimeBarUpdateListener() {
                @Override
                public void onScrubStart(VideoPlayerView playerView, long position) {
                    updateTimeOverlay(adapter, playerView, 0);

                }

                @Override
                public void onScrubMove(VideoPlayerView playerView, long position) {
                    updateTimeOverlay(adapter, playerView, 1);
                }

                @Override
                public void onScrubStop(VideoPlayerView playerView, long position, boolean canceled) {
                    updateTimeOverlay(adapter, playerView, 2);
                    if (!playerView.isPlaying()){
                        playerView.play();
                    }
                }
            });
        player.setOnTimeBarUpdateProgressListener(new PlayerControlView.TimeBarUpdateListener() {
            @Override
            public void onScrubStart(VideoPlayerView playerView, long position) {
                    updateTimeOverlay(adapter, playerView, 0);

            }

            @Override
            public void onScrubMove(VideoPlayerView playerView, long position) {
                updateTimeOverlay(adapter, playerView, 1);
            }

            @Override
            public void onScrubStop(VideoPlayerView playerView, long position, boolean canceled) {
                updateTimeOverlay(adapter, playerView, 2);
                if (!playerView.isPlaying()){
                    playerView.play();
                }
            }
        });
        player.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onFirstFrameRendered(VideoPlayerView mp) {
                // The player may have moved to another page since loading began, so the overlay is
                // hidden only if its tagged position is still the current item.
                int pos = (int)mp.getTag(R.id.VideoViewPos);
                if (pos == adapter.fragment.vvp_video.getCurrentItem()){
                    hideOverlay(adapter,pos);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error, VideoPlayerView playerView) {
                // Errors are ignored while the player is still playing. For the visible page the
                // adapter shows its error layout; for any other page the player is released
                // instead.
                if (playerView.isPlaying()){
                    return;
                }
                final int pos = (int)playerView.getTag(R.id.VideoViewPos);
                LogUtils.d("--------onPlayerError----------->"+pos+"--->"+adapter.fragment.vvp_video.getCurrentItem());
                if (pos == adapter.fragment.vvp_video.getCurrentItem()){
                    adapter.onPlayerErrorLayout(playerView);
                }else {
                    releasePlayer(playerView);
                }
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(error);
            }

            @Override
            public void onPlayerStateChanged(int playerState, VideoPlayerView playerView) {
                 LogUtils.d("--------onPlayStateChange----------->"+playerState);
                // When playback starts on the current page, it is paused again if the fragment is
                // paused, so video does not run behind a paused screen; otherwise the cover
                // overlay is removed. If playback starts for a page that is no longer current, the
                // player is released.
                if (playerState == VideoPlayerView.STATE_PLAY){
                    final int pos = (int)playerView.getTag(R.id.VideoViewPos);
                    if (pos == adapter.fragment.vvp_video.getCurrentItem()){
                        if (adapter.fragment.isOnPause) {
                            playerView.pause();
                        }else {
                            hideOverlay(adapter,pos);
                        }
                    }else {
                       releasePlayer(playerView);
                    }
                }
            }
        });
        player.setOnBufferingViewVisibilityListener(new VideoSimplePlayerView.BufferingVisibilityListener() {
            @Override
            public void onBufferingVisibilityChanged(VideoSimplePlayerView playerView, boolean isVisibility) {
                // Uses the pager's current item, not the player's tagged page, to toggle that
                // page's lineProgress bar.
                View itemView = adapter.fragment.vvp_video.findViewWithTag(adapter.fragment.vvp_video.getCurrentItem());
                View lineProgress = itemView.findViewById(R.id.lineProgress);
                ViewUtils.setVisibility(lineProgress, isVisibility?View.VISIBLE:View.GONE);
            }
        });
            // Shows the cover and hides the play icon. Glide loads the cover of the item at
            // position and caches the original source data on disk.
            player.setOnRenderedFirstFrame(false);
            NewsCommonUtils.setVisibility(player.getCiv_cover(),View.VISIBLE);
            NewsCommonUtils.setVisibility(player.getCiv_play(),View.GONE);
            GlideApp.with(adapter.fragment).load(adapter.getData().get(position).cover)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .into(player.getCiv_cover());
            // A view can have only one parent, and addView throws if the player is still inside
            // the previous page's container, so the player is released and detached first.
            if(player.getParent()!= null){
                ViewGroup parent = (ViewGroup) player.getParent();
                releasePlayer(player);
                parent.removeView(player);
            }
            // Retagged here so the callbacks above compare the new position with the current item.
            player.setTag(R.id.VideoViewPos,position);
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl_videoContent.addView(player,layoutParams1);

    }
    /**
     * The single player moved between pages; it is null before the first attach and after
     * releaseVideo.
     */
    private VideoPlayerView player;



    /**
     * Refreshes the time label on the player's page and fades the surrounding UI. State 0 hides
     * the text block and action row and shows the time. State 1 only updates the text. State 2
     * restores the text block and row and hides the time. The position label's text and the
     * duration label's text fill the format string's two slots in that order, and the result is
     * parsed as HTML.
     */
    private void updateTimeOverlay(VerticalViewPagerAdapter adapter, VideoPlayerView playerView, int state){
        int position = ((int)playerView.getTag(R.id.VideoViewPos));
        View itemView = adapter.fragment.vvp_video.findViewWithTag(position);
        View ll_videoTextContainer = itemView.findViewById(R.id.ll_videoTextContent);
        View ll_zanPingLunShare = itemView.findViewById(R.id.ll_zanPingLunShare);
        RoundTextView tv_Time = (RoundTextView) itemView.findViewById(R.id.tv_Time);
        String content = playerView.getPositionView().getText().toString();
        String time = playerView.getDurationView().getText().toString();
        String formatString = adapter.fragment.getString(R.string.news_commnuityVideo_MoveTime);
        String formatContent = String.format(formatString,content, time);
        tv_Time.setText(Html.fromHtml(formatContent));
        if(state == 0){
            if (ll_videoTextContainer.getAlpha() >0){
                ll_videoTextContainer.animate().alpha(0).start();
            }
            if (ll_zanPingLunShare.getAlpha()>0) {
                ll_zanPingLunShare.animate().alpha(0).start();
            }
            if (tv_Time.getAlpha() == 0){
                tv_Time.animate().alpha(1).start();
            }
        }else if (state == 2){
            ll_videoTextContainer.animate().alpha(1).start();
            ll_zanPingLunShare.animate().alpha(1).start();
            tv_Time.animate().alpha(0).start();
        }
    }


    //播放视频
    public void playVideo(VerticalViewPagerAdapter adapter, final int posNew, boolean playWithoutNet) {
        // posNew must be a valid index into adapter.data. The player gets the URL and the new tag
        // even if the page view is not found; the page lookup only controls the UI changes and the
        // actual start.
        if (adapter == null || ViewUtils.isEmpty(adapter.data)){
            return;
        }
        if (player == null){
            attachVideo(adapter,posNew,adapter.fragment.isSingleActivity());
        }
        String url = adapter.data.get(posNew).video_url;
        //6.视频播放控制
        if (player == null) return;
        player.setPath(url);
        player.setTag(R.id.VideoViewPos,posNew);
        View itemView = adapter.fragment.vvp_video.findViewWithTag(posNew);
        if (itemView == null) return;
        ImageView img_play = (ImageView) itemView.findViewById(R.id.img_play);
        LinearLayout ll_videoExtra = (LinearLayout) itemView.findViewById(R.id.ll_videoExtra);
        TextView rtv_message = (TextView) itemView.findViewById(R.id.rtv_message);
        TextView rtv_messageTitle = (TextView) itemView.findViewById(R.id.rtv_messageTitle);
        TextView rtv_VideoContinue = (TextView) itemView.findViewById(R.id.rtv_VideoContinue);
        // An empty or null URL shows the adapter's error layout instead of attempting playback.
        if (TextUtils.isEmpty(url)){ //无视频地址
            adapter.onPlayerErrorLayout(player);
        } else {
            ll_videoExtra.animate().alpha(0).start();
            img_play.animate().alpha(0).start();
            // The network check runs only when neither the caller nor the fragment's
            // isContinuePlayWidthNet flag allows playing. For types 2 and 3 from
            // NetworkUtils.getNetworkType, the warning overlay with its continue button is shown
            // and the player is stopped instead of started.
            if (!playWithoutNet && !adapter.fragment.isContinuePlayWidthNet) {
                int netType = NetworkUtils.getNetworkType(adapter.fragment.getActivity());
                if (netType == 3 || netType == 2) {
                    img_play.animate().alpha(0).start();
                    ll_videoExtra.animate().alpha(1).start();
                    CommunityVideoBean communityVideoBean = adapter.data.get(posNew);
                    rtv_VideoContinue.setText(R.string.news_video_play_continue);
                    rtv_messageTitle.setText("");
                    ViewUtils.setVisibility(rtv_message, View.VISIBLE);
                    rtv_message.setText(R.string.video_net_warning);
                    player.stop();
                    return;
                }
            }
            player.play(url);
        }


    }


    //暂停或继续播放
    public void toggleVideo(VerticalViewPagerAdapter adapter,boolean isPlaying , int position) {
        // isPlaying is the state before the toggle: true pauses the player and shows the play
        // icon, false resumes it and hides the icon.
        if (adapter == null || ViewUtils.isEmpty(adapter.data)){
            return;
        }
        View video = adapter.fragment.vvp_video.findViewWithTag(position);
        if(video==null){
            return;
        }
        if (player == null){
            attachVideo(adapter, position, adapter.fragment.isSingleActivity());
        }
        View img_play = video.findViewById(R.id.img_play);
        View ll_videoExtra = video.findViewById(R.id.ll_videoExtra);
        // While the network warning overlay is visible, a tap only hides the play icon, so
        // playback cannot start past the warning.
        if (ll_videoExtra.getAlpha()>0){
            img_play.animate().alpha(0).start();
            return;
        }
        //6.视频播放控制
        if(isPlaying){
            img_play.animate().alpha(1).start();
            player.pause();
        }else {
            img_play.animate().alpha(0).start();
            player.play();
        }
    }


    //继续播放或显示网络提示
    public void showNetWarning(VerticalViewPagerAdapter adapter,int posNew , final boolean canPlay) {
        // Ends the network warning flow for posNew. With canPlay, the warning and play icon fade
        // out and the player resumes. Otherwise the warning is shown and the player stops. Unlike
        // playVideo, this method never sets a new path.
        if (adapter == null || ViewUtils.isEmpty(adapter.data)){
            return;
        }
        if (player == null){
            attachVideo(adapter,posNew,adapter.fragment.isSingleActivity());
        }
        View itemView = adapter.fragment.vvp_video.findViewWithTag(posNew);
        if (itemView == null || player == null) return;
        View img_play = itemView.findViewById(R.id.img_play);
        View ll_videoExtra = itemView.findViewById(R.id.ll_videoExtra);
        if (canPlay){
            if (img_play!=null) {
                    img_play.animate().alpha(0).start();
            }
            if (ll_videoExtra!=null) {
                ll_videoExtra.animate().alpha(0).start();
            }
            player.play();
        }else {
            TextView rtv_message = (TextView) itemView.findViewById(R.id.rtv_message);
            TextView rtv_messageTitle = (TextView) itemView.findViewById(R.id.rtv_messageTitle);
            TextView rtv_VideoContinue = (TextView) itemView.findViewById(R.id.rtv_VideoContinue);
            if (img_play!=null) {
                img_play.animate().alpha(0).start();
            }
            if (ll_videoExtra!=null) {
                ll_videoExtra.animate().alpha(1).start();
            }
            rtv_VideoContinue.setText(R.string.news_video_play_continue);
            rtv_messageTitle.setText("");
            ViewUtils.setVisibility(rtv_message, View.VISIBLE);
            rtv_message.setText(R.string.video_net_warning);
            player.stop();
        }
    }

    /**
     * Removes the thumbnail and fades out the play icon and warning. The callbacks here call it
     * only after the position has matched the current item.
     */
    public void hideOverlay(VerticalViewPagerAdapter adapter, final int position) {
        View view = adapter.fragment.vvp_video.findViewWithTag(position);
        ViewUtils.setVisibility(view.findViewById(R.id.img_thumb), View.GONE);
        view.findViewById(R.id.img_play).animate().alpha(0).start();
        view.findViewById(R.id.ll_videoExtra).animate().alpha(0).start();
    }

    /***
     * 滑动停止播放
     */
    public void stopVideo(VerticalViewPagerAdapter adapter, final int position,boolean isShowThumb) {
        // Shows the page's thumbnail and stops the shared player but keeps it attached for reuse.
        // Does nothing when the page view is absent.
        View view = adapter.fragment.vvp_video.findViewWithTag(position);
        if (view == null){
            return;
        }
        ViewUtils.setVisibility(view.findViewById(R.id.img_thumb), View.VISIBLE);
        if (player != null)
            VideoPlayHelper.getInstance().player.stop();

    }

    /***
     * 显示加载进度条
     */
    public void showProgressBar(VerticalViewPagerAdapter adapter) {
        View v = adapter.fragment.vvp_video.findViewWithTag(adapter.fragment.vvp_video.getCurrentItem());
        if (v==null){
            return;
        }
        ViewUtils.setVisibility(v.findViewById(R.id.lineProgress), View.VISIBLE);
    }

    /***
     * 移除并释放播放器
     */
    public void releaseVideo(VerticalViewPagerAdapter adapter, final int position,boolean isShowThumb){
        // With no data there are no pages to clean up, so the player is only released and dropped.
        if(player != null && ViewUtils.isEmpty(adapter.data)){
            releasePlayer(player);
            player = null;
            return;
        }
        if(player == null)  return;
        if (ViewUtils.isEmpty(adapter.data)){
            return;
        }
        // If the page is not found, the method returns with the player neither released nor
        // cleared.
        View view = adapter.fragment.vvp_video.findViewWithTag(position);
        if (view == null){
            return;
        }
        // Restores the page's idle look, then detaches, releases and clears the player, so the
        // next attachVideo inflates a new one.
        ViewUtils.setVisibility(view.findViewById(R.id.img_thumb), View.VISIBLE);
        view.findViewById(R.id.img_play).animate().alpha(0).start();
        view.findViewById(R.id.ll_videoExtra).animate().alpha(0).start();
        FrameLayout fl_videoContent = (FrameLayout) view.findViewById(R.id.fl_videoContent);
        fl_videoContent.removeView(player);
        releasePlayer(player);
        player = null;
    }



    /**
     * Clears the path before releasing. Accepts any player view, including ones passed to the
     * callbacks, and ignores null.
     */
    public void releasePlayer(VideoPlayerView playerView){
        if (playerView == null){
            return;
        }
        playerView.setPath(null);
        playerView.release();
    }
    

}
