package com.pribevan.view.LooperVerticalView;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pribevan.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LooperVerticalViewTest {

    @Test
    public void cyclesItsItems() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LooperVerticalView looper = new LooperVerticalView(activity);
        LooperAdapter<String> adapter = new LooperAdapter<String>(R.layout.xsb_view_dialog_item_one) {
            @Override
            public void setViewData(String item, View view, int position) {
                ((TextView) view.findViewById(R.id.rtv_item)).setText(item);
            }
        };
        adapter.setData(Arrays.asList("first", "second"));
        looper.setAdapter(adapter);
        activity.setContentView(looper);
        idle(100);
        assertEquals("first", shown(looper));

        // each item stays 3 s, then slides out in 0.7 s
        idle(3800);
        assertEquals("second", shown(looper));

        // it moves on at most once a second of wall-clock time
        Thread.sleep(1000);
        idle(3700);
        assertEquals("first", shown(looper));
    }

    private static String shown(LooperVerticalView looper) {
        View front = looper.getChildAt(looper.getChildCount() - 1);
        return ((TextView) front.findViewById(R.id.rtv_item)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
