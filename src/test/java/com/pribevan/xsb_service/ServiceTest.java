package com.pribevan.xsb_service;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.view.MyViewPager;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_service.activities.ServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void theHubShowsItsBannerTabsAndLinksWhichOpenTheirPagesAndRefreshes() {
        ServiceActivity service = app.open(ServiceActivity.class, app.route("/service", null));
        RecyclerView links = service.findViewById(R.id.rv_service);
        await(() -> frame(service) && links.getAdapter().getItemCount() == 20);

        // the banner: a dot a picture, and it moves on by itself
        MyViewPager banner = service.findViewById(R.id.vp_banner);
        assertEquals(3, ((ViewGroup) service.findViewById(R.id.banner_indicator)).getChildCount());
        int first = banner.getCurrentItem();
        for (int i = 0; i < 400 && banner.getCurrentItem() == first; i++) {
            frame(service);
        }
        assertNotEquals(first, banner.getCurrentItem());

        // pulled down at the top, it asks the server again
        StubServer.Request before = StubServer.lastRequest("web_link/info");
        ((mandy.com.refreshlib.coreview.RefreshLayout) service.findViewById(R.id.refresh)).autoRefresh();
        await(() -> frame(service) && StubServer.lastRequest("web_link/info") != before);
        await(() -> frame(service) && links.getAdapter().getItemCount() == 20);

        // a tab is picked (and its links scrolled to)
        ViewGroup tabs = (ViewGroup) ((ViewGroup) service.findViewById(R.id.stl_service_tab)).getChildAt(0);
        TextView second = (TextView) tabs.getChildAt(1);
        int picked = ((TextView) tabs.getChildAt(0)).getCurrentTextColor();
        assertEquals("政务办事", second.getText().toString());
        assertNotEquals(picked, second.getCurrentTextColor());
        second.performClick();
        frame(service);
        assertEquals(picked, second.getCurrentTextColor());
        assertNotEquals(picked, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        // an app link opens its route, a web link its page
        assertEquals("/news/search", open(service, links, "新闻搜索").getData().getPath());
        assertEquals(StubServer.fileUrl("h5/next.html?service=s104"), open(service, links, "社保查询").getDataString());

    }

    @Test
    public void theChannelLinksOpenTheChannelLiveLocalNumberAreaVideoAndMiniProgramScreens() {
        ServiceActivity service = app.open(ServiceActivity.class, app.route("/service", null));
        RecyclerView links = service.findViewById(R.id.rv_service);
        await(() -> frame(service) && links.getAdapter().getItemCount() == 20);
        String[][] screens = {{"直播频道", "xsb_news.activity.NewsChannelLiveActivity"}, {"科技频道", "xsb_news.activity.NewsChannelActivity"},
                {"号媒体", "xsb_news.activity.NewsChannelActivity"}, {"区县新闻", "subordinate.activity.NewsSubordinateActivity"},
                {"随手拍", "community.activity.CommunityVideoListActivity"}, {"城市小程序", "NewsOpenMiniProgramActivity"}};
        for (String[] screen : screens) {
            Intent opened = open(service, links, screen[0], 13);
            assertEquals("com.pribevan." + screen[1], service.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        }
    }

    private static Intent open(Activity service, RecyclerView links, String name) {
        return open(service, links, name, 0);
    }

    private static Intent open(Activity service, RecyclerView links, String name, int position) {
        ((GridLayoutManager) links.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        frame(service);
        for (int i = 0; i < links.getChildCount(); i++) {
            View item = links.getChildAt(i);
            View label = item.findViewById(R.id.rtv_service_name);
            if (label instanceof TextView && name.equals(((TextView) label).getText().toString())) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
                item.performClick();
                return shadowOf(service).getNextStartedActivity();
            }
        }
        throw new AssertionError("no link " + name);
    }

    /** a frame drawn, as a device draws while the refresh header and the banner animate */
    static boolean frame(Activity activity) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
        return true;
    }
}
