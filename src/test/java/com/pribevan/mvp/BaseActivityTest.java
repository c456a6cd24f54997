package com.pribevan.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.Nav;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.scanner.R;
import com.pribevan.scanner.ui.ScannerResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private Activity caller;

    @Before
    public void setUp() {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void routeOpensTheMatchingScreenWithTheBundleAndRequestCode() {
        Bundle bundle = new Bundle();
        bundle.putString(ScannerResultActivity.ScannerResultActivityKey, "hello");
        JumpUtils.activityJump(caller, R.string.ScannerResultActivityPath, bundle, 7);

        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(ScannerResultActivity.class.getName(),
                caller.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name);
        assertEquals("hello", started.intent.getStringExtra(ScannerResultActivity.ScannerResultActivityKey));
    }

    @Test
    public void unknownRouteOpensNothing() {
        assertFalse(Nav.with(caller).toPath("some scanned text"));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void screenGetsItsLayoutAndTitleAndTheLeftTitleButtonClosesIt() {
        ScannerResultActivity activity = open("扫码内容");
        assertEquals("扫码内容", ((TextView) activity.findViewById(R.id.tv_text_result)).getText().toString());
        assertEquals("扫描结果", ((TextView) activity.titleView.findViewById(R.id.tv_title)).getText().toString());

        activity.titleView.findViewById(R.id.imb_left_one).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draggingFromTheLeftEdgeClosesTheScreen() {
        ScannerResultActivity activity = open("x");
        MySlidingPaneLayout pane = activity.slidingPaneLayout;
        int width = pane.getWidth();
        long downTime = SystemClock.uptimeMillis();
        for (int x = 5; x <= width; x += 20) {
            int action = x == 5 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 200, 0);
            pane.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        MotionEvent up = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, width, 200, 0);
        pane.dispatchTouchEvent(up);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            pane.computeScroll();
        }
        assertTrue(activity.isFinishing());
    }

    private ScannerResultActivity open(String text) {
        Bundle bundle = new Bundle();
        bundle.putString(ScannerResultActivity.ScannerResultActivityKey, text);
        JumpUtils.activityJump(caller, R.string.ScannerResultActivityPath, bundle);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ScannerResultActivity.class, intent).setup().get();
    }
}
