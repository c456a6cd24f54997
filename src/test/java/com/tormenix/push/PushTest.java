package com.tormenix.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_main.PushEmptyActivity;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.XSBApplication;
import com.tormenix.activity.TransitActivity;
import com.tormenix.notification.RemoteNotifier;
import com.tormenix.receiver.TransitMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.server.AnalyticsRoutes;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push through Getui as the app starts it (XSBApplication → PushHelper.initPush → PushBootstrap): the client id
 * reported to PushIntentService and bound to the signed-in account, messages shown as notifications whose click opens
 * the push's page, custom notifications, transit messages and the command results.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** the host runs the services the SDK started */
    private List<Intent> runStartedServices() {
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent);
            if (PushIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, started.size());
            }
        }
        return started;
    }

    private PushIntentService service() {
        return Robolectric.buildService(PushIntentService.class).create().get();
    }

    @Test
    public void theClientIdArrivesOnlyWithPushOnAndIsBoundToTheAccountAfterLogin() {
        PushBootstrap.disablePush(app);
        Robolectric.buildActivity(PushEmptyActivity.class).create();
        assertTrue(runStartedServices().isEmpty());

        PushBootstrap.enablePush(app);
        Robolectric.buildActivity(PushEmptyActivity.class).create();
        assertEquals(4, runStartedServices().size());
        String clientId = PushBootstrap.getClientId(app);
        LoginTestSupport.await(() -> clientId.equals(((XSBApplication) app).onReceiveClientId));

        LoginTestSupport support = new LoginTestSupport();
        LoginTestSupport.registerOnThePassport("13800000871");
        support.signIn("13800000871");
        LoginTestSupport.await(() -> StubServer.lastRequest("push/bind_client_id") != null);
        assertEquals(clientId, StubServer.lastRequest("push/bind_client_id").param("client_id"));
        support.destroyAll();
    }

    @Test
    public void aMessageIsShownInItsChannelAndItsClickOpensThePushPage() throws Exception {
        service().onReceiveMessageData(app, new GTTransmitMessage(("{\"id\":\"9101\",\"push_type\":0,\"time\":-1,"
                + "\"title\":\"%nickname%，早上好\",\"content\":\"今日要闻\",\"url\":\"/news/detail?id=1002\"}")
                .getBytes(StandardCharsets.UTF_8)));
        assertNotNull(notifications.getNotificationChannel("allNotifications"));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("allNotifications", shown.getChannelId());
        assertEquals("读者朋友，早上好", shadowOf(shown).getContentTitle().toString());

        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushEmptyActivity.class.getName(),
                app.getPackageManager().resolveActivity(click, 0).activityInfo.name);
        int reportsBefore = AnalyticsRoutes.wmEvents().size();
        PushEmptyActivity relay = Robolectric.buildActivity(PushEmptyActivity.class, click).create().get();
        Intent page = shadowOf(relay).getNextStartedActivity();
        assertEquals("/news/detail", page.getData().getPath());
        assertEquals("1002", page.getData().getQueryParameter("id"));
        assertTrue(relay.isFinishing());
        // the push is reported opened to the analytics server
        LoginTestSupport.await(() -> AnalyticsRoutes.wmEvents().size() > reportsBefore);
        JSONObject opened = AnalyticsRoutes.wmEvents().get(reportsBefore);
        assertEquals("40001 推送消息打开 9101", opened.getString("eventCode") + " " + opened.getString("eventName")
                + " " + opened.getString("objectId"));

        // a payload that is no push is dropped
        service().onReceiveMessageData(app, new GTTransmitMessage("not json".getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aNotifiedWebLinkOpensOnTheWeb() {
        String page = StubServer.fileUrl("h5/next.html");
        service().onReceiveMessageData(app, new GTTransmitMessage(("{\"id\":\"9102\",\"push_type\":0,\"time\":-1,"
                + "\"title\":\"专题\",\"content\":\"城市书房\",\"url\":\"" + page + "\"}").getBytes(StandardCharsets.UTF_8)));
        Intent click = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        PushEmptyActivity relay = Robolectric.buildActivity(PushEmptyActivity.class, click).create().get();
        Intent web = shadowOf(relay).getNextStartedActivity();
        assertEquals(page, web.getDataString());
        assertEquals(com.pribevan.web.BaseWebActivity.class.getName(),
                app.getPackageManager().resolveActivity(web, 0).activityInfo.name);
    }

    @Test
    public void aCustomNotificationShowsItsTextsAndAViewClickOpensItsTarget() {
        SparseArray<String> texts = new SparseArray<>();
        texts.put(R.id.push_remote_title, "地铁新线开通");
        texts.put(R.id.push_remote_text, "今起运营");
        SparseArray<Intent> clicks = new SparseArray<>();
        clicks.put(R.id.push_remote_content, new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://xsb.app/news/detail?id=1001")));
        RemoteNotifier.showViews(app, R.layout.push_remote_notification, texts, clicks);

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        View view = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("地铁新线开通", ((TextView) view.findViewById(R.id.push_remote_title)).getText().toString());
        view.findViewById(R.id.push_remote_content).performClick();
        LoginTestSupport.idle();
        Intent target = shadowOf(app).getNextStartedActivity();
        assertEquals("xsb://xsb.app/news/detail?id=1001", target.getDataString());

        // a transit message: TransitActivity hands it on to the app's receiver and closes
        List<String> received = new ArrayList<>();
        app.registerReceiver(new TransitMessageReceiver() {
            @Override
            protected void onTransitMessage(Context context, String transitMsg) {
                received.add(transitMsg);
            }
        }, new IntentFilter(app.getString(R.string.custom_transit_action)), Context.RECEIVER_NOT_EXPORTED);
        TransitActivity transit = Robolectric.buildActivity(TransitActivity.class,
                new Intent().putExtra(PushBootstrap.TRANSIT_MSG_EXTRA, "{\"id\":\"9102\"}")).create().get();
        LoginTestSupport.idle();
        assertEquals("[{\"id\":\"9102\"}]", received.toString());
        assertTrue(transit.isFinishing());
    }
}
