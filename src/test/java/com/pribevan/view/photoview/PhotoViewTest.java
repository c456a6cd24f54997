package com.pribevan.view.photoview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    private PhotoView photoView;
    private final List<String> taps = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        photoView = new PhotoView(activity);
        photoView.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                taps.add((int) x + "," + (int) y);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(photoView, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        idle(100);
    }

    @Test
    public void aSingleTapReachesTheTapListenerWithoutZooming() {
        tap(120, 80);
        idle(500);
        assertEquals("[120,80]", taps.toString());
        assertEquals(1f, photoView.getScale(), 0.001f);
    }

    @Test
    public void aDoubleTapZoomsIn() {
        tap(150, 150);
        idle(100);
        tap(150, 150);
        // the zoom animation runs on the wall clock: let frames run until it is done
        long end = System.currentTimeMillis() + 3000;
        while (photoView.getScale() < photoView.getMediumScale() - 0.001f && System.currentTimeMillis() < end) {
            idle(16);
        }
        assertEquals(photoView.getMediumScale(), photoView.getScale(), 0.001f);
        idle(500);
        assertTrue(taps.isEmpty());
    }

    private void tap(int x, int y) {
        long downTime = SystemClock.uptimeMillis();
        touch(downTime, MotionEvent.ACTION_DOWN, x, y);
        idle(50);
        touch(downTime, MotionEvent.ACTION_UP, x, y);
    }

    private void touch(long downTime, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        photoView.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
