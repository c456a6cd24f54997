package com.pribevan.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/** 视频控制条：播放/暂停、当前/总时间、进度条、底部细进度条、重播、全屏、静音，显示后定时隐藏（同 ExoPlayer 的 PlayerControlView） */
public class PlayerControlView extends FrameLayout {

    /** 控制面板显示/隐藏监听，两个方法同义，实现其一即可 */
    public interface VisibilityListener {
        default void onVisibilityChange(int visibility) {
            onVisibilityChanged(visibility);
        }

        default void onVisibilityChanged(int visibility) {
        }
    }

    /** 拖动进度条监听 */
    public interface TimeBarUpdateListener {
        void onScrubStart(VideoPlayerView playerView, long position);

        void onScrubMove(VideoPlayerView playerView, long position);

        void onScrubStop(VideoPlayerView playerView, long position, boolean canceled);
    }

    /** 进度监听：每次刷新进度回调前两个方法，拖动定位后回调后两个方法 */
    public interface UpdateProgressListener {
        default void onProgressUpdate(VideoPlayerView playerView, long position, long bufferedPosition) {
        }

        default void onProgressChanged(VideoPlayerView playerView, long duration, long position) {
        }

        default void onPositionUpdate(VideoPlayerView playerView, long position) {
        }

        default void onBufferUpdate(VideoPlayerView playerView, long position) {
        }
    }

    private final ComponentListener componentListener = new ComponentListener();
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private final List<VisibilityListener> listeners = new ArrayList<>();
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            if (fl_controlView.getVisibility() == VISIBLE) {
                hide();
            }
        }
    };

    private final FrameLayout fl_controlView;
    private final LinearLayout ll_control;
    private final ImageView exo_play;
    private final ImageView exo_pause;
    private final ImageView exo_replay;
    private final ImageView civ_noVoice;
    private final TextView positionView;
    private final TextView durationView;
    private final VideoTimeBar timeBar;
    private final VideoTimeBar exo_bottom_progress;

    private Player player;
    private ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private PlaybackPreparer playbackPreparer;
    private VideoPlayerView playView;
    private VisibilityListener visibilityListener;
    private VideoPlayerView.OnControlClickListener onControlClickListener;
    private UpdateProgressListener updateProgressListener;
    private TimeBarUpdateListener timeBarUpdateListener;
    private int showTimeoutMs;
    private long hideAtMs = C.TIME_UNSET;
    private long maxDuration;
    private boolean scrubbing;
    private boolean attachedToWindow;
    private boolean bottomProgressEnable = true;
    // 为 true 时 show() 不显示控制面板（VideoSimplePlayerView 也读）
    boolean neverShowControl;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTimeoutMs = getResources().getInteger(R.integer.showControlTime);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerControlView, 0, 0);
            try {
                showTimeoutMs = a.getInt(R.styleable.PlayerControlView_show_timeout, showTimeoutMs);
            } finally {
                a.recycle();
            }
        }
        LayoutInflater.from(context).inflate(R.layout.video_layout_play_control, this);
        fl_controlView = findViewById(R.id.fl_controlView);
        ll_control = findViewById(R.id.ll_control);
        exo_play = findViewById(R.id.exo_play);
        exo_pause = findViewById(R.id.exo_pause);
        exo_replay = findViewById(R.id.exo_replay);
        civ_noVoice = findViewById(R.id.civ_noVoice);
        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);
        timeBar = findViewById(R.id.exo_progress);
        exo_bottom_progress = findViewById(R.id.exo_bottom_progress);
        timeBar.setBottomBar(exo_bottom_progress);
        timeBar.setOnScrubListener(componentListener);
        exo_bottom_progress.setOnScrubListener(componentListener);
        exo_play.setOnClickListener(componentListener);
        exo_pause.setOnClickListener(componentListener);
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        updateAll();
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher == null ? new DefaultControlDispatcher() : controlDispatcher;
    }

    public void setPlayView(VideoPlayerView playView) {
        this.playView = playView;
    }

    public void setControlClickListener(VideoPlayerView.OnControlClickListener onControlClickListener) {
        this.onControlClickListener = onControlClickListener;
    }

    public void setOnUpDateProgressListener(UpdateProgressListener listener) {
        this.updateProgressListener = listener;
    }

    public void setTimeBarUpdateListener(TimeBarUpdateListener listener) {
        this.timeBarUpdateListener = listener;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void addVisibilityListener(VisibilityListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** 显示多久后自动隐藏，<=0 不自动隐藏 */
    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    /** 限定最长播放时长，到达后回到开头（不循环时暂停） */
    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
        updateProgress();
    }

    public void setNeverShowControl(boolean neverShow) {
        neverShowControl = neverShow;
        if (neverShow) {
            hide();
        }
    }

    /** 控制面板隐藏时是否显示底部进度条 */
    public void setBottomProgressEnable(boolean enable) {
        bottomProgressEnable = enable;
        updateBottomProgress();
    }

    public void setBottomProgressHeight(int height) {
        ViewGroup.LayoutParams params = exo_bottom_progress.getLayoutParams();
        params.height = height;
        exo_bottom_progress.setLayoutParams(params);
    }

    public VideoTimeBar getExo_bottom_progress() {
        return exo_bottom_progress;
    }

    public VideoTimeBar getTimeBar() {
        return timeBar;
    }

    public TextView getPositionView() {
        return positionView;
    }

    public TextView getDurationView() {
        return durationView;
    }

    public ImageView getExo_replay() {
        return exo_replay;
    }

    public ImageView getCiv_noVoice() {
        return civ_noVoice;
    }

    public FrameLayout getFl_controlView() {
        return fl_controlView;
    }

    public LinearLayout getLl_control() {
        return ll_control;
    }

    /** 首帧出来后刷新按钮、时长与进度 */
    public void onRenderedFirstFrame() {
        updateAll();
    }

    /** 播放结束：进度停在结尾 */
    public void complete() {
        removeCallbacks(updateProgressAction);
        long duration = player == null ? 0 : Math.max(0, player.getDuration());
        if (maxDuration > 0 && duration > maxDuration) {
            duration = maxDuration;
        }
        positionView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        timeBar.setPosition(duration);
        timeBar.setBufferedPosition(duration);
        updatePlayPauseButton();
    }

    /** 显示控制面板，showTimeoutMs 后自动隐藏 */
    public void show() {
        if (neverShowControl) {
            return;
        }
        if (fl_controlView.getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            updateAll();
        }
        hideAfterTimeout();
    }

    public void hide() {
        if (fl_controlView.getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
        removeCallbacks(hideAction);
        hideAtMs = C.TIME_UNSET;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE && fl_controlView.getVisibility() == VISIBLE;
    }

    /** 只切换控制面板（底部进度条随之反向显示），整个控件用 setVisibilityAbsolute */
    @Override
    public void setVisibility(int visibility) {
        if (fl_controlView == null) {
            super.setVisibility(visibility);
            return;
        }
        boolean changed = fl_controlView.getVisibility() != visibility;
        fl_controlView.setVisibility(visibility);
        updateBottomProgress();
        if (changed) {
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(visibility);
            }
            for (VisibilityListener listener : listeners) {
                listener.onVisibilityChange(visibility);
            }
        }
    }

    public void setVisibilityAbsolute(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        if (hideAtMs != C.TIME_UNSET) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hide();
            } else {
                postDelayed(hideAction, delayMs);
            }
        }
        updateAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    private void hideAfterTimeout() {
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            if (attachedToWindow) {
                postDelayed(hideAction, showTimeoutMs);
            }
        } else {
            hideAtMs = C.TIME_UNSET;
        }
    }

    private void updateBottomProgress() {
        exo_bottom_progress.setVisibility(bottomProgressEnable && fl_controlView.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    private void updateAll() {
        updatePlayPauseButton();
        updateProgress();
    }

    private void updatePlayPauseButton() {
        boolean playing = player != null && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED && player.getPlayWhenReady();
        exo_play.setVisibility(playing ? GONE : VISIBLE);
        exo_pause.setVisibility(playing ? VISIBLE : GONE);
    }

    // 刷新时间与进度条并回调进度，播放中按整秒再刷新；VideoPlayerControlView 反射调用
    private void updateProgress() {
        if (!attachedToWindow) {
            return;
        }
        long position = 0;
        long bufferedPosition = 0;
        long duration = 0;
        if (player != null) {
            duration = Math.max(0, player.getDuration());
            position = player.getCurrentPosition();
            bufferedPosition = player.getBufferedPosition();
        }
        if (maxDuration > 0 && duration > maxDuration) {
            duration = maxDuration;
            position = Math.min(position, duration);
            bufferedPosition = Math.min(bufferedPosition, duration);
        }
        durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        if (!scrubbing) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }
        timeBar.setDuration(duration);
        timeBar.setPosition(position);
        timeBar.setBufferedPosition(bufferedPosition);
        if (updateProgressListener != null && player != null) {
            updateProgressListener.onProgressUpdate(playView, position, bufferedPosition);
            updateProgressListener.onProgressChanged(playView, duration, position);
        }
        removeCallbacks(updateProgressAction);
        int state = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            return;
        }
        boolean playing = player.getPlayWhenReady() && state == Player.STATE_READY;
        if (playing && maxDuration > 0 && position >= maxDuration) {
            // 到达限定时长
            controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), 0);
            if (player.getRepeatMode() == Player.REPEAT_MODE_OFF) {
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
            }
            return;
        }
        long delayMs = 1000;
        if (playing) {
            delayMs = 1000 - position % 1000;
            if (delayMs < 200) {
                delayMs += 1000;
            }
            if (maxDuration > 0) {
                delayMs = Math.max(10, Math.min(delayMs, maxDuration - position));
            }
        }
        postDelayed(updateProgressAction, delayMs);
    }

    private final class ComponentListener implements Player.Listener, DefaultTimeBar.OnScrubListener, OnClickListener {

        @Override
        public void onEvents(Player player, Player.Events events) {
            updateAll();
        }

        @Override
        public void onScrubStart(DefaultTimeBar bar, long position) {
            scrubbing = true;
            removeCallbacks(hideAction);
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
            if (timeBarUpdateListener != null) {
                timeBarUpdateListener.onScrubStart(playView, position);
            }
        }

        @Override
        public void onScrubMove(DefaultTimeBar bar, long position) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
            if (timeBarUpdateListener != null) {
                timeBarUpdateListener.onScrubMove(playView, position);
            }
        }

        @Override
        public void onScrubStop(DefaultTimeBar bar, long position, boolean canceled) {
            scrubbing = false;
            if (!canceled && player != null) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), position);
                if (updateProgressListener != null) {
                    updateProgressListener.onPositionUpdate(playView, position);
                    updateProgressListener.onBufferUpdate(playView, position);
                }
            }
            updateProgress();
            if (timeBarUpdateListener != null) {
                timeBarUpdateListener.onScrubStop(playView, position, canceled);
            }
            if (fl_controlView.getVisibility() == VISIBLE) {
                hideAfterTimeout();
            }
        }

        @Override
        public void onClick(View view) {
            if (player == null) {
                return;
            }
            if (view == exo_play) {
                if (onControlClickListener == null
                        || !onControlClickListener.onControlClick(exo_play, VideoPlayerView.CLICK_CONTINUE)) {
                    if (player.getPlaybackState() == Player.STATE_IDLE) {
                        if (playbackPreparer != null) {
                            playbackPreparer.preparePlayback();
                        }
                    } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                        controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
                    }
                    controlDispatcher.dispatchSetPlayWhenReady(player, true);
                }
            } else if (view == exo_pause) {
                if (onControlClickListener == null
                        || !onControlClickListener.onControlClick(exo_pause, VideoPlayerView.CLICK_PAUSE)) {
                    controlDispatcher.dispatchSetPlayWhenReady(player, false);
                }
            }
            hideAfterTimeout();
        }
    }
}
