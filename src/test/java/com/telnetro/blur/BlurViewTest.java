package com.telnetro.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurViewTest {

    @Test
    public void blursWhatLiesBehindIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout stripes = new LinearLayout(activity);
        View red = new View(activity);
        red.setBackgroundColor(Color.RED);
        View blue = new View(activity);
        blue.setBackgroundColor(Color.BLUE);
        stripes.addView(red, new LinearLayout.LayoutParams(0, 200, 1));
        stripes.addView(blue, new LinearLayout.LayoutParams(0, 200, 1));
        root.addView(stripes, new FrameLayout.LayoutParams(200, 200));
        BlurView blurView = new BlurView(activity);
        final boolean[] rendered = {false};
        blurView.addRenderListener(new BlurView.RenderListener() {
            @Override
            public void onRender() {
                rendered[0] = true;
            }
        });
        root.addView(blurView, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        blurView.render();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(rendered[0]);
        Bitmap blurred = ((BitmapDrawable) blurView.getBackground()).getBitmap();
        int y = blurred.getHeight() / 2;
        int left = blurred.getPixel(2, y);
        int edge = blurred.getPixel(blurred.getWidth() / 2, y);
        int right = blurred.getPixel(blurred.getWidth() - 3, y);
        // far from the edge the colours stay, across it they run into each other
        assertTrue(Color.red(left) > 240 && Color.blue(left) < 15);
        assertTrue(Color.blue(right) > 240 && Color.red(right) < 15);
        assertTrue(Color.red(edge) > 60 && Color.blue(edge) > 60);
        assertEquals(0, Color.green(edge));
    }
}
