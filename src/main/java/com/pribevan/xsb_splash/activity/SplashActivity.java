/*
 * Runs the splash screen: asks the presenter for the start-page list, then either shows one entry
 * picked at random with a countdown or plays every entry in order (carousel, page type 3) before
 * handing control to the main screen. Network results only store the response and tell the
 * presenter loading is done; the presenter later calls hideLaunchAndHandleResponse, which chooses
 * the mode. The current entry (showSplashBean), the stored response and the isVideo flag are
 * shared by the display, click, video and timer callbacks. Videos not yet fully cached are never
 * played; they are handed to PreloadService to be cached in the background and skipped.
 */
package com.pribevan.xsb_splash.activity;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.video.VideoCacheManager;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_splash.R;
import com.pribevan.xsb_splash.R2;
import com.pribevan.xsb_splash.bean.SplashBean;
import com.pribevan.xsb_splash.presenter.SplashPresenter;
import com.pribevan.xsb_splash.response.SplashResponse;
import com.pribevan.xsb_splash.utils.AnimUtils;
import com.pribevan.xsb_splash.utils.ImageUtils;
import com.pribevan.xsb_splash.utils.ScreenUtils;
import com.pribevan.xsb_splash.view.AnimCallback;
import com.pribevan.xsb_splash.view.SplashView;
import com.selrovel.glide.GlideApp;

import java.util.Locale;
import java.util.Random;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {

    /**
     * Views are bound through R2 ids because ButterKnife annotations need constant ids, which a
     * library module's R fields are not.
     */
    @BindView(R2.id.civ_ad_image)
    CircleImageView civ_ad_image;
    @BindView(R2.id.civ_logo)
    ImageView civ_logo;
    @BindView(R2.id.img_BottomTop)
    ImageView img_BottomTop;
    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R2.id.rl_launch)
    RelativeLayout rl_launch;
    @BindView(R2.id.rl_splash)
    RelativeLayout rl_splash;
    @BindView(R2.id.rtv_app_slogan)
    RoundTextView rtv_app_slogan;
    @BindView(R2.id.rtv_app_title)
    RoundTextView rtv_app_title;
    @BindView(R2.id.rtv_countdown)
    RoundTextView rtv_countdown;
    @BindView(R2.id.rtv_preload)
    RoundTextView rtv_preload;
    @BindView(R2.id.video_View)
    VideoPlayerView video_View;


    /**
     * Format string filled by setCountDown with the remaining whole seconds.
     */
    String jumpPlaceholder;
    /**
     * Set only when the start-page list is non-empty, so null here means there is nothing to show.
     */
    public SplashResponse response;
    public boolean isNews_CommunityVideoActivity;

    /**
     * When true, hideLaunch also fades and then hides the bottom logo bar together with the launch
     * layer.
     */
    public boolean isBottomImageLogo_Gone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        jumpPlaceholder = getString(R.string.splash_jump_main);
        super.onCreate(savedInstanceState);
        isNews_CommunityVideoActivity = getResources().getBoolean(R.bool.isNews_CommunityVideoActivity);
        // When the activity is not the task root, the splash is skipped and the presenter goes
        // straight to the main screen; without a presenter the activity just closes.
        if (!isTaskRoot()) {
            if (presenter != null)
                presenter.turnMain(false, false);
            else finish();
        }
        rtv_countdown.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStatusBarTextColor() {
        StatusBarUtils.setStatusBar(this, null);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
        //无系统StatusBar情况
        if (!ScreenUtils.hasNotchAtVivo(this) && !(ScreenUtils.hasNotchAtOPPO(this))) {
            StatusBarUtils.setScreenFull(this, true);
        }
    }

    private void fitNotchScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    int statusBarHeight = insets.getStableInsetTop();
                    ((ViewGroup.MarginLayoutParams) rtv_countdown.getLayoutParams()).topMargin = statusBarHeight + ScreenUtils2.dp2px(SplashActivity.this, 3.0F);
                    return v.onApplyWindowInsets(insets);
                }
            });
        }
    }

    @Override
    public void initView(SplashPresenter presenter) {
        // Chooses a layout variant from a resource: 2 shows only the logo at its natural size with
        // no bottom bar, 3 hides the launch area and shows the bottom bar, 4 is like 2 but keeps
        // the bottom bar; any other value leaves the layout as inflated.
        int app_splash_logoType = getResources().getInteger(R.integer.app_splash_logoType);
        isBottomImageLogo_Gone = getResources().getBoolean(R.bool.isBottomImageLogo_Gone);
        if (app_splash_logoType == 2) {
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = civ_logo.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            civ_logo.setLayoutParams(layoutParams);
            civ_logo.setImageResource(R.mipmap.app_splash_logo);
            ll_bottom.setVisibility(View.GONE);
        } else if (app_splash_logoType == 3) {
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            civ_logo.setVisibility(View.GONE);
            rl_launch.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        } else if (app_splash_logoType == 4) {
            rtv_app_title.setVisibility(View.GONE);
            rtv_app_slogan.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = civ_logo.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            civ_logo.setLayoutParams(layoutParams);
            civ_logo.setImageResource(R.mipmap.app_splash_logo);
            ll_bottom.setVisibility(View.VISIBLE);
        }
        init();
    }

    public void init() {
        // The reply arrives in the methods marked with netRequestCode 1 below.
        presenter.getSplash();
    }

    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void loadSplashSuccess(SplashResponse response) {
        // Keeps the response only when it has at least one entry; loading is marked finished in
        // every case so the flow always continues.
        if (response != null && response.app_start_page_list != null && response.app_start_page_list.size() > 0)
            this.response = response;
        presenter.setLoadSuccess(true);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void loadSplashFail(String message, int code) {
        // A failed request also counts as finished, so the splash goes on with no data and falls
        // through to the main screen.
        presenter.setLoadSuccess(true);
    }

    public void hideLaunchAndTurnMain() {// 延时1500毫秒, 之后再关闭加载动画并且跳转.
        // Waits 1500 ms before the presenter closes the launch animation and jumps.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.hideLaunchAndTurnMain(true, true);
            }
        }, 1500);
    }

    /**
     * Created with the activity on the main thread, so posted runnables touch views on that
     * thread.
     */
    Handler handler = new Handler();
    Runnable nextPicRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the activity is finishing, no further entry is shown.
            if (isFinishing()) {
                handler.removeCallbacks(nextPicRunnable);
                return;
            }
            // Moves on to the entry after the current one; e.g. current at index 1 gives
            // showLooper(2).
            int index = response.app_start_page_list.indexOf(showSplashBean) + 1;
            showLooper(index);
        }
    };

    public SplashBean showSplashBean;

    @Override
    public void hideLaunchAndHandleResponse() {
        //启动页 数量为0
        if (response == null || response.app_start_page_list == null || response.app_start_page_list.size() == 0) {
            hideLaunchAndTurnMain();
            return;
        }
        //轮播
        if (response.app_start_page_type == 3) {
            rtv_countdown.setVisibility(View.VISIBLE);
            int index = 0;
            showLooper(index);
            rtv_countdown.setText(R.string.splash_jump_main_noTime);
            return;
        }
        rtv_countdown.setVisibility(View.VISIBLE);
        //随机
        int size = response.app_start_page_list.size();
        if (size == 1) {
            showSplashBean = response.app_start_page_list.get(0);
        } else {
            // Random mode: with 3 entries nextInt(3) yields 0, 1 or 2, each entry equally likely.
            int index = new Random().nextInt(size);
            showSplashBean = response.app_start_page_list.get(index);
        }
        showSplashRandom(showSplashBean);
    }

    public boolean isVideo;

    @OnClick({R2.id.rtv_countdown, R2.id.view_tran})
    public void onClick(View view) {
        int id = view.getId();
        // The countdown acts as a skip button: go to the main screen and release any playing
        // video.
        if (id == R.id.rtv_countdown) {
            presenter.turnMain(true, true);
            stopVideo();
        } else if (id == R.id.view_tran) {
            // Tapping the ad layer opens the entry's link only when it has one; otherwise the tap
            // is ignored.
            if (!TextUtils.isEmpty(showSplashBean.url)) {
                presenter.turnMain(true, false);
                JumpUtils.activityJump(this, showSplashBean.url);
            }
        }
    }

    public void stopVideo() {
        // The player is only released when the current entry is a video.
        if (isVideo) {
            video_View.release();
        }
    }

    /**
     * 轮播
     */
    public void showLooper(int index) {
        // Past the last entry the carousel ends and the main screen opens.
        if (index >= response.app_start_page_list.size()) {
            presenter.turnMain(true, true);
            stopVideo();
            return;
        }
        rl_splash.setVisibility(View.VISIBLE);
        showSplashBean = response.app_start_page_list.get(index);
        // Entries with start_page_type 2 are treated as videos; every other type as an image.
        isVideo = showSplashBean.start_page_type == 2;
        // Only for the first entry: fades the launch layer from 1 to 0, over 1500 ms when the
        // first entry is a video that is not fully cached and 100 ms otherwise, then removes it
        // and sets the ad image fully opaque.
        if (index == 0) {
            AnimUtils.createValueAnim(1f, 0f
                    , isVideo
                            && VideoCacheManager.getInstance().getCachedPercentage(this, showSplashBean.video_url) < 100
                            ? 1500 : 100, new AnimCallback<Float>() {
                        @Override
                        public void onUpdate(Float aFloat) {
                            hideLaunch(aFloat, true);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onEnd() {
                            hideLaunch(-1, false);
                            showSplash(1, false);
                        }
                    });
        }
        int nextIndex = response.app_start_page_list.indexOf(showSplashBean) + 1;
        //预加载下一张图片
        if (nextIndex < response.app_start_page_list.size()) {
            if (response.app_start_page_list.get(nextIndex).start_page_type != 2) {
                GlideApp.with(this).load(response.app_start_page_list.get(nextIndex).pic_url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).preload();
            }
        }
        if (!isVideo) {
            video_View.setVisibility(View.GONE);
            civ_ad_image.setVisibility(View.VISIBLE);
            // Whether the image loads or fails, the next entry is scheduled after this entry's
            // duration, so one broken image does not stall the carousel.
            ImageUtils.loadADImage(this, showSplashBean.pic_url, civ_ad_image, 0, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    nextPic(showSplashBean.duration);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    nextPic(showSplashBean.duration);
                    return false;
                }
            });
        } else {
            // An uncached video is not shown: caching starts in the background and the carousel
            // moves straight on, e.g. [uncached video, image] goes directly to the image.
            if (VideoCacheManager.getInstance().getCachedPercentage(this, showSplashBean.video_url) < 100) {
                video_View.setVisibility(View.GONE);
                //空出时间开启预加载
                startPreloadService(showSplashBean.video_url);
                showLooper(nextIndex);
            } else {
                // The bottom bar is hidden when the video is configured as full screen.
                ll_bottom.setVisibility(getResources().getBoolean(R.bool.isVideoFullScreen) ? View.GONE : View.VISIBLE);
                video_View.setVisibility(View.VISIBLE);
                civ_ad_image.setVisibility(View.GONE);
                // Passing true makes the end of playback advance the carousel instead of opening
                // the main screen.
                initVideoView(true);
            }
        }
    }

    public void nextPic(long duration) {
        img_BottomTop.setVisibility(View.VISIBLE);
        // The duration is taken as milliseconds; e.g. 3000 posts the next step after 3050 ms.
        handler.postDelayed(nextPicRunnable, duration + 50);
    }

    /**
     * 随机
     */
    public void showSplashRandom(SplashBean showSplashBean) {
        //资源地址为空时跳转
        isVideo = showSplashBean.start_page_type == 2;
        // An entry without the URL its type needs (video or image) is skipped and the app moves on
        // to the main screen after the usual delay.
        if ((isVideo && TextUtils.isEmpty(showSplashBean.video_url)) || (!isVideo && TextUtils.isEmpty(showSplashBean.pic_url))) {
            hideLaunchAndTurnMain();
            return;
        }
        if (!isVideo) {
            // Images show at once, with the presenter's countdown set to the entry's duration.
            presenter.hideLaunchAndShowSplash(false);
            presenter.setSplashCountDownTime(showSplashBean.duration);
            loadSplashImg();
        } else {
            // In random mode an uncached video is cached in the background and the main screen
            // opens right away.
            if (VideoCacheManager.getInstance().getCachedPercentage(this, showSplashBean.video_url) < 100) {
                //开启预加载
                startPreloadService(showSplashBean.video_url);
                presenter.hideLaunchAndTurnMain(true, true);
            } else {
                presenter.hideLaunchAndShowSplash(true);
                presenter.setSplashCountDownTime(showSplashBean.duration);
                video_View.setVisibility(View.VISIBLE);
                civ_ad_image.setVisibility(View.GONE);
                ll_bottom.setVisibility(getResources().getBoolean(R.bool.isVideoFullScreen) ? View.GONE : View.VISIBLE);
                initVideoView(false);
            }
        }
    }

    @Override
    public void setCountDown(long time) {
        // Integer division drops the fraction: 4500 ms shows 4 seconds.
        if (response != null && response.app_start_page_type == 3)//轮播时,不需要展示剩余时间
            rtv_countdown.setText(R.string.splash_jump_main_noTime);
        else rtv_countdown.setText(String.format(Locale.CHINESE, jumpPlaceholder, time / 1000));
    }

    @Override
    public void hideLaunch(float alpha, boolean isAnim) {
        // The animated path only changes alpha; the final call with isAnim false removes the views
        // from layout. The launch layer is touched only while it is still visible.
        if (isAnim) {
            if (isRl_launchVisibility())
                rl_launch.setAlpha(alpha);
            if (isBottomImageLogo_Gone)
                ll_bottom.setAlpha(alpha);
        } else {
            if (isRl_launchVisibility())
            rl_launch.setVisibility(View.GONE);
            if (isBottomImageLogo_Gone)
                ll_bottom.setVisibility(View.GONE);
        }
    }

    public boolean isRl_launchVisibility() {
        return rl_launch.getVisibility() == View.VISIBLE;
    }

    @SuppressLint("NewApi")
    @Override
    public void loadSplashImg() {
        video_View.setVisibility(View.GONE);
        civ_ad_image.setVisibility(View.VISIBLE);
        // On load the overlay image fades in over 100 ms; a failed load leaves the screen as it
        // is.
        ImageUtils.loadADImage(this, showSplashBean.pic_url, civ_ad_image, 0, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                img_BottomTop.setVisibility(View.VISIBLE);
                AnimUtils.createValueAnim(0f, 1f, 100, new AnimCallback<Float>() {
                    @Override
                    public void onUpdate(Float aFloat) {
                        img_BottomTop.setAlpha(aFloat);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                    }
                });
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });
    }

    private void initVideoView(final boolean looper) {
        video_View.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error, VideoPlayerView videoView) {
                // A playback error is handled exactly like the end of the video, so the flow never
                // stalls on a broken video.
                onPlayerStateChanged(VideoPlayerView.STATE_END, videoView);
            }

            @Override
            public void onPlayerStateChanged(int playbackState, VideoPlayerView videoView) {
                if (playbackState == VideoPlayerView.STATE_END) {
                    if (looper) {
                        int index = response.app_start_page_list.indexOf(showSplashBean) + 1;
                        showLooper(index);
                    } else
                        presenter.turnMain(true, true);
                }
            }

            @Override
            public void onFirstFrameRendered(VideoPlayerView videoView) {

            }
        });
        // Plays once with no controls or progress bar, so only the end of playback moves the
        // screen on.
        video_View.setLoop(false);
        video_View.setNeverShowControl(true);
        video_View.getExo_bottom_progress().setVisibility(View.GONE);
        video_View.getPlayerControlView().setBottomProgressHeight(0);
        video_View.getPlayerControlView().setBottomProgressEnable(false);
        video_View.play(showSplashBean.video_url);
    }

    @Override
    public void showCountDownTimer(boolean is, boolean showPreload) {
        // Shows or hides the splash area, countdown and preload label together; the preload label
        // appears only when both flags are true.
        if (is) {
            rl_splash.setVisibility(View.VISIBLE);
            rtv_countdown.setVisibility(View.VISIBLE);
            rtv_preload.setVisibility(showPreload ? View.VISIBLE : View.GONE);
        } else {
            rl_splash.setVisibility(View.GONE);
            rtv_countdown.setVisibility(View.GONE);
            rtv_preload.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSplash(float alpha, boolean isVideo) {
        // Fades in the video or the image, depending on which one the current entry uses.
        if (isVideo)
            video_View.setAlpha(alpha);
        else
            civ_ad_image.setAlpha(alpha);
    }

    @Override
    public void hideSplash(float alpha, boolean isVideo) {
        // For video the splash and bottom bar are faded by alpha; for images they are removed at
        // once and alpha is ignored.
        if (isVideo) {
            rl_splash.setAlpha(alpha);
            ll_bottom.setAlpha(alpha);
        } else {
            rl_splash.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and drops a pending carousel step so nothing runs after the activity
        // is gone.
        if (video_View != null && isVideo)
            video_View.release();
        if (handler != null) {
            handler.removeCallbacks(nextPicRunnable);
        }
        super.onDestroy();
    }

    public void startPreloadService(String url) {
        Intent intent = new Intent(SplashActivity.this, PreloadService.class);
        // The extra key must match the one read in PreloadService.onHandleIntent.
        intent.putExtra("SplashPreloadUrl", url);
        startService(intent);
    }

    /**
     * Back is ignored so the splash cannot be dismissed this way.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 异步服务 预加载视频
     */
    public static class PreloadService extends IntentService {

        public PreloadService() {
            super("PreloadService");
        }

        @Override
        protected void onHandleIntent(@Nullable Intent intent) {
            String url = intent.getStringExtra("SplashPreloadUrl");
            VideoCacheManager.getInstance().preCacheUrl(this, url);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

}
