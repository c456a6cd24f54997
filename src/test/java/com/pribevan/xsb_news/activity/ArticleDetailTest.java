package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void anArticleShowsItsBodyRecommendationsAndHotCommentsAndKeepsItsLikeAndCollection() {
        NewsDetailActivity detail = open("1001");
        assertEquals("城市日报 记者 王明", text(content(detail), R.id.tv_newsSources));
        assertEquals("老张", text(content(detail), R.id.rtv_userName));
        StringBuilder titles = new StringBuilder();
        for (NewsBean bean : detail.adapter.getData()) {
            titles.append(bean.list_title).append('|');
        }
        assertTrue(titles.toString(), titles.toString().contains("|新版城市总体规划公开征求意见|"));

        // a like counts once; collecting asks for a login first
        click(detail, R.id.itl_bottom_zan);
        assertEquals("点赞成功", toast());
        await(() -> "1001".equals(StubServer.lastRequest("article/like") == null ? null : StubServer.lastRequest("article/like").param("id")));
        assertEquals("321", text(detail.findViewById(R.id.itl_bottom_zan), com.pribevan.view.R.id.rtv_text));
        click(detail, R.id.itl_bottom_zan);
        assertEquals("你已经点赞过了", toast());
        StubServer.Request before = StubServer.lastRequest("favorite/collect");
        click(detail, R.id.itl_collection);
        assertEquals("/loginregister/login", shadowOf(detail).getNextStartedActivityForResult().intent.getData().getPath());
        assertSame(before, StubServer.lastRequest("favorite/collect"));

        registerOnThePassport("13800000031");
        app.signIn("13800000031");
        click(detail, R.id.itl_collection);
        await(() -> StubServer.lastRequest("favorite/collect") != before);
        assertEquals("true", StubServer.lastRequest("favorite/collect").param("action"));
        await(() -> "已收藏".contentEquals(((TextView) detail.findViewById(R.id.itl_collection).findViewById(com.pribevan.view.R.id.rtv_text)).getText()));

        // the share button opens the share dialog; leaving reports the read time
        click(detail, com.pribevan.mvp.R.id.tv_right_one);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.pribevan.dialog.ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();
        detail.finish();
        await(() -> StubServer.lastRequest("article/read_time") != null);
        assertEquals("1001", StubServer.lastRequest("article/read_time").param("channel_article_id"));

        // opened again, the article is still collected (the account's, on the server)
        NewsDetailActivity again = open("1001");
        assertEquals("已收藏", text(again.findViewById(R.id.itl_collection), com.pribevan.view.R.id.rtv_text));
    }

    @Test
    public void aMissingArticleShowsTheServersMessage() {
        NewsDetailActivity detail = app.open(NewsDetailActivity.class, app.route("/news/detail?id=999999", null));
        await(() -> StubServer.lastRequest("article/detail") != null && detail.findViewById(com.pribevan.view.R.id.ll_error) != null
                && detail.findViewById(com.pribevan.view.R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals("稿件不存在", text(detail.findViewById(R.id.lv_loading), com.pribevan.view.R.id.tv_emptyText));
    }

    /** the article's page by its route, once its body is loaded into the page */
    private NewsDetailActivity open(String id) {
        NewsDetailActivity detail = app.open(NewsDetailActivity.class, app.route("/news/detail?id=" + id, null));
        await(() -> body(detail) != null);
        BaseWebView page = detail.findViewById(R.id.bwv_news_detail);
        assertTrue(body(detail), body(detail).contains("<p>四季度重点项目集中开工"));
        // the page's load as a device reports it (its address is about:blank without a base URL)
        shadowOf(page).pushEntryToHistory("about:blank");
        shadowOf(page).getWebViewClient().onPageStarted(page, "about:blank", null);
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        await(() -> detail.findViewById(R.id.lv_loading).getVisibility() != View.VISIBLE);
        return detail;
    }

    private static String body(NewsDetailActivity detail) {
        BaseWebView page = detail.findViewById(R.id.bwv_news_detail);
        ShadowWebView.LoadDataWithBaseURL data = page == null ? null : shadowOf(page).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }
}
