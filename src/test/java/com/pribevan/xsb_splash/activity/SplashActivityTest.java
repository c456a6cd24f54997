package com.pribevan.xsb_splash.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pribevan.video.VideoCacheManager;
import com.pribevan.xsb_main.XSBApplication;
import com.pribevan.xsb_splash.R;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final XSBApplication app = XSBApplication.getInstance();
    private SplashActivity splash;

    @After
    public void tearDown() {
        System.clearProperty("stub.data");
        StubServer.start();
    }

    @Test
    public void imageAdShowsWithItsCountdownAndSkipGoesOnAtOnce() {
        open();
        waitFor(R.id.civ_ad_image);
        assertTrue(countdown().matches("跳过 \\d"));
        splash.findViewById(R.id.rtv_countdown).performClick();
        idle();
        assertEquals("xsb://xsb.app/main", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void clickOnTheAdOpensItsLinkByRoute() {
        open();
        waitFor(R.id.civ_ad_image);
        splash.findViewById(R.id.view_tran).performClick();
        idle();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.pribevan.scanner.ui.ScannerResultActivity",
                app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }

    @Test
    public void withoutTheServerTheSplashGoesOnAfterItsDefaultTime() {
        StubServer.stop();
        open();
        for (int i = 0; i < 60 && !splash.isFinishing(); i++) {
            idle();
        }
        assertTrue(splash.isFinishing());
        assertEquals("xsb://xsb.app/main", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void videoAdIsPreCachedThenPlayed() throws IOException {
        File data = new File(app.getCacheDir(), "data");
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        FileUtils.writeStringToFile(new File(data, "splash.json"), "{\"app_start_page_type\": 1, \"app_start_page_list\": [{"
                + "\"id\": \"102\", \"start_page_type\": 2, \"status\": \"1\", \"duration\": 2000, \"video\": \"ads/102.mp4\"}]}", "UTF-8");
        System.setProperty("stub.data", data.getPath());
        String url = "http://localhost:18080/files/ads/102.mp4";

        // first start: the video is not cached yet, the service caches it and the splash goes on
        Intent preload = new Intent(app, SplashActivity.PreloadService.class).putExtra("SplashPreloadUrl", url);
        Robolectric.buildIntentService(SplashActivity.PreloadService.class, preload).create().get().onHandleIntent(preload);
        for (int i = 0; i < 200 && VideoCacheManager.getInstance().getCachedPercentage(app, url) < 100; i++) {
            idle();
        }
        assertEquals(100, VideoCacheManager.getInstance().getCachedPercentage(app, url), 0);

        open();
        waitFor(R.id.video_play);
        assertEquals(url, splash.video_View.getPath());
        assertTrue(splash.isVideo);
    }

    private void open() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash = controller.setup().get();
    }

    private void waitFor(int id) {
        for (int i = 0; i < 300 && !splash.findViewById(id).isShown(); i++) {
            idle();
        }
        assertTrue(splash.findViewById(id).isShown());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    private String countdown() {
        return ((TextView) splash.findViewById(R.id.rtv_countdown)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
