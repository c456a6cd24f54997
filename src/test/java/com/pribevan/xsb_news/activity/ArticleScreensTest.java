package com.pribevan.xsb_news.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTopicTabFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void aLinkOrLiveArticleOpensItsPageWithTheArticlesBar() {
        NewsDetailWebActivity link = app.open(NewsDetailWebActivity.class, app.route("/news/link?id=1109", null));
        await(() -> StubServer.fileUrl("h5/next.html").equals(shadowOf(link.getWebView()).getLastLoadedUrl()));
        assertEquals("12", text(link.findViewById(R.id.itl_bottom_zan), com.pribevan.view.R.id.rtv_text));
        assertEquals(View.VISIBLE, link.titleView.getTv_right_one().getVisibility());
        // a live article opens its live room
        NewsDetailWebActivity live = app.open(NewsDetailWebActivity.class, app.route("/news/live?id=1301", null));
        await(() -> StubServer.fileUrl("h5/live.html?id=1301").equals(shadowOf(live.getWebView()).getLastLoadedUrl()));
        // an article with no page of its own shows that its address is invalid
        NewsDetailWebActivity none = app.open(NewsDetailWebActivity.class, app.route("/news/link?id=1001", null));
        await(() -> "地址无效".equals(text(none.getWindow().getDecorView(), com.pribevan.view.R.id.tv_emptyText)));
    }

    @Test
    public void aPhotoArticlePagesThroughItsPicturesAndTheBrowserSavesOne() {
        NewsDetailPhotoActivity<?> photos = app.open(NewsDetailPhotoActivity.class, app.route("/news/photo?id=1406", null));
        ViewPager pager = photos.findViewById(R.id.mvp_photo);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("展台全景", text(content(photos), R.id.rtv_content));
        pager.setCurrentItem(1);
        assertEquals("2", text(content(photos), R.id.rtv_curPage));
        assertEquals("协作机器人", text(content(photos), R.id.rtv_content));

        // the browser opens at the picture asked for; a long press saves the one shown
        shadowOf(photos.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String first = StubServer.fileUrl("news/img/p08.png");
        String second = StubServer.fileUrl("news/img/p09.png");
        Bundle pictures = new Bundle();
        pictures.putString("STRING_ARRAY_KEY", first + "@:@" + second);
        pictures.putString("STRING_KEY", second);
        NewsPicBrowseActivity browser = app.open(NewsPicBrowseActivity.class, app.route(R.string.NewsPicBrowseActivity, pictures, 1));
        ViewPager shown = browser.findViewById(R.id.mvp_photo);
        assertEquals(1, shown.getCurrentItem());
        View current = currentPhoto(shown);
        // a long press, as the photo view's gesture detector sees it
        long now = android.os.SystemClock.uptimeMillis();
        current.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(com.pribevan.view.R.id.rlv_content);
        idle();
        items.getChildAt(0).performClick();
        await(() -> "图片已保存到相册".equals(toast()));
        shown.setCurrentItem(0);
        assertEquals("1", text(content(browser), R.id.rtv_curPage));
        browser.finish();
        assertEquals("[" + second + "]", String.valueOf(shadowOf(browser).getResultIntent().getStringArrayListExtra(NewsPicBrowseActivity.savedListKey)));
    }

    @Test
    public void aVideoArticlePlaysItsVideoAndAnAlbumSwitchesBetweenItsVideos() {
        NewsDetailVideoActivity video = app.open(NewsDetailVideoActivity.class, app.route("/news/video?id=1201", null));
        await(() -> video.findViewById(R.id.civ_videoImg) != null);
        video.findViewById(R.id.civ_videoImg).performClick();
        View root = video.getWindow().getDecorView();
        // on mobile data (the host's network) it first asks to go on
        await(() -> root.findViewById(R.id.rtv_continue) != null && root.findViewById(R.id.rtv_continue).isShown());
        root.findViewById(R.id.rtv_continue).performClick();
        await(() -> root.findViewById(R.id.pv_playerView) != null);
        assertEquals(StubServer.fileUrl("ads/102.mp4"), ((VideoPlayerView) root.findViewById(R.id.pv_playerView)).getPath());

        StubServer.Request albumBefore = StubServer.lastRequest("article/video_album");
        NewsDetailVideoAlbumActivity album = app.open(NewsDetailVideoAlbumActivity.class, app.route("/news/video_album?id=1206", null));
        await(() -> StubServer.lastRequest("article/video_album") != albumBefore && album.findViewById(R.id.rcl_videoAlbum) != null);
        assertEquals("120601", StubServer.lastRequest("article/video_album").param("video_rel_id"));
        RecyclerView videos = album.findViewById(R.id.rcl_videoAlbum);
        await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3 && videos.getChildCount() > 1);
        assertEquals("夏：江畔夜色", text(videos.getChildAt(1), R.id.rtv_name));
        videos.getChildAt(1).findViewById(R.id.rtv_name).performClick();
        await(() -> "120602".equals(StubServer.lastRequest("article/video_album").param("video_rel_id")));
    }

    @Test
    public void topicsShowTheirGroupsAndEachGroupsArticles() {
        NewsDetailTopicActivity topic = app.open(NewsDetailTopicActivity.class, app.route("/news/topic?id=1506", null));
        await(() -> shows(content(topic), "专题：城市马拉松"));
        await(() -> shows(content(topic), "赛事动态") && shows(content(topic), "精彩瞬间")
                && shows(content(topic), "城市马拉松开始报名 名额三万个"));

        NewsDetailTopic_NewActivity topics = app.open(NewsDetailTopic_NewActivity.class, app.route("/news/topic_new?id=1506", null));
        await(() -> topics.findViewById(R.id.ll_groupTitle) != null
                && "赛事动态".equals(text(content(topics), R.id.tv_groupName)));
        click(topics, R.id.ll_groupTitle);
        NewsDetailTopic_NewMoreActivity more = app.next(topics, NewsDetailTopic_NewMoreActivity.class);
        ViewPager groups = more.findViewById(R.id.mvp_news);
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("精彩瞬间", String.valueOf(groups.getAdapter().getPageTitle(1)));
        groups.setCurrentItem(1);
        await(() -> shows(page(more, 1), "市足球联赛决赛周末打响") && shows(page(more, 1), "青少年足球训练营招募小队员"));
    }

    @Test
    public void theHorizontalModulesMoreListsTheArticlesBesideItAndOpensThem() {
        NewsHorizontalListActivity list = app.open(NewsHorizontalListActivity.class, app.route("/news/horizontal_list?articleId=1001&type=1", null));
        RecyclerView rows = list.findViewById(R.id.rv_horizontal);
        await(() -> rows.getAdapter() != null && rows.getChildCount() > 2);
        assertEquals("1001", StubServer.lastRequest("article/horizontal_list").param("article_id"));
        rows.getChildAt(2).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getData().getPath().startsWith("/news/"));
        // the title bar's share button shares the list
        click(list, com.pribevan.mvp.R.id.tv_right_one);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.pribevan.dialog.ShareDialog);
    }

    /** the picture the pager shows (laid out as on a screen) */
    private static View currentPhoto(ViewPager pager) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.img_banner);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** the view of the group page at that position */
    private static View page(NewsDetailTopic_NewMoreActivity more, int position) {
        for (android.support.v4.app.Fragment page : more.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewsTopicTabFragment && page.getArguments().getInt("positionKey") == position) {
                return page.getView();
            }
        }
        return null;
    }
}
