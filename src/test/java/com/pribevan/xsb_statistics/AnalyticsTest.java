package com.pribevan.xsb_statistics;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnetra.analytics.util.UniqueIdStore;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsLocalNumberListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.server.AnalyticsRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private Application app;
    private String uid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        uid = UniqueIdStore.getUniqueId(app);
    }

    @Test
    public void aScreensPageAndClickReachTheDailyServerAndTheGalnetraUploaderWithTheLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        int before = AnalyticsRoutes.wmEvents().size();
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        JumpUtils.activityJump(caller, R.string.NewsLocalNumberListActivity);
        ActivityController<NewsLocalNumberListActivity> screen = Robolectric.buildActivity(
                NewsLocalNumberListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().titleView.findViewById(R.id.imb_left_one).performClick();
        screen.pause().stop();  // the page's end; the app goes to the background: the uploader sends its queue

        List<JSONArray> batches = waitFor(() -> AnalyticsRoutes.batches(uid), 1);
        assertEquals(1, batches.size());
        List<String> reports = new ArrayList<>();
        for (Object report : batches.get(0)) {
            JSONObject json = (JSONObject) report;
            reports.add(json.getString("event") + " " + json.getString("se_name") + " " + json.getString("lat")
                    + " " + json.getString("applicationID"));
        }
        assertEquals("[A0010 地方号列表页 null xsb-shw-2019, location null 30.270000 null, "
                + "130006 点击返回 null xsb-shw-2019, A0010 地方号列表页 null xsb-shw-2019]", reports.toString());
        JSONObject click = waitFor(() -> {
            List<JSONObject> events = AnalyticsRoutes.wmEvents();
            for (JSONObject event : events.subList(before, events.size())) {
                if ("130006".equals(event.getString("eventCode"))) {
                    return event;
                }
            }
            return null;
        });
        assertEquals("点击返回 地方号列表页 返回 xsb 34", click.getString("eventName") + " "
                + click.getString("pageName") + " " + click.getString("clickTabName") + " "
                + click.getString("app_key") + " " + click.getString("app_id"));
    }

    @Test
    public void noLocationWithoutPermissionAndBatchesWaitPastTheServersRateLimit() throws Exception {
        Location known = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
        Robolectric.buildActivity(Activity.class).setup();  // foreground: no permission, no location

        // the server allows a device 5 requests a minute: the key and 4 immediate reports
        for (int i = 1; i <= 5; i++) {
            Analytics.trackEventWithMode("comeIn", null, null, "news-" + i, "org", null, null, null, null, null,
                    null, true);
            if (i < 5) {
                final int sent = i;
                waitFor(() -> AnalyticsRoutes.batches(uid).size() == sent ? true : null);
            }
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONArray> batches = AnalyticsRoutes.batches(uid);
        assertEquals(4, batches.size());
        assertNull(new File(app.getFilesDir(), "shw_reports/NORMAL").list());  // no location queued
        assertEquals("news-4", batches.get(3).getJSONObject(0).getString("targetID"));
        File[] waiting = new File(app.getFilesDir(), "shw_reports/PRIORITIZED").listFiles();
        assertTrue(waiting.length == 1 && org.apache.commons.io.FileUtils.readFileToString(waiting[0], "UTF-8")
                .contains("news-5"));
    }

    private static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            T value = found.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("not reached in time");
    }

    private static <T> List<T> waitFor(Callable<List<T>> list, int size) throws Exception {
        return waitFor(() -> list.call().size() >= size ? list.call() : null);
    }
}
