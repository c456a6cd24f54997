package com.pribevan.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebView;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    static final String PAGE = "http://localhost:18080/files/h5/bridge.html";

    private final LoginTestSupport app = new LoginTestSupport();

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void aLinkOpensThePageWithItsTitleProgressAndHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("web_title", "网页");
        BaseWebActivity web = open(bundle);
        ShadowWebView page = shadowOf(web.getWebView());
        assertEquals(PAGE, page.getLastLoadedUrl());
        assertEquals("网页", text(web.titleView, com.pribevan.mvp.R.id.tv_title));

        page.getWebViewClient().onPageStarted(web.getWebView(), PAGE, null);
        page.getWebChromeClient().onProgressChanged(web.getWebView(), 60);
        assertEquals(60, web.getProgressBar().getProgress());
        page.getWebChromeClient().onReceivedTitle(web.getWebView(), "XSB 网页桥");
        page.getWebViewClient().onPageFinished(web.getWebView(), PAGE);
        idle();
        assertEquals("XSB 网页桥", text(web.titleView, com.pribevan.mvp.R.id.tv_title));

        // back goes back in the page's history first, then closes
        page.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageThatFailsOfflineShowsTheErrorAndReloadsOnClick() {
        BaseWebActivity web = open(null);
        android.net.ConnectivityManager network = (android.net.ConnectivityManager)
                web.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        ShadowWebView page = shadowOf(web.getWebView());
        page.getWebViewClient().onPageStarted(web.getWebView(), PAGE, null);
        page.getWebViewClient().onReceivedError(web.getWebView(), -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        page.getWebViewClient().onPageFinished(web.getWebView(), PAGE);
        idle();
        View reload = web.findViewById(com.pribevan.view.R.id.rtv_reload);
        assertTrue(reload.isShown());
        web.getWebView().loadUrl("about:blank");
        reload.performClick();
        idle();
        assertEquals(PAGE, page.getLastLoadedUrl());
    }

    @Test
    public void aDownloadLinkIsHandedToTheSystem() {
        BaseWebActivity web = open(null);
        String file = "http://localhost:18080/files/ads/102.mp4";
        shadowOf(web.getWebView()).getDownloadListener().onDownloadStart(file, "", "attachment", "video/mp4", 100);
        Intent download = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(file, download.getDataString());
    }

    @Test
    public void aMiniProgramLinkGoesThroughTheWechatSdkAndCloses() {
        Intent intent = app.route("/news/open_mini_program?originalId=gh_123&path=pages%2Findex&appId=wx123", null);
        com.pribevan.NewsOpenMiniProgramActivity mini = app.open(com.pribevan.NewsOpenMiniProgramActivity.class, intent);
        assertTrue(mini.isFinishing());
    }

    private BaseWebActivity open(Bundle bundle) {
        Intent intent = app.route(PAGE, bundle);
        assertNotNull("an http link opens the web container", intent);
        return app.open(BaseWebActivity.class, intent);
    }
}
