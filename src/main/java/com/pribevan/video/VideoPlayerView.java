/*
 * Wraps an ExoPlayer SimpleExoPlayer in a FrameLayout that inflates its own player view, control
 * bar, cover image, and replay, mute and fullscreen buttons. A path string becomes a player and
 * media source through VideoCacheManager in initializePlayer and its variants, and the playback
 * preparer re-runs that setup when the player view asks for it. Player callbacks are moved onto
 * the main thread, where they drive button visibility and send integer state codes to the optional
 * VideoInfoListener. The fields player, mediaSource and path are shared by every play and release
 * method: release clears the first two, so the next prepare builds fresh ones, and detaching from
 * the window stops or releases depending on two flags.
 */
package com.pribevan.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;
import com.pribevan.utils.LogUtils;
import com.selrovel.glide.GlideApp;

public class VideoPlayerView extends FrameLayout {
    /**
     * Click type codes passed as the second argument of OnControlClickListener.onControlClick.
     */
    public static int CLICK_NO_VOICE = 0;
    public static int CLICK_REPLAY = 1;
    public static int CLICK_FULL_SCREEN = 2;
    public static int CLICK_PAUSE = 3;
    public static int CLICK_CONTINUE = 4;
    /**
     * State codes sent through VideoInfoListener.onPlayerStateChanged; that parameter also carries
     * raw ExoPlayer states such as 2 (buffering), passed through by updatePlayState, so these
     * codes are kept clear of 1 to 4.
     */
    public static final int STATE_END = 200;/*结束*/
    public static final int STATE_ATTACH_WINDOW = 600;/*加入窗口*/
    public static final int STATE_PAUSE = 400;/*暂停*/
    public static final int STATE_PLAY = 300;/*播放*/

    private VideoSimplePlayerView pv_playerView;
    private ImageView civ_noVoice;
    private ImageView img_full;
    private ImageView img_overlayFull;
    private ImageView exo_replay;
    private FrameLayout overlayFrameLayout;
    private PlayerControlView playerControlView;
    private MediaSource mediaSource;
    private SimpleExoPlayer player;
    VideoListener videoListener;
    Player.EventListener defaultEventListener;
    ImageView civ_cover;

    boolean isLoop;//是否循环
    boolean isNoVoice;//是否无声音
    boolean isShowVoiceButton = true;
    /**
     * A value of -1 means no volume has been captured yet; the first mute click stores the
     * player's volume here so the next click can restore it.
     */
    float audioVolume = -1;//当前音量记录
    int height = -1;
    private String path;

    /**
     * Reported right after a player is released, both by the replay button and by releaseOnly.
     */
    public static final int STATE_release = 500; /*释放资源*/

    /**
     * Read from the resize_mode XML attribute and 0 when it is absent; setIsLive(false) restores
     * it.
     */
    int resizeMode;
    /**
     * Set true by the video listener on the first rendered frame; showError uses it to decide
     * whether the cover comes back. In the shown code, only setOnRenderedFirstFrame sets it back
     * to false.
     */
    boolean onRenderedFirstFrame;//是否显示了第一帧

    boolean isViewPagerItem;

    public ImageView getCiv_cover() {
        return civ_cover;
    }

    /**
     * Does nothing when the layout has no cover view. A null scaleType keeps the current scale
     * type, and id is used as both the placeholder and the error image.
     */
    public void showCover(String url, ImageView.ScaleType scaleType, int id) {
        if (civ_cover == null)
            return;
        if (scaleType != null)
            civ_cover.setScaleType(scaleType);
        GlideApp.with(getContext()).load(url).placeholder(id).error(id).into(civ_cover);
    }

    public void showCover(String url, ImageView.ScaleType scaleType) {
        if (civ_cover == null)
            return;
        showCover(url, scaleType, -1);
    }

    public void showCover(String url) {
        if (civ_cover == null)
            return;
        showCover(url, null, -1);
    }

    public ImageView getCiv_play() {
        return pv_playerView.civ_play;
    }

    public ImageView getImg_full() {
        return img_full;
    }

    public ImageView getImg_overlayFull() {
        return img_overlayFull;
    }

    public VideoTimeBar getExo_bottom_progress() {
        if (playerControlView == null)
            return null;
        return playerControlView.getExo_bottom_progress();
    }

    public VideoPlayerView addVisibilityListener(PlayerControlView.VisibilityListener visibilityListener) {
        playerControlView.addVisibilityListener(visibilityListener);
        return this;
    }

    /**
     * The resize_mode attribute is read before initView because initView applies resizeMode to the
     * inner player view; reading it afterwards would apply the default 0. The TypedArray is
     * recycled in finally even if reading fails.
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a =
                    context
                            .getTheme()
                            .obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
            try {
                resizeMode = a.getInt(R.styleable.PlayerView_resize_mode, resizeMode);
            } finally {
                a.recycle();
            }
        }
        initView(context);
    }

    /**
     * Inflates the layout into this view and wires every child that the play and release methods
     * rely on, so it has to run before any of them; the constructor calls it once.
     */
    public void initView(Context context) {
        // The boolean resource replaces the field default of true.
        isShowVoiceButton = context.getResources().getBoolean(R.bool.isShowVoiceButton);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.video_player_view, this);
        pv_playerView = findViewById(R.id.playerView);
        overlayFrameLayout = pv_playerView.getOverlayFrameLayout();
        img_overlayFull = overlayFrameLayout.findViewById(R.id.img_overlayFull);
        pv_playerView.setResizeModeRaw(resizeMode);
        playerControlView = pv_playerView.findViewById(R.id.exo_controller);
        /******重定义 控制条*/
        pv_playerView.setControlView(playerControlView);
        playerControlView.setPlayView(this);
        // This default preparer reads the path field when it runs, so it follows later path
        // changes; the one from initPlaybackPreparer instead keeps the path it was given.
        playbackPreparer = new PlaybackPreparer() {
            @Override
            public void preparePlayback() {
                initializePlayer(path);
            }
        };
        // Play and pause requests from this class and from the inner player view all go through
        // this single dispatcher instance.
        controlDispatcher = new DefaultControlDispatcher();
        pv_playerView.setControlDispatcher(controlDispatcher);
        img_full = findViewById(R.id.img_full);
        // The listener's return value is ignored here. After notifying, the control container is
        // re-laid out so it can adapt to any size change the listener made.
        img_full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onControlClickListener != null) {
                    onControlClickListener.onControlClick(img_full, CLICK_FULL_SCREEN);
                }
                //获取 控制view
                FrameLayout controlView = playerControlView.getFl_controlView();
                if (controlView != null)
                    controlView.requestLayout();
            }
        });
        if (img_overlayFull != null) {
            // Delegates to the fullscreen button so both buttons share one click path.
            img_overlayFull.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (img_full != null) {
                        img_full.performClick();
                    }
                }
            });
        }
        exo_replay = playerControlView.getExo_replay();
        // If the listener returns true, it has handled the replay. Otherwise the player is
        // released directly (listeners stay attached and mediaSource is kept), STATE_release is
        // reported, and player is set to null so prepare builds a new player over the existing
        // source.
        exo_replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConsume = false;
                if (onControlClickListener != null) {
                    isConsume = onControlClickListener.onControlClick(exo_replay, CLICK_REPLAY);
                }
                /*没有消费*/
                if (!isConsume) {
                    /*播放*/
                    if (player == null)
                        return;
                    player.release();
                    if (videoInfoListener != null) {
                        videoInfoListener.onPlayerStateChanged(STATE_release, VideoPlayerView.this);
                    }
                    player = null;
                    prepare(path);
                }
            }
        });
        civ_noVoice = playerControlView.getCiv_noVoice();
        civ_noVoice.setVisibility(isShowVoiceButton ? View.VISIBLE : GONE);
        if (civ_noVoice != null)
            civ_noVoice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isConsume = false;
                    if (onControlClickListener != null) {
                        isConsume = onControlClickListener.onControlClick(exo_replay, CLICK_NO_VOICE);
                    }
                    if (isConsume)
                        return;
                    if (player == null)
                        return;
                    if (audioVolume == -1) {
                        audioVolume = player.getVolume();
                    }
                    float volume = 0;
                    if (isNoVoice) {
                        volume = audioVolume;
                    } else {
                        volume = 0;
                    }
                    isNoVoice = !isNoVoice;
                    civ_noVoice.setImageResource(isNoVoice ? R.mipmap.newsdetailspage_video_icon_mute : R.mipmap.newsdetailspage_video_icon_voice);
                    player.setVolume(volume);
                }
            });
        if (pv_playerView.civ_play != null) {
            // Hides the play button at once rather than waiting for the state callback, then plays
            // the current path.
            pv_playerView.civ_play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCiv_play() != null)
                        getCiv_play().setVisibility(View.GONE);
                    play(path);
                }
            });
        }

        civ_cover = findViewById(R.id.video_civ_cover);
    }


    OnControlClickListener onControlClickListener;

    public OnControlClickListener getOnControlClickListener() {
        return onControlClickListener;
    }

    /**
     * Also forwarded to the control bar, so its own buttons report to the same listener; it
     * returns this for chaining.
     */
    public VideoPlayerView setControlClickListener(OnControlClickListener onControlClickListener) {
        this.onControlClickListener = onControlClickListener;
        if (playerControlView != null)
            playerControlView.setControlClickListener(onControlClickListener);
        return this;
    }

    public void setOnUpDateProgressListener(PlayerControlView.UpdateProgressListener listener) {
        playerControlView.setOnUpDateProgressListener(listener);
    }

    public void setOnTimeBarUpdateProgressListener(PlayerControlView.TimeBarUpdateListener listener) {
        playerControlView.setTimeBarUpdateListener(listener);
    }

    public TextView getPositionView() {
        return playerControlView.getPositionView();
    }

    public TextView getDurationView() {
        return playerControlView.getDurationView();
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public PlayerControlView getPlayerControlView() {
        return playerControlView;
    }

    public PlaybackPreparer getPlaybackPreparer() {
        return playbackPreparer;
    }

    public ControlDispatcher getControlDispatcher() {
        return controlDispatcher;
    }


    // 播放状态: 1 空闲, 2 缓冲, 3 就绪, 4 结束
    public boolean isPlaying() {
        // Buffering (2) with playWhenReady set counts as playing; idle, ended, or not wanting to
        // play counts as not playing.
        return null != player && player.getPlaybackState() != 4 && player.getPlaybackState() != 1 && player.getPlayWhenReady();
    }

    public boolean isLoading() {
        // True only while buffering with playWhenReady set; a paused player that is buffering does
        // not count.
        return null != player && player.getPlaybackState() == 2 && player.getPlayWhenReady();
    }


    public boolean isPlayingEnd() {
        return null != player && player.getPlaybackState() == 4;
    }

    private PlaybackPreparer playbackPreparer;
    private ControlDispatcher controlDispatcher;

    /**
     * Releases first only when a different, non-empty path was loaded before. For example,
     * play("a") then play("b") clears the player and source, so prepare builds new ones for "b"; a
     * first call with a null path skips the release. With an existing player: idle goes through
     * the preparer, ended (4) first gets a seek in the current window, and in every case
     * playWhenReady is then set true.
     */
    public void play(String path) {
        if (!TextUtils.isEmpty(this.path) && !TextUtils.equals(path, this.path)) {
            release();
        }
        if (player == null) {
            prepare(path);
        } else {
            //控制
            if (player.getPlaybackState() == 1) {
                if (playbackPreparer != null) {
                    playbackPreparer.preparePlayback();
                }
            } else if (player.getPlaybackState() == 4) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), -9223372036854775807L);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }
    }

    /**
     * Same flow as play(String), but the media source is a ProgressiveMediaSource over HTTP with
     * the user agent from resources, rather than one from VideoCacheManager. It is built only when
     * mediaSource is null, so an existing source is reused.
     */
    public void playNoCache(String path) {
        if (!TextUtils.isEmpty(this.path) && !TextUtils.equals(path, this.path)) {
            release();
        }
        if (player == null) {
            if (path == null)
                return;
            this.path = path;
            player = initPlayerOnly(isLoop, true);
            pv_playerView.setPlayer(player);

            if (playbackPreparer == null) {
                playbackPreparer = initPlaybackPreparer(path);
            }
            pv_playerView.setPlaybackPreparer(playbackPreparer);

            if (mediaSource == null) {
                mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory(getContext().getString(R.string.xsb_view_webView_userAgent_extra)))
                        .createMediaSource(Uri.parse(path));
            }
            player.prepare(mediaSource, false, false);
            setKeepScreenOnMain();
        } else {
            //控制
            if (player.getPlaybackState() == 1) {
                if (playbackPreparer != null) {
                    playbackPreparer.preparePlayback();
                }
            } else if (player.getPlaybackState() == 4) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), -9223372036854775807L);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }
    }


    /**
     * Routes to play() or pause() under the same monitor.
     */
    public synchronized void play(boolean isPlay) {
        if (isPlay) {
            play();
        } else {
            pause();
        }

    }

    /**
     * Uses the stored path; when that path is null, initializePlayer returns and nothing starts.
     */
    public synchronized void play() {
        if (player == null) {
            initializePlayer(path);
        } else {
            //控制
            if (player.getPlaybackState() == 1) {
                if (playbackPreparer != null) {
                    playbackPreparer.preparePlayback();
                }
            } else if (player.getPlaybackState() == 4) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), -9223372036854775807L);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }
    }

    /**
     * Keeps the player object; ExoPlayer's stop leaves it idle, so a later play() re-prepares
     * through the preparer.
     */
    public synchronized void stop() {
        if (player != null) {
            player.stop();
        }

    }

    /**
     * No-op when there is no player or playback has ended.
     */
    public synchronized void pause() {
        if (player != null && !isPlayingEnd()) {
            controlDispatcher.dispatchSetPlayWhenReady(player, false);
        }

    }

    public void prepare(String path) {
        initializePlayer(path);
    }


    public String getPath() {
        return path;
    }

    public void setOnRenderedFirstFrame(boolean onRenderedFirstFrame) {
        this.onRenderedFirstFrame = onRenderedFirstFrame;
    }

    public boolean isOnRenderedFirstFrame() {
        return onRenderedFirstFrame;
    }

    /**
     * Both listeners are created once and reused for every player this view adopts; they reach the
     * player only through this view's fields, and releaseOnly removes them from the old player.
     */
    private void addListener(SimpleExoPlayer player) {
        if (videoListener == null) {
            videoListener = new VideoListener() {
                // Hides replay and the play button and shows the mute button only if the resource
                // allows it. It also hides the cover, so the rendered frame replaces it.
                private void showFirstFrame() {
                    exo_replay.setVisibility(View.GONE);
                    civ_noVoice.setVisibility(!isShowVoiceButton ? View.GONE : View.VISIBLE);
                    playerControlView.onRenderedFirstFrame();
                    if (videoInfoListener != null) {
                        videoInfoListener.onFirstFrameRendered(VideoPlayerView.this);
                    }
                    if (getCiv_play() != null)
                        getCiv_play().setVisibility(GONE);
                    if (civ_cover != null)
                        civ_cover.setVisibility(GONE);
                }

                @Override
                public void onRenderedFirstFrame() {
                    onRenderedFirstFrame = true;
                    // Player callbacks can arrive off the main thread, so the view changes are
                    // posted to it in that case.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        showFirstFrame();
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                showFirstFrame();
                            }
                        });
                    }
                }

                @Override
                public void onSurfaceSizeChanged(int i, int i1) {
                    VideoListener.super.onSurfaceSizeChanged(i, i1); // was desugar companion VideoListener$-CC; or just delete
                }


                @Override
                public void onVideoSizeChanged(int i, int i1, int i2, float v) {
                }
            };
        }
        player.addVideoListener(videoListener);
        if (defaultEventListener == null) {
            defaultEventListener = new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
                }

                // The play button is visible exactly when playWhenReady is false. State 4 reports
                // STATE_END and shows replay, and state 3 reports STATE_PLAY or STATE_PAUSE; any
                // other state is forwarded as its raw number. Example: pausing while ready gives
                // (false, 3), which shows the play button and reports STATE_PAUSE.
                private void updatePlayState(boolean playWhenReady, int playbackState) {
                    if (!playWhenReady) {
                        if (getCiv_play() != null)
                            getCiv_play().setVisibility(View.VISIBLE);
                    } else {
                        if (getCiv_play() != null)
                            getCiv_play().setVisibility(View.GONE);
                    }
                    if (playbackState == 4) {
                        if (videoInfoListener != null) {
                            videoInfoListener.onPlayerStateChanged(STATE_END, VideoPlayerView.this);
                        }
                        exo_replay.setVisibility(View.VISIBLE);
                        playerControlView.complete();
                    } else if (playbackState == 3) {
                        if (videoInfoListener != null) {
                            videoInfoListener.onPlayerStateChanged(playWhenReady ? STATE_PLAY : STATE_PAUSE, VideoPlayerView.this);
                        }
                        exo_replay.setVisibility(View.GONE);
                    } else {
                        if (videoInfoListener != null) {
                            videoInfoListener.onPlayerStateChanged(playbackState, VideoPlayerView.this);
                        }
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        updatePlayState(playWhenReady, playbackState);
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                updatePlayState(playWhenReady, playbackState);
                            }
                        });
                    }
                }

                // Shows replay in place of the play button. The cover is shown again only if no
                // frame was ever rendered, so a frame already on screen stays visible.
                private void showError(final com.google.android.exoplayer2.ExoPlaybackException error) {
                    if (getCiv_play() != null)
                        getCiv_play().setVisibility(View.GONE);
                    exo_replay.setVisibility(View.VISIBLE);
                    if (videoInfoListener != null) {
                        videoInfoListener.onPlayerError(error, VideoPlayerView.this);
                    }
                    if (!onRenderedFirstFrame) {
                        if (civ_cover != null)
                            civ_cover.setVisibility(VISIBLE);
                    } else {
                        if (civ_cover != null)
                            civ_cover.setVisibility(GONE);
                    }
                }

                @Override
                public void onPlayerError(final com.google.android.exoplayer2.ExoPlaybackException error) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        showError(error);
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                showError(error);
                            }
                        });
                    }
                }
            };
        }
        player.addListener(defaultEventListener);
    }

    /**
     * When a player already exists, this only re-prepares the current source; the two false
     * arguments keep the position and state instead of resetting them.
     */
    public void playOnly(String path) {

        if (player == null) {
            initializePlayer(path);
        }
        if (mediaSource == null) {
            mediaSource = initMediaSource(path);
        }
        player.prepare(mediaSource, false, false);
    }

    /**
     * Stored for players created later and applied at once to the current one.
     */
    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
        if (player != null) {
            // 重复模式: 2 全部循环, 0 关闭
            player.setRepeatMode(isLoop ? 2 : 0);
        }
    }

    /**
     * Creates a player that starts on its own once ready, plus a preparer and source when missing,
     * then prepares it and keeps the screen on. mediaSource is built only when null, so a new path
     * takes effect only after release has cleared the old source.
     */
    public synchronized void initializePlayer(String path) {
        if (path == null)
            return;
        this.path = path;
        if (player == null) {
            player = initPlayerOnly(isLoop, true);
            pv_playerView.setPlayer(player);
        }
        if (playbackPreparer == null) {
            playbackPreparer = initPlaybackPreparer(path);
        }
        pv_playerView.setPlaybackPreparer(playbackPreparer);
        if (mediaSource == null) {
            mediaSource = initMediaSource(path);
        }
        player.prepare(mediaSource, false, false);
        setKeepScreenOnMain();
    }

    /**
     * Like initializePlayer, but the player is created not to start playing, and keep-screen-on is
     * not set.
     */
    public synchronized void initializePlayerNoPlay(String path) {
        if (path == null)
            return;
        this.path = path;
        if (player == null) {
            player = initPlayerOnly(isLoop, false);
            pv_playerView.setPlayer(player);
        }
        if (playbackPreparer == null) {
            playbackPreparer = initPlaybackPreparer(path);
        }
        pv_playerView.setPlaybackPreparer(playbackPreparer);
        if (mediaSource == null) {
            mediaSource = initMediaSource(path);
        }
        player.prepare(mediaSource, false, false);
    }

    /**
     * Listeners are attached before the player is returned, so callers never get a player whose
     * callbacks are not hooked up.
     */
    public SimpleExoPlayer initPlayerOnly(boolean isLoop, boolean isPlay) {
        SimpleExoPlayer player = VideoCacheManager.createPlayer(getContext(), isLoop, isPlay);
        addListener(player);
        return player;
    }

    /**
     * Keeps the given path, so its re-preparation always uses that path regardless of later
     * changes to the field.
     */
    public PlaybackPreparer initPlaybackPreparer(final String path) {
        return new PlaybackPreparer() {
            @Override
            public void preparePlayback() {
                initializePlayer(path);
            }
        };
    }

    public MediaSource initMediaSource(String path) {
        MediaSource mediaSource = VideoCacheManager.createMediaSource(getContext(), path);
        return mediaSource;
    }

    /**
     * The flag is set on the main thread; from other threads the change is posted to it.
     */
    public void setKeepScreenOnMain() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setKeepScreenOn(true);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setKeepScreenOn(true);
                }
            });
        }
    }

    /**
     * Adopts a player and source built elsewhere. It ignores null arguments, the player already in
     * use, or the source already in use, and otherwise releases this view's current player first.
     * The adopted player is paused and given this view's listeners; it is not prepared here.
     */
    public void setPlayer(final String url, SimpleExoPlayer player, MediaSource mediaSource) {
        if (player == null || mediaSource == null || this.player == player) {
            return;
        }
        if (this.mediaSource == mediaSource)
            return;
        /*开始*/
        release();
        this.path = url;

        this.player = player;
        this.mediaSource = mediaSource;

        /*预处理器*/
        playbackPreparer = new PlaybackPreparer() {
            @Override
            public void preparePlayback() {
                initializePlayer(url);
            }
        };
        pv_playerView.setPlayer(player);
        pv_playerView.setPlaybackPreparer(playbackPreparer);

        this.player.setPlayWhenReady(false);
        addListener(this.player);
        setKeepScreenOnMain();
    }

    private boolean isLive;

    public boolean isLive() {
        return isLive;
    }

    /**
     * 直播流逻辑 不显示播放进度以及固定画面大小
     */
    public void setIsLive(boolean isLive) {
        // Turning live mode off restores the bottom bar height from the dimension resource and the
        // resize mode read from XML.
        this.isLive = isLive;
        if (isLive) {
            /*隐藏 播放条*/
            getPlayerControlView().getTimeBar().setVisibility(GONE);
            /*隐藏 当前剩余播放时间 与 当前播放时间*/
            getPlayerControlView().getPositionView().setVisibility(GONE);
            getPlayerControlView().getDurationView().setVisibility(GONE);
            /*隐藏底部进度条*/
            getPlayerControlView().setBottomProgressHeight(0);
            /*固定画面大小*/
            pv_playerView.setResizeModeRaw(0);
        } else {
            /*显示 播放条*/
            getPlayerControlView().getTimeBar().setVisibility(VISIBLE);
            /*显示 当前剩余播放时间 与 当前播放时间*/
            getPlayerControlView().getPositionView().setVisibility(VISIBLE);
            getPlayerControlView().getDurationView().setVisibility(VISIBLE);
            /*显示底部进度条*/
            getPlayerControlView().setBottomProgressHeight((int) (getResources().getDimension(R.dimen.video_bottom_seekBar_height)));
            /*恢复设置的画面缩放模式*/
            pv_playerView.setResizeModeRaw(resizeMode);
        }
    }

    VideoInfoListener videoInfoListener;

    /**
     * Returns this for chaining.
     */
    public VideoPlayerView setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
        return this;
    }


    public VideoSimplePlayerView getPv_playerView() {
        return pv_playerView;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * By default, detaching releases the player. When isDetachedFromWindowStop is set, it takes
     * precedence and the player is only stopped, so the player object remains for later use.
     */
    boolean isDetachedFromWindow = true;
    boolean isDetachedFromWindowStop = false;

    public void isDetachedFromWindow(boolean detachedFromWindow) {
        isDetachedFromWindow = detachedFromWindow;
    }

    public void isDetachedFromWindowStop(boolean detachedFromWindowStop) {
        isDetachedFromWindowStop = detachedFromWindowStop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        /*加入主窗口*/
        if (videoInfoListener != null) {
            videoInfoListener.onPlayerStateChanged(STATE_ATTACH_WINDOW, VideoPlayerView.this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Exceptions from stop are swallowed so detaching always reaches
        // super.onDetachedFromWindow.
        if (isDetachedFromWindowStop) {
            if (player != null) {
                try {
                    player.stop();
                } catch (Exception e) {
                }
            }
        } else if (player != null && isDetachedFromWindow) {
            release();
        }
        super.onDetachedFromWindow();
    }

    /**
     * No-op without a player; any exception from releaseOnly is swallowed.
     */
    public synchronized void release() {
        if (player != null) {
            try {
                releaseOnly();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Order: stop, release, report STATE_release, detach the shared listeners, then clear both
     * fields. The source is released on the VideoCacheManager executor, off the calling thread.
     * Any exception is swallowed; if one is thrown before player is cleared, the fields keep their
     * old values.
     */
    public synchronized void releaseOnly() {
        if (player != null) {
            try {
                player.stop();
                player.release();
                if (videoInfoListener != null) {
                    videoInfoListener.onPlayerStateChanged(STATE_release, VideoPlayerView.this);
                }
                if (player != null) {
                    player.removeListener(defaultEventListener);
                    player.removeVideoListener(videoListener);
                }
                player = null;
                // A local copy is taken so the background task releases this source even if a
                // later prepare has already replaced the field.
                final MediaSource oldMediaSource = mediaSource;
                mediaSource = null;
                VideoCacheManager.getInstance().executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (oldMediaSource != null) {
                                oldMediaSource.releaseSource(null);
                            }
                        } catch (Exception e) {
                            LogUtils.logCallback("-----mediaSource---资源释放异常被我抓到了。");
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    public synchronized void releaseWithNoStop() {
        if (player != null) {
            releaseOnly();
        }
    }

    /**
     * Returns 0 when there is no player, the same value as a muted player.
     */
    public float getVolume() {
        return player != null ? player.getVolume() : 0f;
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void showController(boolean show) {
        if (pv_playerView != null) {
            pv_playerView.showController(show);
        }
    }

    public void hideController() {
        if (pv_playerView != null) {
            pv_playerView.hideController();
        }
    }

    /**
     * Returning true from onControlClick stops the built-in replay or mute handling; the
     * fullscreen click runs the same way whatever is returned.
     */
    public interface OnControlClickListener {
        /**
         * @return 是否消费 事件
         */
        boolean onControlClick(ImageView imageView, int clickType);
    }

    /**
     * Calls that come from player callbacks arrive on the main thread; STATE_release from replay
     * or release arrives on the caller's thread.
     */
    public interface VideoInfoListener {
        void onPlayerStateChanged(int playbackState, VideoPlayerView view);

        void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException playerError, VideoPlayerView view);

        void onFirstFrameRendered(VideoPlayerView view);
    }

    public void setViewPagerItem(boolean viewPagerItem) {
        isViewPagerItem = viewPagerItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As a pager item, the size comes straight from the measure specs, with 0 as the minimum:
        // EXACTLY or AT_MOST 1080 gives 1080, and UNSPECIFIED gives 0. Children are not measured
        // by this branch.
        if (isViewPagerItem) {
            int widthSpecSize = getDefaultSize(0, widthMeasureSpec);
            int heightSpecSize = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setNeverShowControl(boolean neverShow) {
        if (playerControlView != null) {
            playerControlView.setNeverShowControl(neverShow);
        }
    }

    public View getBufferingView() {
        return pv_playerView.getBufferingView();
    }

    public LineProgressBar getExo_lineProgress() {
        return pv_playerView.getExo_lineProgress();
    }

    public void isShowFl_lineProgress(boolean show) {
        pv_playerView.isShowFl_lineProgress(show);
    }

    /**
     * Assumes the player view has a line progress bar; the margin is applied to it directly.
     */
    public void setLineProgressMarginBottom(int marginBottom) {
        pv_playerView.getExo_lineProgress().setMarginBottom(marginBottom);
    }

    public void setOnBufferingViewVisibilityListener(VideoSimplePlayerView.BufferingVisibilityListener bufferingVisibilityListener) {
        pv_playerView.setOnBufferingViewVisibilityListener(bufferingVisibilityListener);
    }

    public void setMaxDuration(long maxDuration) {
        playerControlView.setMaxDuration(maxDuration);
    }
}
