package com.pribevan.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.pribevan.community.activity.CommunityReportVideoActivity;
import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.activity.CommunityVideoListActivity;
import com.pribevan.community.activity.SubmitCommunityVideoActivity;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityVideoTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
        com.pribevan.mvp.location.LocationUtils.newLocation = null;
    }

    @Test
    public void theFeedPlaysEachVideoAndLikesCommentsReportsAndBlocks() {
        registerOnThePassport("13800000051");
        app.signIn("13800000051");
        CommunityVideoActivity feed = app.open(CommunityVideoActivity.class, app.route(R.string.news_CommunityVideoActivity, null, -1));
        ViewPager pager = feed.findViewById(R.id.vvp_video);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && player(pager, 0) != null);
        assertEquals(StubServer.fileUrl("ads/102.mp4"), player(pager, 0).getPath());

        // the first video's comments
        page(pager, 0).findViewById(R.id.itl_pingLun).performClick();
        Intent comments = shadowOf(feed).getNextStartedActivity();
        assertEquals("/news/comment", comments.getData().getPath());
        assertEquals(1, comments.getIntExtra("TYPE_KEY", 0));
        assertEquals("5001", comments.getStringExtra("id"));

        // the next video plays when swiped to, and is liked
        swipe(pager, 1);
        await(() -> player(pager, 1) != null);
        page(pager, 1).findViewById(R.id.itl_zan).performClick();
        await(() -> StubServer.lastRequest("forum/like") != null);
        assertEquals("5002", StubServer.lastRequest("forum/like").param("id"));

        // its share panel reports it, or blocks its author
        assertEquals("举报", shareAction(pager, 1, 1));
        Intent report = shadowOf(feed).getNextStartedActivity();
        assertEquals("/news/community_video/report", report.getData().getPath());
        assertEquals("5002", report.getStringExtra("id"));
        assertEquals("不感兴趣", shareAction(pager, 1, 2));
        await(() -> pager.getAdapter().getCount() == 2);
        assertEquals("5002", StubServer.lastRequest("forum/pull_black").param("thread_id"));
    }

    @Test
    public void theGridOpensTheFeedAtTheVideoPickedAndARowOfVideosOpensItsPager() {
        CommunityVideoListActivity grid = app.open(CommunityVideoListActivity.class, app.route("/news/community_video_list?forumId=1&name=随手拍", null));
        RecyclerView videos = grid.findViewById(R.id.rcv_content);
        await(() -> videos.getAdapter() != null && videos.getChildCount() > 3);
        videos.getChildAt(2).performClick();
        CommunityVideoActivity feed = app.next(grid, CommunityVideoActivity.class);
        ViewPager pager = feed.findViewById(R.id.vvp_video);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("夜市开张了", text(page(pager, 1), R.id.rtv_title));

        // a news list's row of videos: its pager opens at the one tapped
        com.pribevan.xsb_news_common.bean.NewsBean row = new com.pribevan.xsb_news_common.bean.NewsBean();
        row.video_news_list = videosOf(videos);
        row.video_pos = 2;
        com.pribevan.xsb_news_common.utils.NewsCommonUtils.toPreviewVideoActivity(grid, grid.getString(R.string.CommunityVideoHorizontalListActivity), videos.getChildAt(1), row);
        com.pribevan.community.activity.CommunityVideoHorizontalListActivity horizontal =
                app.next(grid, com.pribevan.community.activity.CommunityVideoHorizontalListActivity.class);
        ViewPager more = horizontal.findViewById(R.id.vp_video);
        await(() -> more.getAdapter() != null && more.getAdapter().getCount() == 3);
        assertEquals(2, more.getCurrentItem());
    }

    /** the videos the grid shows (each row keeps its item) */
    private static java.util.List<com.pribevan.xsb_news_common.bean.CommunityVideoBean> videosOf(RecyclerView grid) {
        java.util.List<com.pribevan.xsb_news_common.bean.CommunityVideoBean> videos = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object item = grid.getChildAt(i).getTag(com.pribevan.view.R.id.xsb_view_tag_item);
            if (item instanceof com.pribevan.xsb_news_common.bean.CommunityVideoBean) {
                videos.add((com.pribevan.xsb_news_common.bean.CommunityVideoBean) item);
            }
        }
        return videos;
    }

    @Test
    public void aReportNeedsAReasonAndIsSent() {
        CommunityReportVideoActivity report = app.open(CommunityReportVideoActivity.class, app.route("/news/community_video/report?id=5001", null));
        StubServer.Request reportBefore = StubServer.lastRequest("forum/report");
        click(report, R.id.rtv_submit);
        assertSame(reportBefore, StubServer.lastRequest("forum/report"));
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        reasons.getChildAt(3).performClick();
        click(report, R.id.rtv_submit);
        await(report::isFinishing);
        assertEquals("5001", StubServer.lastRequest("forum/report").param("thread_id"));
        assertEquals(((android.widget.TextView) reasons.getChildAt(3)).getText().toString(), StubServer.lastRequest("forum/report").param("reason"));
    }

    @Test
    public void aPickedVideoIsUploadedAndPublishedWithItsTextAndAddress() {
        registerOnThePassport("13800000052");
        app.signIn("13800000052");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CommunityVideoListActivity grid = app.open(CommunityVideoListActivity.class, app.route("/news/community_video_list?forumId=1&name=随手拍", null));
        await(() -> grid.findViewById(R.id.img_publish) != null);
        click(grid, R.id.img_publish);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(com.pribevan.view.R.id.rlv_content);
        idle();
        choices.getChildAt(1).performClick(); // 从相册选择
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri video = Uri.fromFile(new File("stubs/server/data/ads/102.mp4").getAbsoluteFile());
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        SubmitCommunityVideoActivity submit = app.next(grid, SubmitCommunityVideoActivity.class);
        await(() -> StubServer.lastRequest("video/complete") != null);

        // the picked video can be previewed
        click(submit, R.id.civ_videoImg);
        Intent previewed = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals("/news/community/submit_video/preview", previewed.getData().getPath());
        com.pribevan.community.activity.SubmitCommunityVideoPreviewActivity preview =
                app.open(com.pribevan.community.activity.SubmitCommunityVideoPreviewActivity.class, previewed);
        await(() -> preview.video_view.getPath() != null);
        assertTrue(preview.video_view.getPath(), preview.video_view.getPath().endsWith("ads/102.mp4"));
        preview.video_view.getImg_full().performClick(); // the player's close
        assertTrue(preview.isFinishing());

        // an address from the list, after the location permission
        click(submit, R.id.il_chooseLocation);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(submit).getLastRequestedPermission();
        submit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        org.robolectric.shadows.ShadowActivity.IntentForResult where = shadowOf(submit).getNextStartedActivityForResult();
        com.pribevan.community.activity.SubmitCommunityVideoAddressListActivity addresses =
                app.open(com.pribevan.community.activity.SubmitCommunityVideoAddressListActivity.class, new Intent(where.intent));
        // the location service's answer
        com.amap.api.location.AMapLocation located = new com.amap.api.location.AMapLocation("lbs");
        located.setLatitude(30.26);
        located.setLongitude(120.17);
        located.setCity("杭州市");
        com.pribevan.mvp.location.LocationUtils.newLocation = located;
        addresses.sendBroadcast(new Intent(com.pribevan.mvp.location.LocationService.LocationService_ACTION));
        await(() -> StubServer.lastRequest("forum/location_list") != null && ((RecyclerView) addresses.findViewById(R.id.xlv_address)).getChildCount() > 3);
        ((RecyclerView) addresses.findViewById(R.id.xlv_address)).getChildAt(3).performClick();
        shadowOf(submit).receiveResult(where.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        String address = ((com.pribevan.community.bean.SubmitCommunityAddressBean) shadowOf(addresses).getResultIntent()
                .getParcelableExtra("SubmitCommunityAddressBeanKey")).district;

        // an empty text is refused; the address picked goes with the video
        click(submit, com.pribevan.mvp.R.id.imb_right_one);
        assertEquals("请输入视频描述内容", toast());
        type(submit, R.id.ret_videoTitle, "江边的晚霞");
        click(submit, com.pribevan.mvp.R.id.imb_right_one);
        await(() -> "发布成功".equals(toast()));
        assertEquals("江边的晚霞", StubServer.lastRequest("forum/thread/create").param("content"));
        assertEquals(address, StubServer.lastRequest("forum/thread/create").param("location_name"));
        CommunityVideoActivity feed = app.open(CommunityVideoActivity.class, app.route(R.string.news_CommunityVideoActivity, null, -1));
        ViewPager pager = feed.findViewById(R.id.vvp_video);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("江边的晚霞", text(page(pager, 0), R.id.rtv_content));
    }

    @Test
    public void aForumOfMoreThanOnePageLoadsItsSecondPageInTheFeedAndInTheGrid() {
        CommunityVideoActivity feed = app.open(CommunityVideoActivity.class, app.route("/news/community_video?forumId=2", null));
        ViewPager pager = feed.findViewById(R.id.vvp_video);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 20);
        swipe(pager, 18);
        await(() -> pager.getAdapter().getCount() == 21);
        assertEquals("2", StubServer.lastRequest("forum/thread/list").param("forum_id"));

        CommunityVideoListActivity grid = app.open(CommunityVideoListActivity.class, app.route("/news/community_video_list?forumId=2&name=运河一日", null));
        RecyclerView videos = grid.findViewById(R.id.rcv_content);
        await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() > 20);
        int firstPage = videos.getAdapter().getItemCount();
        videos.scrollToPosition(firstPage - 1);
        await(() -> videos.getAdapter().getItemCount() == firstPage + 1);
        assertNotNull(StubServer.lastRequest("forum/thread/list").param("start"));
    }

    /** a swipe to that page: selected, then the pager settles and stops */
    private static void swipe(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        try {
            java.lang.reflect.Method state = ViewPager.class.getDeclaredMethod("setScrollState", int.class);
            state.setAccessible(true);
            state.invoke(pager, ViewPager.SCROLL_STATE_SETTLING);
            state.invoke(pager, ViewPager.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the feed's page of that position */
    private static View page(ViewPager pager, int position) {
        return pager.findViewWithTag(position);
    }

    private static VideoPlayerView player(ViewPager pager, int position) {
        View page = page(pager, position);
        View content = page == null ? null : page.findViewById(R.id.fl_videoContent);
        for (int i = 0; content instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) content).getChildCount(); i++) {
            if (((android.view.ViewGroup) content).getChildAt(i) instanceof VideoPlayerView) {
                return (VideoPlayerView) ((android.view.ViewGroup) content).getChildAt(i);
            }
        }
        return null;
    }

    /** clicks the share panel's action at that position of its second row; the action's name */
    private static String shareAction(ViewPager pager, int page, int position) {
        page(pager, page).findViewById(R.id.itl_share).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        RecyclerView actions = share.getBottomRecyclerView();
        actions.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        actions.layout(0, 0, 720, 400);
        View action = actions.getChildAt(position);
        String name = text(action, com.pribevan.view.R.id.rtv_itemLayout_title);
        action.performClick();
        return name;
    }
}
