package mandy.com.refreshlib.coreview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mandy.com.refreshlib.R;
import mandy.com.refreshlib.indicator.BaseIndicator;
import mandy.com.refreshlib.indicator.LoadMoreFooter;
import mandy.com.refreshlib.indicator.RefreshHeader;
import mandy.com.refreshlib.listener.RefreshCallback;
import mandy.com.refreshlib.listener.ResetCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    private Activity activity;
    private RefreshLayout layout;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as inflated from a layout: one content view
        layout = new RefreshLayout(activity) {
            {
                addView(new View(activity));
                onFinishInflate();
            }
        };
        layout.addHeader(new RefreshHeader(R.layout.default_header, BaseIndicator.Style.STYLE_EDGE), 2);
        layout.addFooter(new LoadMoreFooter(R.layout.default_footer, BaseIndicator.Style.STYLE_EDGE), 4);
        layout.addDataStuffer(new RefreshCallback() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullDownPastTheHeaderRefreshesAndResetBringsItBack() {
        TextView status = layout.findViewById(R.id.tv);
        drag(100, 500);
        assertEquals("松开刷新", status.getText().toString());
        release();
        settle();
        assertEquals("[refresh]", calls.toString());
        assertEquals("正在刷新", status.getText().toString());
        assertTrue(layout.getScrollY() < 0);

        final boolean[] reset = {false};
        layout.completeRefresh(new ResetCallback() {
            @Override
            public void onReset() {
                reset[0] = true;
            }
        });
        settle();
        assertTrue(reset[0]);
        assertEquals(0, layout.getScrollY());
        assertEquals("完成刷新", status.getText().toString());
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        drag(100, 130);
        release();
        settle();
        assertTrue(calls.isEmpty());
        assertEquals(0, layout.getScrollY());
    }

    @Test
    public void pullUpAtTheEndLoadsMore() {
        drag(400, 0);
        release();
        settle();
        assertEquals("[loadMore]", calls.toString());
        assertTrue(layout.getScrollY() > 0);
        layout.completeLoad();
        settle();
        assertEquals(0, layout.getScrollY());
    }

    private long downTime;

    private void drag(int fromY, int toY) {
        downTime = SystemClock.uptimeMillis();
        dispatch(MotionEvent.ACTION_DOWN, fromY);
        int step = fromY < toY ? 10 : -10;
        for (int y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            dispatch(MotionEvent.ACTION_MOVE, y);
        }
        lastY = toY;
    }

    private int lastY;

    private void release() {
        dispatch(MotionEvent.ACTION_UP, lastY);
    }

    private void dispatch(int action, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    /** runs the layout's scroll animation frame by frame until it rests */
    private void settle() {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
    }
}
