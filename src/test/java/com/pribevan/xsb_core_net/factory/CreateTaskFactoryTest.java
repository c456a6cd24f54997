package com.pribevan.xsb_core_net.factory;

import android.os.Looper;

import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.MainApi;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_uploader_video.api.VideoUploadApi;
import com.pribevan.xsb_uploader_video.request.UploadTokenRequest;
import com.pribevan.xsb_uploader_video.response.UploadTokenResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateTaskFactoryTest {

    /** a screen's presenter tag: the @MvpNetResult methods the factory calls back */
    static class Receiver {
        final List<Object> got = new CopyOnWriteArrayList<>();

        @MvpNetResult(netRequestCode = 1)
        void onToken(UploadTokenResponse data) {
            got.add(data.uploadToken.key);
        }

        @MvpNetResult(netRequestCode = 1, isSuccess = false)
        void onTokenFailed(String message, int code) {
            got.add(message);
        }

        @MvpNetResult(netRequestCode = 2)
        void onHomeConfig(HomeConfigResponse data) {
            got.add(data.config_json.get(0).tabName + " " + data.config_json.size());
        }
    }

    private final Receiver receiver = new Receiver();
    private final XSBCoreApplication app = XSBCoreApplication.getInstance();

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.start();
    }

    @Test
    public void serviceCallGoesOutWithTheHeadersAndReachesTheResultMethod() {
        VideoUploadApi api = CreateTaskFactory.createService(VideoUploadApi.class);
        CreateTaskFactory.createTask(receiver, api.fetchUploadToken(new UploadTokenRequest("a.mp4")), 1);
        await(1);
        assertTrue(((String) receiver.got.get(0)).matches("video/\\d+/a\\.mp4"));
        StubServer.Request sent = StubServer.lastRequest("video/upload_token");
        assertEquals("GET", sent.method);
        assertEquals("a.mp4", sent.param("file_name"));
        assertEquals("xsb", sent.header("X-TENANT-ID"));
        assertEquals(app.getSessionId().id, sent.header("X-SESSION-ID"));
    }

    @Test
    public void firstCallsWaitForOneSessionInitThenRun() {
        VideoUploadApi api = CreateTaskFactory.createService(VideoUploadApi.class);
        CreateTaskFactory.createTask(receiver, api.fetchUploadToken(new UploadTokenRequest("a.mp4")), 1);
        CreateTaskFactory.createTask(receiver, api.fetchUploadToken(new UploadTokenRequest("b.mp4")), 1);
        await(2);
        assertNotNull(app.getSessionId());
        assertEquals(app.getSessionId().account_id, app.getAccount().id);
        assertTrue(receiver.got.toString(), receiver.got.toString().contains("/b.mp4"));
        assertEquals(app.getSessionId().id, StubServer.lastRequest("video/upload_token").header("X-SESSION-ID"));
    }

    @Test
    public void failingAnswerReachesTheFailureMethodWithTheServersMessage() {
        VideoUploadApi api = CreateTaskFactory.createService(VideoUploadApi.class);
        CreateTaskFactory.createTask(receiver, api.fetchUploadToken(new UploadTokenRequest("")), 1);
        await(1);
        assertEquals("文件名不能为空", receiver.got.get(0));
    }

    @Test
    public void noServerReachesTheFailureMethodWithTheNetworkError() {
        StubServer.stop();
        VideoUploadApi api = CreateTaskFactory.createService(VideoUploadApi.class);
        CreateTaskFactory.createTask(receiver, api.fetchUploadToken(new UploadTokenRequest("a.mp4")), 1);
        await(1);
        assertEquals(app.getString(R.string.xsb_core_net_connection), receiver.got.get(0));
    }

    @Test
    public void cachedAnswerIsServedWhenTheServerIsGone() {
        // the main screen's tabs, a cached call
        MainApi api = CreateTaskFactory.createService(MainApi.class);
        CreateTaskFactory.createTask(receiver, api.getHomeConfig(), 2);
        await(1);
        String cacheKey = Utils.MD5("app_version_customize_config/home");
        for (int i = 0; i < 200 && !app.getSharedPreferences(cacheKey, 0).contains(cacheKey); i++) {
            idle();
        }

        StubServer.stop();
        CreateTaskFactory.createTask(receiver, api.getHomeConfig(), 2);
        await(2);
        assertEquals(receiver.got.get(0), receiver.got.get(1));
    }

    private void await(int results) {
        for (int i = 0; i < 1000 && receiver.got.size() < results; i++) {
            idle();
        }
        if (receiver.got.size() < results) {
            fail("no answer: " + receiver.got);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
