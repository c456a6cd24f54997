package com.pribevan.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** the page's calls on window.xsb, as the stub server's bridge.html makes them, and what comes back to the page */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private final LoginTestSupport app = new LoginTestSupport();
    private BaseWebActivity web;
    private NewsJavaScriptObjectInterface bridge;
    private ShadowWebView page;

    @Before
    public void setUp() {
        StubServer.start();
        web = app.open(BaseWebActivity.class, app.route(WebContainerTest.PAGE, null));
        page = shadowOf(web.getWebView());
        bridge = (NewsJavaScriptObjectInterface) page.getJavascriptInterface("xsb");
        while (shadowOf(web).getNextStartedActivityForResult() != null) {
            // the page itself, opened from the caller
        }
    }

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void loginStateAndShowLoginComeBackToThePage() {
        bridge.zjrb_cp_is_login();
        assertEquals("is_login", answer().event);
        assertTrue(answer().data, answer().data.contains("\"is_login\":0"));
        bridge.zjrb_cp_get_device_info();
        assertEquals("get_device_info", answer().event);
        bridge.zjrb_cp_isbindmobile();
        assertTrue(answer().data, answer().data.contains("\"is_binded\":0"));
        bridge.zbccpaper_js_isUserBindMobile();
        idle();
        assertEquals("javascript:callback_zbccpaper_js_bindmobile('0')", page.getLastLoadedUrl());

        bridge.zjrb_cp_show_login();
        ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("/loginregister/login", login.intent.getData().getPath());
        assertEquals(NewsJavaScriptObjectInterface.JavaScript_TOLOGIN, login.requestCode);

        String phone = "13800000021";
        registerOnThePassport(phone);
        app.signIn(phone);
        shadowOf(web).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("reset", answer().event);
        assertTrue(answer().data, answer().data.contains("\"is_login\":\"1\""));
        bridge.zjrb_cp_get_account_id();
        assertTrue(answer().data, answer().data.contains(XSBCoreApplication.getInstance().getAccount().id));
    }

    @Test
    public void dataIsKeptForThePageAndAMissingKeyIsSaidSo() {
        bridge.zjrb_cp_getdata("{\"key\":\"note\",\"storage\":1}");
        assertTrue(answer().data, answer().data.contains("\"success\":\"0\""));
        bridge.zjrb_cp_setdata("{\"key\":\"note\",\"value\":\"hello\",\"storage\":1}");
        assertEquals("set_data", answer().event);
        bridge.zjrb_cp_getdata("{\"key\":\"note\",\"storage\":1}");
        assertEquals("get_data", answer().event);
        assertTrue(answer().data, answer().data.contains("\"data\":\"hello\""));
    }

    @Test
    public void theEventsAPageSubscribesToAreKeptForIt() {
        bridge.zjrb_cp_subscribe_event("{\"events\":[{\"key\":\"share\",\"once\":\"0\"}],\"_cp_event\":\"on_event\"}");
        assertEquals("on_event", web.getSubscribeEvent()._cp_event);
        assertEquals("share", web.getSubscribeEvent().events.get(0).key);
    }

    @Test
    public void sharePreviewScanAndVoiceOpenTheirScreens() {
        bridge.zjrb_cp_show_share("{\"title\":\"XSB\",\"link\":\"" + WebContainerTest.PAGE + "\",\"imgUrl\":\"\",\"shareSummary\":\"网页桥\"}");
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        bridge.zjrb_cp_preview("{\"imageList\":[\"http://localhost:18080/files/a.png\"],\"target\":0}");
        assertEquals("/news/pic_browse", shadowOf(web).getNextStartedActivityForResult().intent.getData().getPath());

        bridge.zjrb_cp_show_scan_qr("{\"needResult\":1}");
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("/scanner", scan.intent.getData().getPath());
        assertEquals(NewsJavaScriptObjectInterface.zjrb_cp_ScannerQRCode, scan.requestCode);
        // the scanned text reaches the page's script whole, quotes and percent signs too
        String scanned = "it's 100% \"ok\"";
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(NewsJavaScriptObjectInterface.SCANNER_RESULT_KEY, scanned));
        assertEquals("get_scan_qr", answer().event);
        assertEquals(scanned, com.alibaba.fastjson.JSON.parseObject(pageData(page.getLastLoadedUrl())).getString("data"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        bridge.zjrb_cp_start_voice("voice");
        idle();
        Fragment voice = web.getSupportFragmentManager().findFragmentByTag("MoreDialog");
        assertTrue(voice instanceof AudioDialogFragment);

        bridge.zjrb_cp_close();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPictureThePagePicksComesBackToIt() throws IOException {
        File picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.picture = picture.getAbsolutePath();
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        bridge.zjrb_cp_select_media("{\"type\":\"image\",\"count\":\"1\"}");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("/imagepicker", pick.intent.getData().getPath());
        imagepicker.ImagePickerActivity picker = app.open(imagepicker.ImagePickerActivity.class, new Intent(pick.intent));
        android.widget.GridView grid = (android.widget.GridView) ((android.view.ViewGroup) content(picker).getChildAt(0)).getChildAt(1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(picture.getAbsolutePath(), picked.getStringArrayListExtra("extra_result_selection_path").get(0));

        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        await(() -> page.getLastLoadedUrl() != null && page.getLastLoadedUrl().contains("select_media"));
        assertTrue(answer().data, answer().data.contains(picture.getAbsolutePath()));

        // a picture that does not load, or an item with no file, still lets the others come back
        web.getWebView().loadUrl("about:blank");
        java.util.ArrayList<android.net.Uri> items = new java.util.ArrayList<>(java.util.Arrays.asList(android.net.Uri.fromFile(picture),
                android.net.Uri.fromFile(new File(picture.getParent(), "missing.png")), android.net.Uri.parse("http://localhost/none.png")));
        NewsJavaScriptObjectInterface.onActivityResult(bridge, Activity.RESULT_OK, NewsJavaScriptObjectInterface.zjrb_cp_select_mediaJumpCode,
                (com.pribevan.view.webview.BaseWebView) web.getWebView(), new Intent().putParcelableArrayListExtra("extra_result_selection", items));
        await(() -> page.getLastLoadedUrl().contains("select_media"));
        assertEquals(1, com.alibaba.fastjson.JSON.parseObject(pageData(page.getLastLoadedUrl())).getJSONArray("medias").size());
    }

    @Test
    public void aFileThePagePicksIsUploadedAndItsUrlGoesBack() throws IOException {
        File picture = File.createTempFile("upload", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        bridge.zbccpaper_js_fileUpload("", picture.getAbsolutePath(), "{}", "file");
        await(() -> page.getLastLoadedUrl() != null && page.getLastLoadedUrl().contains("/files/images/"));
        String route = "advice/politics-api/api/file/upload";
        assertNotNull(StubServer.lastRequest(route));

        // the name the page gives stays in the cache folder, and a file of the app's own is not uploaded
        File mine = new File(web.getCacheDir().getParentFile(), "mine.txt");
        try (FileOutputStream out = new FileOutputStream(mine)) {
            out.write("mine".getBytes());
        }
        String upload = "{\"localfile\":\"%s\",\"filename\":\"../mine.txt\",\"inputname\":\"file\",\"uploadMode\":\"default\","
                + "\"_cp_event\":\"uploaded\",\"serviceurl\":\"http://localhost:" + StubServer.port() + "/api/" + route + "\"}";
        bridge.zjrb_cp_fileUpload(String.format(upload, picture.getAbsolutePath()));
        await(() -> page.getLastLoadedUrl().contains("'file_upload'"));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("/files/images/"));
        assertEquals("mine", new String(java.nio.file.Files.readAllBytes(mine.toPath())));

        StubServer.Request last = StubServer.lastRequest(route);
        bridge.zjrb_cp_fileUpload(String.format(upload, mine.getAbsolutePath()));
        await(() -> StubServer.lastRequest(route) != last || "uploaded".equals(answer().data));
        assertEquals("uploaded", answer().data);
        bridge.zbccpaper_js_fileUpload("", mine.getAbsolutePath(), "{}", "file");
        idle();
        assertEquals("javascript:callback_zbccpaper_js_fileUpload('FAIL', 'errorCode=-1')", page.getLastLoadedUrl());
        assertSame(last, StubServer.lastRequest(route));
    }

    /** the device's media store holding one picture */
    public static class Gallery extends android.content.ContentProvider {
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] selectionArgs, String sortOrder) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_id".equals(projection[i]) ? (Object) 7L : picture;
            }
            cursor.addRow(row);
            return cursor;
        }
    }

    /** the data of the page's script as the browser reads it: the address percent-decoded, then the quoted string's escapes */
    private static String pageData(String url) {
        String script = android.net.Uri.decode(url);
        StringBuilder data = new StringBuilder();
        for (int i = script.indexOf("', '") + 4; script.charAt(i) != '\''; i++) {
            data.append(script.charAt(i) == '\\' ? script.charAt(++i) : script.charAt(i));
        }
        return data.toString();
    }

    /** the last answer the page got through cloudplate.trigger(event, data) */
    private Answer answer() {
        idle();
        String js = page.getLastLoadedUrl();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("trigger\\('([^']*)', '(.*)', function").matcher(js);
        assertTrue(js, m.find());
        return new Answer(m.group(1), m.group(2));
    }

    private static final class Answer {
        final String event;
        final String data;

        Answer(String event, String data) {
            this.event = event;
            this.data = data;
        }
    }
}
