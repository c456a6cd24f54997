package com.calbedor.ta;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calbedor.ta.entity.TRSOperationInfo;
import com.calbedor.ta.proguard.EventStore;
import com.calbedor.ta.proguard.SdkState;
import com.calbedor.ta.proguard.Singletons;
import com.calbedor.ta.proguard.runnables.DataUploadRunnable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import stub.server.TaRoutes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TAControllerTest {

    private String uuid;

    @Before
    public void setUp() {
        TAController.init(RuntimeEnvironment.getApplication(),
                new TAConfigure.Builder("http://localhost:18080/ta", "xsb-app-key", 1001)
                        .maximumCachedBeforeSend(1).build());
        uuid = SdkState.getInstance().getDeviceId();
    }

    @Test
    public void launchesPagesAndEventsAreStoredThenUploadedToTheTaServer() throws InterruptedException {
        List<String> appEvents = new ArrayList<>();
        TAController.setApplicationEventListener((activity, event) -> {
            appEvents.add(event.type());
            return event;
        });
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        TAController.getRecorder().onPageStart("news/detail");
        Thread.sleep(300);
        TAController.getRecorder().onPageEnd("news/detail", null);
        TAController.setLocation(30.27, 120.15);
        TRSOperationInfo share = new TRSOperationInfo("A0021");
        share.put("se_name", "分享");
        share.put("se_objectID", "1001");
        TAController.recordGeneral(share);
        TAController.sendAppSelfDeviceID("self-id-1");
        screen.pause().stop();

        await(() -> uploaded("e_key", "bas_suspend") != null && uploaded("se_code", "A0021") != null
                && uploaded("se_code", "A0010") != null && TaRoutes.device(uuid) != null);
        assertEquals("[bas_startup, bas_suspend]", appEvents.toString());
        JSONObject launch = uploaded("e_key", ITAConstant.EVENT_STARTUP);
        assertEquals("android.app.Activity", launch.getString("vc"));
        assertEquals("xsb-app-key", launch.getString("ak"));
        assertEquals(1001, launch.getIntValue("mpId"));
        assertEquals("news/detail", uploaded("se_code", "A0010").getString("se_pt"));
        assertTrue(uploaded("se_code", "A0010").getLongValue("dur") >= 300);
        JSONObject event = uploaded("se_code", "A0021");
        assertEquals("分享", event.getString("se_name"));
        assertEquals("1001", event.getString("se_oid"));
        assertFalse(event.containsKey("se_objectID"));
        assertEquals(30.27, event.getDoubleValue("lat"), 0);
        assertEquals("self-id-1", TaRoutes.device(uuid).get("deviceId"));
        await(() -> Singletons.getEventStore().load(100) == null);
    }

    @Test
    public void anUploadThatFailsKeepsTheEventsForTheNextUpload() {
        StubServer.stop();
        try {
            TAController.recordGeneral(new TRSOperationInfo("A0022"));
            await(() -> stored("A0022"));
            // the upload thread's try, with the TA server down: the event stays in the store
            new DataUploadRunnable().run();
            assertTrue(stored("A0022"));
            assertNull(uploaded("se_code", "A0022"));
        } finally {
            StubServer.start();
        }
        // the next record starts the next upload, which sends both
        TAController.recordGeneral(new TRSOperationInfo("A0023"));
        await(() -> uploaded("se_code", "A0022") != null && uploaded("se_code", "A0023") != null);
        await(() -> !stored("A0022"));
    }

    /** the TA server's last event of this device with this field value (null: none) */
    private JSONObject uploaded(String field, String value) {
        JSONObject found = null;
        for (JSONObject event : TaRoutes.events(uuid)) {
            found = value.equals(event.getString(field)) ? event : found;
        }
        return found;
    }

    private static boolean stored(String eventCode) {
        EventStore.StoredEvent[] events = Singletons.getEventStore().load(100);
        for (int i = 0; events != null && i < events.length; i++) {
            if (events[i].getData().contains("\"se_code\":\"" + eventCode + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** waits up to 10 s for the SDK's threads, running the main looper */
    private static void await(Condition condition) {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.holds());
    }

    private interface Condition {
        boolean holds();
    }
}
