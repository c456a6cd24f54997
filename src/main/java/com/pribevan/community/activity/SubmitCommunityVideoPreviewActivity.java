/*
 * Plays one video for preview. The video is either a path passed in intent extras or the video_url
 * of a NewsBean extra, and the user can drag the video away to close it or share it. initView
 * reads the extras, then initVideoPlayerView wires the player callbacks and starts playback, and
 * addListener hooks the share, retry and play buttons to onClickListener. Most player state
 * changes go through switchPlayVisibility, which toggles the overlay, play button, completion,
 * warning and error views together. isShowNewsBeanVideo is set only when a NewsBean arrives, and
 * it turns on three things: the network check before play, the completion panel, and the network
 * receiver registered in onResume and removed in onPause.
 */
package com.pribevan.community.activity;

import android.content.BroadcastReceiver;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.community.presenter.SubmitCommunityVideoPreviewPresenter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.DragCloseHelper;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class SubmitCommunityVideoPreviewActivity extends BaseActivity<SubmitCommunityVideoPreviewPresenter> {
    @BindView(R2.id.video_view)
    public VideoPlayerView video_view;
    @BindView(R2.id.fl_content)
    View fl_content;
    @BindView(R2.id.rtv_msg)
    TextView rtv_msg;
    @BindView(R2.id.rtv_continue)
    View rtv_continue;
    @BindView(R2.id.rtv_error)
    public View rtv_error;
    @BindView(R2.id.civ_play)
    View civ_play;
    @BindView(R2.id.itl_share_weiXin)
    View itl_share_weiXin;
    @BindView(R2.id.itl_share_friend)
    View itl_share_friend;
    @BindView(R2.id.itl_share_QQ)
    View itl_share_QQ;
    @BindView(R2.id.itl_share_qqzone)
    View itl_share_qqzone;
    @BindView(R2.id.itl_share_dingding)
    View itl_share_dingding;
    @BindView(R2.id.itl_share_weiBo)
    View itl_share_weiBo;
    @BindView(R2.id.ll_control)
    View ll_control;
    @BindView(R2.id.ll_extra)
    public View ll_extra;
    @BindView(R2.id.ll_complete)
    public View ll_complete;
    /**
     * The URI handed to video_view.play; a NewsBean replaces it with its video_url.
     */
    String path;
    /**
     * Falls back to path when empty, so the cover image is then loaded from the video URI itself.
     */
    String cover;
    /**
     * True only when a NewsBean extra was received; gates the network warning, the completion
     * panel and the network receiver.
     */
    boolean isShowNewsBeanVideo;


    NewsBean newsBean;
    private DragCloseHelper dragCloseHelper;
    /**
     * Built from the NewsBean in initView and null otherwise, so share clicks do nothing without
     * one.
     */
    UMengToolsInit.ShareBean shareBean;
    /**
     * Assigned in onResume only for NewsBean videos; onPause unregisters it when non-null.
     */
    BroadcastReceiver networkChangeReceiver;

    /**
     * The six share buttons each map to one PlatformType; continue, error and play all go through
     * playStill(true), which also resets the views to the playing state.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.itl_share_weiXin) {
                sharePlatformType(PlatformType.WEIXIN);
            } else if (id == R.id.itl_share_friend) {
                sharePlatformType(PlatformType.WEIXIN_CIRCLE);
            } else if (id == R.id.itl_share_QQ) {
                sharePlatformType(PlatformType.QQ);
            } else if (id == R.id.itl_share_qqzone) {
                sharePlatformType(PlatformType.QZONE);
            } else if (id == R.id.itl_share_dingding) {
                sharePlatformType(PlatformType.DINGDING);
            } else if (id == R.id.itl_share_weiBo) {
                sharePlatformType(PlatformType.SINA);
            } else if (id == R.id.rtv_continue) {
                playStill(true);

            } else if (id == R.id.rtv_error) {

                playStill(true);

            } else if (id == R.id.civ_play) {
                playStill(true);

            }
        }
    };

    @Override
    public void finishAnim() {

    }


    /**
     * Extras are read first because initVideoPlayerView loads cover and picks the network check
     * from isShowNewsBeanVideo, and addListener reads newsBean.
     */
    @Override
    public void initView(SubmitCommunityVideoPreviewPresenter presenter) {
        NewsVideoManager.getInstance().reset();
        path = JumpUtils.getString("COMMUNITY_VIDEO_URI_KEY", getIntent());
        cover = JumpUtils.getString("COMMUNITY_VIDEO_COVER_URI_KEY", getIntent());
        // A title button shows only when its extra equals -1; any other value hides it.
        int showLeft = JumpUtils.getInt("COMMUNITY_VIDEO_URI_SHOW_LEFT_KEY", getIntent());
        ViewUtils.setVisibility(titleView.getLl_left(), showLeft == -1 ? View.VISIBLE : View.GONE);

        int showRight = JumpUtils.getInt("COMMUNITY_VIDEO_URI_SHOW_RIGHT_KEY", getIntent());
        ViewUtils.setVisibility(titleView.getLl_right(), showRight == -1 ? View.VISIBLE : View.GONE);

        newsBean = getIntent().getParcelableExtra("toPreviewVideoActivityNewsBeanKey");
        // A NewsBean overrides the path and cover extras and builds share data from its title,
        // share URL, first picture and summary. It also hides both title buttons whatever the
        // extras said.
        if (newsBean != null) {
            shareBean = new UMengToolsInit.ShareBean(newsBean.list_title, newsBean.share_url,
                    ViewUtils.isEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0), newsBean.summary);
            path = newsBean.video_url;
            cover = ViewUtils.isEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
            isShowNewsBeanVideo = true;
            ViewUtils.setVisibility(titleView.getLl_left(), View.GONE);
            ViewUtils.setVisibility(titleView.getLl_right(), View.GONE);
        }
        // Example: with cover empty and path set, cover becomes path and the cover view is drawn
        // from the video URI.
        if (TextUtils.isEmpty(cover)) {
            cover = path;
        }
        initVideoPlayerView();
        addListener();
        // The helper runs in share-element mode over fl_content and video_view. Starting a drag
        // fades the title and hides the controller, cancelling restores them, and a finished close
        // calls onBackPressed.
        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setShareElementMode(true);
        dragCloseHelper.setDragCloseViews(fl_content, video_view);
        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public boolean intercept() {
                return false;
            }

            @Override
            public void dragging(float alpha) {

            }

            @Override
            public void dragClose(boolean isClose) {
                if (isClose) onBackPressed();
            }

            @Override
            public void dragStart() {
                hideOtherView(true);
            }

            @Override
            public void dragCancel() {
                hideOtherView(false);
            }
        });
    }

    /**
     * The player's own play button is hidden; the activity's civ_play is shown instead when status
     * 1 is set.
     */
    public void initVideoPlayerView() {
        ViewUtils.setVisibility(video_view.getCiv_play(), View.GONE);
        if (video_view.getCiv_cover() != null && !TextUtils.isEmpty(cover)) {
            video_view.getCiv_cover().setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideAppUtils.disPlay(this, cover, video_view.getCiv_cover(), R.color.black);
        }

        // The full-screen button is reused as a close button: its icon is swapped and
        // CLICK_FULL_SCREEN calls onBackPressed.
        video_view.getImg_full().setImageResource(R.mipmap.app_navigation_icon_close_white);
        //为了做视频的返回键
        video_view.setControlClickListener(new VideoPlayerView.OnControlClickListener() {
            @Override
            public boolean onControlClick(ImageView controlView, int clickType) {
                if (clickType == VideoPlayerView.CLICK_FULL_SCREEN) {
                    SubmitCommunityVideoPreviewActivity.this.onBackPressed();
                }
                return false;
            }
        }).setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onFirstFrameRendered(VideoPlayerView videoPlayerView) {
                // The first rendered frame moves to status 0, hiding the overlay.
                switchPlayVisibility(0);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView) {
                // Any playback error moves to status 4, which stops the player and shows rtv_error
                // for a retry.
                switchPlayVisibility(4);
            }


            @Override
            public void onPlayerStateChanged(int playbackState, VideoPlayerView videoPlayerView) {
                switch (playbackState) {
                    case VideoPlayerView.STATE_PLAY:
                        switchPlayVisibility(0);
                        break;
                    case VideoPlayerView.STATE_PAUSE:
                        ViewUtils.setVisibility(ll_complete, View.GONE);//暂停时隐藏播放完成
                        break;
                    case VideoPlayerView.STATE_END:

                        if (isShowNewsBeanVideo) {//只有NewsBean视频显示播放完成 其他直接隐藏
                            switchPlayVisibility(2);
                        } else {
                            // Looked up inside the player's own view tree, and only that view is
                            // hidden for non-NewsBean videos.
                            View ll_complete = videoPlayerView.findViewById(R.id.ll_complete);
                            ViewUtils.setVisibility(ll_complete, View.GONE);
                        }
                        break;
                    default:
                        ViewUtils.setVisibility(videoPlayerView.findViewById(R.id.ll_complete), View.GONE);
                        break;
                }
            }
        }).setOnUpDateProgressListener(new PlayerControlView.UpdateProgressListener() {
            @Override
            public void onProgressUpdate(VideoPlayerView v, long position, long bufferedPosition) {

            }

            @Override
            public void onPositionUpdate(VideoPlayerView v, long position) {

                // Each position update restarts playback if the player reports it is not playing.
                if (v == null) {
                    return;
                }
                if (!v.isPlaying())
                    v.play();
            }
        });

        //仅对NewsBean视频检测网络:未开启wayward模式且非wifi时先提示用户
        if (isShowNewsBeanVideo) {
            // Playback starts at once when wayward_mode is set in SPUtil or the network type is 0
            // or 1. Any other type shows the warning overlay with a continue button instead.
            boolean wayWard = SPUtil.get().getBoolean("wayward_mode");
            int netWorkType = NetworkUtils.getNetworkType(SubmitCommunityVideoPreviewActivity.this);
            if (wayWard || netWorkType == 1 || netWorkType == 0) {
                play();
            } else {
                showWarning();
            }
        } else {
            play();
        }


        // After 400 ms the title buttons fade back in and the controller is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOtherView(false);

            }
        }, 400);
        // The title buttons follow the controller: VISIBLE gives alpha 1, any other visibility
        // gives alpha 0.
        video_view.getPlayerControlView().setVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                SubmitCommunityVideoPreviewActivity.this.titleView.getLl_left().animate().alpha(visibility == View.VISIBLE ? 1 : 0).start();
                SubmitCommunityVideoPreviewActivity.this.titleView.getLl_right().animate().alpha(visibility == View.VISIBLE ? 1 : 0).start();
            }
        });
        //全屏关闭了 这个用不着了
        ViewUtils.setVisibility(video_view.findViewById(R.id.img_overlayFull), View.GONE);
        // 1000 * 60 is 60000, so the limit is given in milliseconds.
        video_view.setMaxDuration(1000 * 60);//限定最长60秒
    }

    /**
     * Only five share buttons get a support check; itl_share_weiBo keeps its layout visibility.
     */
    public void addListener() {
        rtv_error.setOnClickListener(onClickListener);
        itl_share_weiXin.setOnClickListener(onClickListener);
        itl_share_friend.setOnClickListener(onClickListener);
        itl_share_QQ.setOnClickListener(onClickListener);
        itl_share_qqzone.setOnClickListener(onClickListener);
        itl_share_dingding.setOnClickListener(onClickListener);
        itl_share_weiBo.setOnClickListener(onClickListener);
        ViewUtils.setVisibility(itl_share_weiXin, UMengTools.isSupported(this, PlatformType.WEIXIN, null) ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(itl_share_friend, UMengTools.isSupported(this, PlatformType.WEIXIN_CIRCLE, null) ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(itl_share_QQ, UMengTools.isSupported(this, PlatformType.QQ, null) ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(itl_share_qqzone, UMengTools.isSupported(this, PlatformType.QZONE, null) ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(itl_share_dingding, UMengTools.isSupported(this, PlatformType.DINGDING, null) ? View.VISIBLE : View.GONE);
        if (newsBean != null) {
            // For NewsBean videos the warning text is set up front so it is ready when status 5
            // shows rtv_msg.
            rtv_msg.setText(R.string.video_net_warning);
        }
        rtv_continue.setOnClickListener(onClickListener);

        civ_play.setOnClickListener(onClickListener);
    }

    //NewsBean提供url才设置这个 单独播放不需要 网络切换
    public void showWarning() {
        // Nothing is shown once playback has ended, so a late warning does not cover the end
        // state.
        if (video_view != null && !video_view.isPlayingEnd()) {
            switchPlayVisibility(5);
            if (newsBean != null) {
                // Sets the warning text on the rtv_msg found inside the player view.
                TextView rtv_msg = (TextView) (video_view.findViewById(R.id.rtv_msg));
                rtv_msg.setText(R.string.video_net_warning);
            }
        }
    }

    /**
     * Playback of path is posted 100 ms later on video_view rather than started directly; a null
     * video_view skips it.
     */
    public void play() {
        if (video_view != null) {
            video_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    video_view.play(path);
                }
            }, 100);

        }
    }

    /**
     * 根据视频播放状态切换不同信息展示的可见性
     *
     * @param status 0 播放中, 1 显示播放按钮, 2 播放完成, 4 播放失败, 5 网络提示
     */
    private void switchPlayVisibility(int status) {
        if (video_view == null) {
            return;
        }
        // The overlay is hidden for 0 and 1 and shown for 2, 4 and 5. Example: status 5 shows the
        // overlay, makes it clickable, stops playback and hides the controller. It then shows
        // ll_extra, rtv_msg and rtv_continue and hides civ_play, ll_complete and rtv_error.
        FrameLayout overlayFrameLayout = video_view.getOverlayFrameLayout();
        //覆盖层的显示规则
        ViewUtils.setVisibility(overlayFrameLayout,
                (status == 1 || status == 0) ? View.GONE : View.VISIBLE);

        //网络未开启 // 播放错误 单独处理
        if (status == 4
                || status == 5) {
            // A clickable overlay consumes touches so they do not reach the player beneath it
            // while the error or warning is shown.
            video_view.getOverlayFrameLayout().setClickable(true);

            video_view.stop();
            video_view.hideController();
        } else {
            ViewUtils.setVisibility(video_view.getImg_overlayFull(), View.GONE);
            video_view.getOverlayFrameLayout().setClickable(false);
        }

        ViewUtils.setVisibility(civ_play, status == 1 ?
                View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(ll_complete, status == 2 ?
                View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(ll_extra, status == 5 ?
                View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(rtv_msg, status == 5 ?
                View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(rtv_continue, status == 5 ?
                View.VISIBLE : View.GONE);

        ViewUtils.setVisibility(rtv_error, status == 4 ?
                View.VISIBLE : View.GONE);
        if (status == 4) {
            rtv_msg.setText("视频播放失败");
        }
        // setVisibilityAbsolute keeps the controller off for 4 and 5, on top of hideController
        // above.
        if (status == 4 || status == 5) {
            video_view.getPlayerControlView().setVisibilityAbsolute(View.GONE);
        }
    }


    /**
     * Does nothing without a NewsBean; type is set to 1 on the shared bean before every share.
     */
    private void sharePlatformType(PlatformType platformType) {
        if (shareBean == null) return;
        shareBean.type = 1;

        UMengToolsInit.sharePlatformType(this, platformType, shareBean);
    }


    /**
     * A null video_view skips the title fade as well as the controller change.
     */
    public void hideOtherView(boolean hide) {

        if (video_view != null) {
            titleView.getLl_left().animate().alpha(hide ? 0 : 1).start();
            titleView.getLl_right().animate().alpha(hide ? 0 : 1).start();
            if (hide)
                video_view.getPlayerControlView().hide();
            else video_view.getPlayerControlView().show();
        }
    }


    /**
     * The right title button returns RESULT_OK to the caller before going back.
     */
    @Override
    protected void onRightOneClick(View v) {
        SubmitCommunityVideoPreviewActivity.this.setResult(RESULT_OK);
        onBackPressed();//点击关闭 退出
    }

    /**
     * Touches inside ll_control go straight to normal dispatch so the controls stay usable.
     * Everything else is offered to dragCloseHelper first and falls through only if the helper
     * does not consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTouchInView(ll_control, event)) {
            return super.dispatchTouchEvent(event);
        }
        return dragCloseHelper.handleEvent(event) || super.dispatchTouchEvent(event);
    }

    /**
     * A null view counts as a hit, which sends every touch to normal dispatch and skips the drag
     * helper.
     */
    private boolean isTouchInView(View view, MotionEvent event) {
        if (view == null) return true;
        Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * The controller is hidden before the base back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (video_view != null) {
            video_view.getPlayerControlView().hide();
        }
        super.onBackPressed();
    }

    /**
     * The player is released after the base teardown, and only if it was bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (video_view != null) {
            video_view.release();
        }
    }

    /**
     * Resumes with video_view.play(isContinue) and resets the views to status 0 even when
     * video_view is null.
     */
    public void playStill(boolean isContinue) {
        if (video_view != null) {
            video_view.play(isContinue);
        }
        switchPlayVisibility(0);
    }

    /**
     * The receiver comes from the presenter and, for NewsBean videos only, is registered on every
     * resume with NewsVideoManager.createNetworkFilter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isShowNewsBeanVideo) {
            networkChangeReceiver = presenter.getNetChangeReceiver();
            registerReceiver(networkChangeReceiver, NewsVideoManager.createNetworkFilter());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from unregisterReceiver is caught and ignored; the field keeps its
        // reference until the next onResume replaces it.
        try {
            if (networkChangeReceiver != null) unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
        }
    }


}
