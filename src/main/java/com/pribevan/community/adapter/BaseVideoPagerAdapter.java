/*
 * Plays community videos in a pager so that only the settled page plays. The page-change listener
 * records the scroll state. Each time scrolling goes idle, a runnable posted 100 ms later releases
 * the previously played page and shows its cover again. It then starts the newly current page, or
 * stops it behind a prompt when the network type is 2 or 3 and continue has not been tapped. Pages
 * are looked up by the position tag set in initViewData. The host must pair onResume with onPause,
 * since they register and unregister a receiver that applies the same network rule when
 * connectivity broadcasts arrive.
 */
package com.pribevan.community.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.api.ApiRequestFactory;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.utils.ZanAnimator;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

public class BaseVideoPagerAdapter extends BasePagerAdapter<CommunityVideoBean> {
    //是否是单页面模式
    private boolean isSingleActivity;
    private Context context;
    /**
     * Position whose player the idle runnable last handled; -1 until the first run, so nothing is
     * released then. The detach listener also releases it.
     */
    private int beforePos = -1;
    private MultipleViewPager viewPager;
    //标记是否已经因为是流量播放而点击继续了,这样用于切换视频,切换后,又滑到该页面的情况
    private boolean isContinuePlayWidthNet;
    /**
     * Last state passed to onPageScrollStateChanged. The delayed runnable acts only if this is
     * still idle when it fires.
     */
    private int scrollState;
    /**
     * Kept as a field so the constructor can call it directly to schedule the first playback.
     */
    public ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener;

    /**
     * May be called after construction; onPageSelected skips the refresh toggle while this is
     * still null.
     */
    public void setSrl_layout(SwipeRefreshLayout srl_layout) {
        this.srl_layout = srl_layout;
    }

    //下拉刷新层
    private SwipeRefreshLayout srl_layout;

    /**
     * The pager supplies the context and is the one place pages are looked up, so it must not be
     * null. The flash listener is handed to the pager and also used here for load-more.
     */
    public BaseVideoPagerAdapter(MultipleViewPager viewPager, List<CommunityVideoBean> newsList, int layoutId, MultipleViewPager.OnViewPagerFlashListener onViewPagerFlashListener) {
        super(newsList, layoutId);
        context = viewPager.getContext();
        this.viewPager = viewPager;
        // The handler binds to the constructing thread's looper, so the adapter must be built on a
        // thread with one, and the runnable runs there.
        Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Requiring a changed position means repeated idle events on the same page do not
                // restart its player.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE && beforePos != viewPager.getCurrentItem()) {
                    if (beforePos != -1) {
                        // Null when the old page has already been destroyed, in which case there
                        // is nothing to release.
                        VideoPlayerView videoPlayerView = getCurrentVideoView(beforePos);
                        if (videoPlayerView != null) {
                            videoPlayerView.release();
                            // Clearing the first-frame flag and showing the cover lets the page
                            // display its still image until a new first frame renders.
                            videoPlayerView.setOnRenderedFirstFrame(false);
                            ViewUtils.setVisibility(videoPlayerView.getCiv_cover(), View.VISIBLE);
                        }
                    }

                    // Updated before the network check, so a page stopped behind the prompt still
                    // counts as handled and is not processed again on the next idle event.
                    beforePos = viewPager.getCurrentItem();
                    VideoPlayerView videoPlayerView = getCurrentVideoView(beforePos);
                    if (videoPlayerView != null) {
                        //流量网络下且未点击继续时提示,否则直接播放
                        if (!isContinuePlayWidthNet && (NetworkUtils.getNetworkType(context) == 2 || NetworkUtils.getNetworkType(context) == 3)) {
                            // Example: on a type 2 network, settling on page 4 after page 3
                            // releases page 3, then state 5 stops page 4 and shows the warning
                            // text and continue button.
                            switchPlayVisibility(videoPlayerView, 5, getData().get(beforePos));
                        } else {
                            videoPlayerView.play();
                        }
                    }
                }
            }
        };
        simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Removing before posting collapses a burst of idle events into one run, 100
                    // ms after the last one.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 100);
                }
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                if (srl_layout != null) {
                    // The swipe-refresh layer is enabled only while page 0 is selected.
                    srl_layout.setEnabled(position == 0);
                }
                // Example: with 10 items, positions 7, 8 and 9 all exceed 6, so load-more can be
                // requested several times before new data arrives.
                if (position > getCount() - 4) {
                    //上拉+刷新
                    onViewPagerFlashListener.onLoadMore();
                }
            }
        };
        viewPager.addOnPageChangeListener(simpleOnPageChangeListener);
        // Created here but registered only in onResume.
        receiver = new NetworkChangeReceiver();
        viewPager.setOnViewPagerFlashListener(onViewPagerFlashListener);
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // When the pager leaves the window, both the current page and the last handled
                // page are released; they are often the same player.
                VideoPlayerView videoPlayerView = getCurrentVideoView(viewPager.getCurrentItem());
                if (videoPlayerView != null) {
                    videoPlayerView.release();
                }
                VideoPlayerView videoPlayerView1 = getCurrentVideoView(beforePos);
                if (videoPlayerView1 != null) {
                    videoPlayerView1.release();
                }
            }
        });

        // Calling the idle callback directly schedules the first run, so the initial page starts
        // 100 ms after construction without any scroll.
        simpleOnPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    }

    /**
     * One shared instance handles every clickable view of every page, dispatching on view id. Item
     * data comes from the bean tag set in initViewData, while player actions always target the
     * current page.
     */
    public class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            int viewID = v.getId();
            LogUtils.logCallback("-------------onClick-------->");
            if (viewID == R.id.rtv_error) {
                VideoPlayerView videoPlayerView1 = getCurrentVideoView(viewPager.getCurrentItem());
                // No null check: this assumes the current page exists when its own error view is
                // tapped.
                videoPlayerView1.play();
            } else if (viewID == R.id.video_civ_cover || viewID == R.id.view_click) {
                VideoPlayerView videoPlayerView = getCurrentVideoView(viewPager.getCurrentItem());
                ImageView img_play = (ImageView) videoPlayerView.findViewById(R.id.civ_play);
                // Tapping the cover or the click overlay toggles play and pause, and fades the
                // play icon in while paused.
                if (videoPlayerView.isPlaying()) {
                    img_play.animate().alpha(1).start();
                    videoPlayerView.pause();
                } else {
                    img_play.animate().alpha(0).start();
                    videoPlayerView.play();
                }
            } else if (viewID == R.id.itl_pingLun) {
                CommunityVideoBean commentContent = (CommunityVideoBean) v.getTag(R.id.CommunityVideoBean);
                Bundle bundle = new Bundle();
                // The comment screen receives the bean, its id, its comment count and type 1.
                bundle.putParcelable("communityVideoBean", commentContent);
                bundle.putString("id", commentContent.id);
                bundle.putLong("INT_KEY", commentContent.comment_count);
                bundle.putInt("TYPE_KEY", 1);
                JumpUtils.activityJump(v.getContext(), R.string.NewsDetailCommentActivity, bundle);
            } else if (viewID == R.id.itl_share) {
                CommunityVideoBean commentContent = (CommunityVideoBean) v.getTag(R.id.CommunityVideoBean);
                //没有进行分享数量的接口关联
                ShareUtils.showShareDialog((Activity) v.getContext(), new UMengToolsInit.ShareBean(commentContent.thread_title, commentContent.share_url, commentContent.pic, null), null);
            } else if (viewID == R.id.itl_zan) {
                CommunityVideoBean commentContent = (CommunityVideoBean) v.getTag(R.id.CommunityVideoBean);
                // The like is applied locally before the request is sent. Example: like_count 9
                // becomes 10 and the label shows formatCount(10). A second tap only shows a toast.
                if (!commentContent.is_like) {
                    ImgTextLayout tv = (ImgTextLayout) v;
                    tv.setChoose(true);
                    ZanAnimator.create(tv.getCiv_img()).start();
                    // Same object as commentContent, since v and tv are the same view.
                    CommunityVideoBean communityVideoBean = (CommunityVideoBean) tv.getTag(R.id.CommunityVideoBean);
                    communityVideoBean.like_count += 1;
                    communityVideoBean.is_like = true;
                    tv.setText(ViewUtils.formatCount(communityVideoBean.like_count));
                    CreateTaskFactory.createTask(this, tv, ApiRequestFactory.getInstance().communityZan(new CommunityZanRequest(communityVideoBean.id, 1)), 0);
                } else {
                    ToastUtils.showToast(v.getContext(), "\u4f60\u5df2\u7ecf\u70b9\u8fc7\u8d5e\u4e86");
                }
            } else if (viewID == R.id.rtv_continue) {
                // After this tap, page switches and network broadcasts play directly instead of
                // showing the prompt.
                isContinuePlayWidthNet = true;
                VideoPlayerView videoPlayerView = getCurrentVideoView(viewPager.getCurrentItem());
                videoPlayerView.play();
            }
        }
    }

    private MyClickListener clickListener = new MyClickListener();
    private NetworkChangeReceiver receiver;

    /**
     * skipNext is reset before registering, so the first broadcast after each registration is
     * ignored. Passing openSysSetting as true registers the receiver but leaves the player paused.
     */
    public void onResume(Activity activity, boolean openSysSetting) {
        activity.registerReceiver(receiver.setSkipNext(true), CommunityVideoFragmentPresenter.getIntentFilter());
        VideoPlayerView videoPlayerView = getCurrentVideoView(viewPager.getCurrentItem());
        if (videoPlayerView != null) {
            if (!openSysSetting) {
                videoPlayerView.play();
            }
        }
    }

    /**
     * Pauses the current page, then unregisters the receiver that onResume registered.
     */
    public void onPause(Activity activity) {
        VideoPlayerView videoPlayerView = getCurrentVideoView(viewPager.getCurrentItem());
        if (videoPlayerView != null) {
            videoPlayerView.pause();
        }
        unregisterReceiver(activity);
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        //跳过注册后收到的第一次广播
        boolean skipNext = true;

        public NetworkChangeReceiver setSkipNext(boolean skipNext) {
            this.skipNext = skipNext;
            return this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Consumes exactly one broadcast after each registration.
            if (skipNext) {
                skipNext = false;
                return;
            }
            VideoPlayerView videoPlayerView = getCurrentVideoView(viewPager.getCurrentItem());
            // Nothing to do with an empty list or when the current page is not instantiated.
            if (getCount() == 0 || videoPlayerView == null) {
                return;
            }
            int type = NetworkUtils.getNetworkType(context);
            // Type 1 resumes play unconditionally, even on a page the user paused; types other
            // than 1, 2 and 3 are ignored.
            if (type == 1) {
                VideoPlayerView videoPlayerView1 = getCurrentVideoView(viewPager.getCurrentItem());
                videoPlayerView1.play();
            } else if (type == 2 || type == 3) {
                if (!isContinuePlayWidthNet) {
                    switchPlayVisibility(videoPlayerView, 5, getData().get(viewPager.getCurrentItem()));
                } else {
                    videoPlayerView.play();
                }
            }

        }
    }

    public int getScrollState() {
        return scrollState;
    }

    private void unregisterReceiver(Activity activity) {
        // Android throws if the receiver is not registered; swallowing it makes onPause without a
        // prior onResume, or a repeated onPause, harmless.
        try {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Read by initViewData, so it only affects pages bound after the call.
     */
    public void isSingleActivity(boolean singleActivity) {
        isSingleActivity = singleActivity;
    }

    @Override
    public void initViewData(View view, CommunityVideoBean bean, final int position) {
        view.setTag(position);
        //设置视频播放器的信息
        View v = view.findViewById(R.id.view_click);
        v.setOnClickListener(clickListener);
        VideoPlayerView video_view = (VideoPlayerView) view.findViewById(R.id.video_player);
        //隐藏全屏按钮
        video_view.findViewById(R.id.img_overlayFull).setVisibility(View.GONE);
        GlideAppUtils.disPlay(context, bean.cover, video_view.getCiv_cover(), R.color.black);
        video_view.getCiv_cover().setOnClickListener(clickListener);
        video_view.getCiv_cover().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Zero height on the control bar plus never-show-control leaves only the bottom progress
        // bar visible.
        video_view.getPlayerControlView().getLl_control().getLayoutParams().height = 0;
        video_view.getPlayerControlView().getLl_control().requestLayout();
        video_view.setNeverShowControl(true);
        ViewUtils.setVisibility(video_view.getImg_full(), View.GONE);
        video_view.getCiv_play().animate().alpha(0f)
                .start();
        //设置底部进度条功能
        video_view.getPlayerControlView().setBottomProgressEnable(true);
        // Prepares the URL without starting; the idle runnable, a click, onResume or the receiver
        // starts playback.
        video_view.initializePlayerNoPlay(bean.video_url);
        video_view.setKeepScreenOn(true);
        video_view.setLoop(true);
        ViewUtils.setVisibility(video_view.getOverlayFrameLayout(), View.VISIBLE);

        // Both listeners are shared by all pages and receive the player as an argument.
        video_view.setVideoInfoListener(videoInfoListener).setOnTimeBarUpdateProgressListener(timeBarUpdateListener);
        //修改高度,使其有效果
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) video_view.getExo_bottom_progress().getLayoutParams();
        //设置其边距
        param.bottomMargin = isSingleActivity ? 0 : (int) context.getResources().getDimension(R.dimen.main_content_paddingBottom);
        param.height = (int) (isSingleActivity ? context.getResources().getDimension(R.dimen.news_commnuityVideo_ActivityBottomProgressHeight) : context.getResources().getDimension(R.dimen.news_commnuityVideo_BottomProgressHeight));
        video_view.getExo_bottom_progress().setLayoutParams(param);
        //用户头像
        ImageView portraitCiv = (ImageView) view.findViewById(R.id.civ_header);
        GlideAppUtils.disCirclePlay(bean.portrait, portraitCiv);
        //更新封面图url
        bean.pic = bean.cover;
        // setText reads data at this position rather than the bean argument; they match when
        // position indexes the bound item.
        setText(view, position);
        //处理单页面逻辑:设置padding,减少行数
        LinearLayout ll_videoTextContent = (LinearLayout) view.findViewById(R.id.ll_videoTextContent);
        if (isSingleActivity) {
            int padding = (int) ll_videoTextContent.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textPadding);
            ll_videoTextContent.setPadding(padding, 0, padding,
                    (int) ll_videoTextContent.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textContentPaddingBottom));
            TextView rtv_content = (TextView) view.findViewById(R.id.rtv_content);
            rtv_content.setMaxLines(5);
        }
        //点赞设置图片,文字
        ImgTextLayout itl_zan = (ImgTextLayout) view.findViewById(R.id.itl_zan);
        itl_zan.setTag(R.id.CommunityVideoBean, bean);
        itl_zan.setOnClickListener(clickListener);
        itl_zan.setChoose(bean.is_like);
        // A zero count shows a fixed label instead of a number; like_option 0 hides the like
        // control.
        itl_zan.setText(bean.like_count == 0 ? "\u70b9\u8d5e" : ViewUtils.formatCount(bean.like_count));
        ViewUtils.setVisibility(itl_zan, bean.like_option == 0 ? View.GONE : View.VISIBLE);

        //评论
        ImgTextLayout itl_pingLun = (ImgTextLayout) view.findViewById(R.id.itl_pingLun);
        itl_pingLun.setTag(R.id.CommunityVideoBean, bean);
        itl_pingLun.setText(bean.comment_count == 0 ? "\u8bc4\u8bba" : ViewUtils.formatCount(bean.comment_count));
        itl_pingLun.setOnClickListener(clickListener);
        ViewUtils.setVisibility(itl_pingLun, bean.comment_option == 0 ? View.GONE : View.VISIBLE);

        //分享
        ImgTextLayout itl_share = (ImgTextLayout) view.findViewById(R.id.itl_share);
        itl_share.setOnClickListener(clickListener);
        itl_share.setTag(R.id.CommunityVideoBean, bean);
    }

    private void setText(View view, int position) {
        // Without a title, the title view is hidden and the content uses the title text size;
        // otherwise the content uses the smaller content size.
        CommunityVideoBean banner = data.get(position);
        TextView rtv_name = (TextView) view.findViewById(R.id.rtv_name);
        //时间设置,距离地点设置
        TextView rtv_timeAndLocal = (TextView) view.findViewById(R.id.rtv_timeAndLocal);
        rtv_name.setText(banner.account_name);
        // Time and location are joined with two spaces.
        rtv_timeAndLocal.setText(String.format("%s  %s", NewsCommonUtils.displayTimeByMS(banner.created_at), banner.location_name));
        TextView rtv_title = (TextView) view.findViewById(R.id.rtv_title);
        TextView rtv_content = (TextView) view.findViewById(R.id.rtv_content);
        rtv_content.setText(banner.thread_content);
        if (TextUtils.isEmpty(banner.thread_title)) {
            ViewUtils.setVisibility(rtv_title, View.GONE);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtv_content.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textTitleSize));
        } else {
            ViewUtils.setVisibility(rtv_title, View.VISIBLE).setText(banner.thread_title);
            rtv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtv_content.getContext().getResources().getDimension(R.dimen.news_commnuityVideo_textContentSize));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebind every page on
        // notifyDataSetChanged, so tags and listeners are reapplied.
        return POSITION_NONE;
    }

    /**
     * Error and state overlays use the bean at the current item, not necessarily the page whose
     * player raised the event.
     */
    private VideoPlayerView.VideoInfoListener videoInfoListener = new VideoPlayerView.VideoInfoListener() {
        @Override
        public void onFirstFrameRendered(VideoPlayerView videoPlayerView1) {
            videoPlayerView1.getCiv_play().animate().alpha(0).start();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error, VideoPlayerView videoPlayerView1) {
            // State 4 stops the player and shows the error view and failure text.
            switchPlayVisibility(videoPlayerView1, 4, getData().get(viewPager.getCurrentItem()));
        }

        @Override
        public void onPlayerStateChanged(int state, VideoPlayerView videoPlayerView1) {
            if (state == VideoPlayerView.STATE_END) {
                // End of playback maps to state 2, which shows the completion layout; STATE_PLAY
                // maps to state 0, which hides every overlay and the play icon.
                switchPlayVisibility(videoPlayerView1, 2, getData().get(viewPager.getCurrentItem()));
            } else if (state == VideoPlayerView.STATE_PLAY) {
                switchPlayVisibility(videoPlayerView1, 0, getData().get(viewPager.getCurrentItem()));
            }
        }
    };

    /**
     * Scrub start, move and stop map to states 0, 1 and 2 of onTimeBarMove.
     */
    private PlayerControlView.TimeBarUpdateListener timeBarUpdateListener = new PlayerControlView.TimeBarUpdateListener() {

        @Override
        public void onScrubStart(VideoPlayerView videoPlayerView1, long position) {
            onTimeBarMove(0);
        }

        @Override
        public void onScrubMove(VideoPlayerView videoPlayerView1, long position) {
            onTimeBarMove(1);
        }

        @Override
        public void onScrubStop(VideoPlayerView videoPlayerView1, long position, boolean canceled) {
            onTimeBarMove(2);
        }
    };

    /**
     * Always acts on the current page. It rebuilds the time label from the player's position and
     * duration texts on every call, so state 1 only refreshes that text.
     */
    private void onTimeBarMove(int state) {
        int currentItem = viewPager.getCurrentItem();
        View view = getCurrentView(currentItem);
        VideoPlayerView videoPlayerView1 = getCurrentVideoView(currentItem);
        View ll_videoTextContent = view.findViewById(R.id.ll_videoTextContent);
        View ll_zanPingLunShare = view.findViewById(R.id.ll_zanPingLunShare);
        RoundTextView tv_time = (RoundTextView) view.findViewById(R.id.tv_Time);
        tv_time.setText(Html.fromHtml(String.format(XSBCoreApplication.getInstance().getString(R.string.news_commnuityVideo_MoveTime), videoPlayerView1.getPositionView().getText().toString(), videoPlayerView1.getDurationView().getText().toString())));
        if (state == 0) {
            //中央出现,顶部效果取消,底部效果取消
            if (ll_videoTextContent.getAlpha() > 0) {
                ll_videoTextContent.animate().alpha(0).start();
            }
            if (ll_zanPingLunShare.getAlpha() > 0) {
                ll_zanPingLunShare.animate().alpha(0).start();
            }
            if (tv_time.getAlpha() == 0) {
                tv_time.animate().alpha(1).start();
            }
        } else if (state == 2) {
            //中央销毁,顶部有效,底部有效
            ll_videoTextContent.animate().alpha(1).start();
            ll_zanPingLunShare.animate().alpha(1).start();
            tv_time.animate().alpha(0).start();
        }
    }

    /**
     * State codes: 0 hides all overlays; 1 shows only the play icon; 2 shows the completion
     * layout; 4 stops the player and shows the error view; 5 stops it and shows the extra layout,
     * the message and the continue button. In states 4 and 5 the overlay frame becomes clickable.
     */
    private void switchPlayVisibility(VideoPlayerView videoPlayerView1, int state, CommunityVideoBean banner) {
        if (state == 4 || state == 5) {
            videoPlayerView1.getOverlayFrameLayout().setClickable(true);
            videoPlayerView1.stop();
        } else {
            videoPlayerView1.getOverlayFrameLayout().setClickable(false);
        }
        TextView rtv_msg = (TextView) videoPlayerView1.findViewById(R.id.rtv_msg);
        TextView rtv_VideoContinue = (TextView) videoPlayerView1.findViewById(R.id.rtv_continue);
        View ll_extra = videoPlayerView1.findViewById(R.id.ll_extra);
        View civ_play = videoPlayerView1.findViewById(R.id.civ_play);
        civ_play.animate().alpha(state == 1 ? 1 : 0).start();
        View ll_complete = videoPlayerView1.findViewById(R.id.ll_complete);
        TextView rtv_error = (TextView) videoPlayerView1.findViewById(R.id.rtv_error);
        ViewUtils.setVisibility(ll_complete, state == 2 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(ll_extra, state == 5 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(rtv_msg, state == 5 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(rtv_VideoContinue, state == 5 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(rtv_error, state == 4 ? View.VISIBLE : View.GONE);
        if (state == 4) {
            rtv_msg.setText("\u89c6\u9891\u64ad\u653e\u5931\u8d25");
        }
        if (state == 5) {
            rtv_msg.setText(R.string.video_net_warning);
        }
        // Listeners are reattached on every call, so views shown for any state route to the shared
        // click handler.
        rtv_VideoContinue.setOnClickListener(clickListener);
        rtv_error.setOnClickListener(clickListener);
        civ_play.setOnClickListener(clickListener);

    }

    /**
     * True only when playback has not ended and none of the buffering, extra or error views is
     * visible.
     */
    public boolean isSHowCiv_play(VideoPlayerView videoPlayerView1) {
        View errorView = videoPlayerView1.getBufferingView();
        View rtv_msg = videoPlayerView1.findViewById(R.id.ll_extra);
        View rtv_error = videoPlayerView1.findViewById(R.id.rtv_error);
        return !videoPlayerView1.isPlayingEnd() &&
                errorView.getVisibility() != View.VISIBLE &&
                rtv_msg.getVisibility() != View.VISIBLE &&
                rtv_error.getVisibility() != View.VISIBLE;
    }

    /**
     * Returns null when the page at that position is not currently instantiated.
     */
    public VideoPlayerView getCurrentVideoView(int currentItem) {
        View view = getCurrentView(currentItem);
        VideoPlayerView videoPlayerView = null;
        if (view != null) {
            videoPlayerView = ((VideoPlayerView) view.findViewById(R.id.video_player));
        }
        return videoPlayerView;
    }

    public View getCurrentView(int currentItem) {
        // Matches the Integer tag set in initViewData by equals, searching the pager and its
        // descendants.
        return viewPager.findViewWithTag(currentItem);
    }
}
