package com.belratix.newssdk;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.webview.NewsWebCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** the news SDK's content page: what its page gets back from the _CPLUSB bridge */
@RunWith(RobolectricTestRunner.class)
public class NewsSdkTest {

    private static final String ITEM_PAGE = "http://localhost:18080/files/newssdk/item.html";
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> items = new ArrayList<>();
    private ContentViewActivity activity;
    private WebView webView;

    @Test
    public void thePageOpensAnItemSharesReloadsAndGoesBack() throws Exception {
        NewsWebCallback callback = new NewsWebCallback() {
            @Override
            public void onDone() {
            }

            @Override
            public void onResult(String data) {
            }

            @Override
            public void onItemData(String item) {
                items.add(item);
            }
        };
        NewsSdk.init(context, "news");
        NewsSdk.setNewsWebCallback(callback);
        Intent page = new Intent(context, ContentViewActivity.class).putExtra("url", ITEM_PAGE);
        open(page);
        assertEquals(ITEM_PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("no", call("isInApp"));

        String item = "{\"itemid\":\"2\",\"uri\":\"" + ITEM_PAGE + "?id=2\"}";
        assertEquals("{}", call("getItemInfo", item));
        idle();
        Intent next = shadowOf(context).getNextStartedActivity();
        assertEquals(ContentViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ITEM_PAGE + "?id=2", next.getStringExtra("url"));
        assertTrue(items.get(0), items.get(0).contains("\"set\":\"\""));
        await(() -> StubServer.lastRequest("mana/event") != null);
        StubServer.Request clicked = StubServer.lastRequest("mana/event");
        assertEquals("Recomm_cli", clicked.param("event"));
        assertEquals("xsb-mana", clicked.param("appkey"));
        assertEquals(com.belratix.android.MAgent.getUuid(), clicked.param("uuid"));
        assertTrue(clicked.param("data"), clicked.param("data").contains("\"itemid\":\"2\""));

        call("onShare", "{\"title\":\"资讯\",\"url\":\"" + ITEM_PAGE + "\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("资讯 " + ITEM_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        WebChromeClient first = shadowOf(webView).getWebChromeClient();
        webView.setVisibility(View.INVISIBLE);
        assertEquals("no", call("reloadList"));
        await(() -> shadowOf(webView).getWebChromeClient() != first);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(ITEM_PAGE, shadowOf(webView).getLastLoadedUrl());

        call("pageBack");
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageTheServerCannotReachShowsTheNetFailPage() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        open(new Intent(context, ContentViewActivity.class).putExtra("url", "http://localhost:" + closed + "/item.html"));
        // an item without itemid opens nothing
        assertEquals("{}", call("getItemInfo", "{\"uri\":\"" + ITEM_PAGE + "\"}"));
        idle();
        assertNull(shadowOf(context).getNextStartedActivity());

        call("reloadList");
        ShadowWebView page = shadowOf(webView);
        await(() -> "file:///android_asset/headnews_netfail.html".equals(page.getLastLoadedUrl()));
    }

    private void open(Intent page) {
        activity = Robolectric.buildActivity(ContentViewActivity.class, page).setup().get();
        webView = (WebView) content(activity).getChildAt(0);
    }

    /** a call of the page on window._CPLUSB */
    private Object call(String name, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_CPLUSB");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(bridge, (Object[]) args);
    }
}
