package com.pribevan.video;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    private static final String VIDEO = "http://localhost:18080/files/ads/102.mp4";
    private VideoPlayerView view;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new VideoPlayerView(activity, null);
        activity.setContentView(view, new FrameLayout.LayoutParams(320, 180));
        view.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error, VideoPlayerView videoView) {
                events.add("error");
            }

            @Override
            public void onPlayerStateChanged(int playbackState, VideoPlayerView videoView) {
            }

            @Override
            public void onFirstFrameRendered(VideoPlayerView videoView) {
            }
        });
    }

    @Test
    public void aServedVideoPlaysWithItsControls() {
        view.setLoop(true);
        view.play(VIDEO);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getPlayer().getPlaybackState() == Player.STATE_READY;
            }
        });
        assertEquals(2000, view.getPlayer().getDuration(), 100);
        assertTrue(view.isPlaying());

        view.getPlayerControlView().show();
        assertEquals(View.VISIBLE, view.getPlayerControlView().getFl_controlView().getVisibility());
        idle(4000);
        assertEquals(View.GONE, view.getPlayerControlView().getFl_controlView().getVisibility());

        view.getPlayerControlView().findViewById(R.id.exo_pause).performClick();
        assertFalse(view.getPlayer().getPlayWhenReady());
        view.getPlayerControlView().findViewById(R.id.exo_play).performClick();
        assertTrue(view.getPlayer().getPlayWhenReady());

        view.setControlClickListener(new VideoPlayerView.OnControlClickListener() {
            @Override
            public boolean onControlClick(ImageView v, int type) {
                events.add(type);
                return true;
            }
        });
        view.getImg_full().performClick();
        assertEquals(VideoPlayerView.CLICK_FULL_SCREEN, events.get(0));
    }

    @Test
    public void aBadUrlShowsTheErrorState() {
        view.play("http://localhost:18080/files/ads/none.mp4");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains("error");
            }
        });
        assertEquals(View.VISIBLE, view.getPlayerControlView().getExo_replay().getVisibility());
    }

    @Test
    public void aPreCachedVideoPlaysWithoutTheServer() {
        VideoCacheManager.getInstance().preCacheUrl(view.getContext(), VIDEO);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VideoCacheManager.getInstance().getCachedPercentage(view.getContext(), VIDEO) >= 100;
            }
        });
        StubServer.stop();
        view.play(VIDEO);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getPlayer().getPlaybackState() == Player.STATE_READY;
            }
        });
    }

    private static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 300 && !condition.call(); i++) {
                idle(20);
                Thread.sleep(10);
            }
            assertTrue(condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
