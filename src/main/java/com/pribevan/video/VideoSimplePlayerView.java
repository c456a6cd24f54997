package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

/** 播放器视图：视频画面（按缩放模式）、封面上的播放按钮、缓冲提示、覆盖层与控制条（同 ExoPlayer 的 SimpleExoPlayerView） */
public class VideoSimplePlayerView extends FrameLayout {

    /** 缓冲提示显示/隐藏监听 */
    public interface BufferingVisibilityListener {
        void onBufferingVisibilityChanged(VideoSimplePlayerView playerView, boolean isVisibility);
    }

    // 缩放模式，同 resize_mode 的取值
    private static final int RESIZE_MODE_FIT = 0;
    private static final int RESIZE_MODE_FIXED_WIDTH = 1;
    private static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    private static final int RESIZE_MODE_ZOOM = 4;

    public ImageView civ_play;
    private final TextureView textureView;
    private final View bufferingView;
    private final LineProgressBar exo_lineProgress;
    private final FrameLayout overlayFrameLayout;
    private final ComponentListener componentListener = new ComponentListener();
    private PlayerControlView controller;
    private SimpleExoPlayer player;
    private PlaybackPreparer playbackPreparer;
    private ControlDispatcher controlDispatcher;
    private BufferingVisibilityListener bufferingVisibilityListener;
    private int controllerShowTimeoutMs;
    private int resizeMode;
    private float videoAspectRatio;
    private boolean showLineProgress;
    private boolean bufferingVisible;
    private boolean isTouching;

    public VideoSimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_layout_simple_player_view, this);
        textureView = findViewById(R.id.texture_view);
        civ_play = findViewById(R.id.civ_play);
        bufferingView = findViewById(R.id.exo_buffering);
        exo_lineProgress = findViewById(R.id.exo_lineProgress);
        overlayFrameLayout = findViewById(R.id.exo_overlay);
        setControlView((PlayerControlView) findViewById(R.id.exo_controller));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
            this.player.clearVideoTextureView(textureView);
        }
        this.player = player;
        if (controller != null) {
            controller.setPlayer(player);
        }
        if (player != null) {
            player.setVideoTextureView(textureView);
            player.addListener(componentListener);
            maybeShowController();
        } else {
            hideController();
        }
        updateBuffering();
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
        if (controller != null) {
            controller.setPlaybackPreparer(playbackPreparer);
        }
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher;
        if (controller != null) {
            controller.setControlDispatcher(controlDispatcher);
        }
    }

    /** 换用控制条，并把播放器等交给它 */
    public void setControlView(PlayerControlView controlView) {
        controller = controlView;
        if (controller == null) {
            return;
        }
        controllerShowTimeoutMs = controller.getShowTimeoutMs();
        controller.setPlayer(player);
        controller.setPlaybackPreparer(playbackPreparer);
        controller.setControlDispatcher(controlDispatcher);
        hideController();
    }

    /** 缩放模式：0 适应，1 固定宽，2 固定高，3 拉伸填满，4 裁剪填满 */
    public void setResizeModeRaw(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    /** 显示控制条，showIndefinitely 为 true 时不自动隐藏 */
    public void showController(boolean showIndefinitely) {
        if (controller == null || controller.neverShowControl) {
            return;
        }
        controller.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
        controller.show();
    }

    public void hideController() {
        if (controller != null) {
            controller.hide();
        }
    }

    public View getBufferingView() {
        return bufferingView;
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public LineProgressBar getExo_lineProgress() {
        return exo_lineProgress;
    }

    /** 缓冲时是否同时显示线形加载条 */
    public void isShowFl_lineProgress(boolean show) {
        showLineProgress = show;
        exo_lineProgress.setVisibility(show && bufferingVisible ? VISIBLE : GONE);
    }

    public void setOnBufferingViewVisibilityListener(BufferingVisibilityListener listener) {
        this.bufferingVisibilityListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null || player == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (isTouching) {
                    isTouching = false;
                    return performClick();
                }
                return false;
            default:
                return false;
        }
    }

    // 点击画面切换控制条显示
    @Override
    public boolean performClick() {
        super.performClick();
        if (controller == null || player == null) {
            return false;
        }
        if (controller.getFl_controlView().getVisibility() == VISIBLE) {
            controller.hide();
        } else {
            showController(false);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (videoAspectRatio <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // 按视频宽高比与缩放模式算出画面大小，居中放置
        float viewAspectRatio = (float) width / height;
        boolean wider = videoAspectRatio / viewAspectRatio > 1;
        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / videoAspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * videoAspectRatio);
                break;
            case RESIZE_MODE_ZOOM:
                if (wider) {
                    width = (int) (height * videoAspectRatio);
                } else {
                    height = (int) (width / videoAspectRatio);
                }
                break;
            case RESIZE_MODE_FIT:
                if (wider) {
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = (int) (height * videoAspectRatio);
                }
                break;
            default:
                break;
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void maybeShowController() {
        if (player == null) {
            return;
        }
        int state = player.getPlaybackState();
        boolean showIndefinitely = state == Player.STATE_IDLE || state == Player.STATE_ENDED || !player.getPlayWhenReady();
        // 空闲、结束或暂停时一直显示；已一直显示的在开始播放后改为定时隐藏
        if (showIndefinitely || controller != null && controller.getFl_controlView().getVisibility() == VISIBLE
                && controller.getShowTimeoutMs() <= 0) {
            showController(showIndefinitely);
        }
    }

    private void updateBuffering() {
        boolean visible = player != null && player.getPlaybackState() == Player.STATE_BUFFERING && player.getPlayWhenReady();
        bufferingView.setVisibility(visible ? VISIBLE : GONE);
        exo_lineProgress.setVisibility(visible && showLineProgress ? VISIBLE : GONE);
        if (bufferingVisible != visible) {
            bufferingVisible = visible;
            if (bufferingVisibilityListener != null) {
                bufferingVisibilityListener.onBufferingVisibilityChanged(this, visible);
            }
        }
    }

    private final class ComponentListener implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int state) {
            updateBuffering();
            maybeShowController();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updateBuffering();
            maybeShowController();
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            float ratio = videoSize.height == 0 ? 0 : videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
            if (ratio != videoAspectRatio) {
                videoAspectRatio = ratio;
                requestLayout();
            }
        }
    }
}
