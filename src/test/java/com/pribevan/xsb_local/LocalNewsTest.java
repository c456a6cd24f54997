package com.pribevan.xsb_local;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.subordinate.activity.NewsSubordinateActivity;
import com.pribevan.subordinate.activity.SubordinateChangeActivity;
import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_local.activity.LocalChangeCityActivity;
import com.pribevan.xsb_local.activity.NewsLocalActivity;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalNewsTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
        LocationUtils.newLocation = null;
        // the picked city and area are kept in preferences that outlive a test
        for (String key : new String[]{"cacheLocalCityKey", "cacheNoChangeLocalCityKey", "cacheSubordinateKey"}) {
            com.pribevan.xsb_news.presenter.NewsFragmentPresenter.saveCacheChooseSubordinate(key, null);
        }
    }

    @Test
    public void theLocatedCitysTabsLoadAndAnotherCityCanBePicked() {
        // where the location service put the device: 宁波
        AMapLocation located = new AMapLocation("lbs");
        located.setLatitude(29.88);
        located.setLongitude(121.54);
        located.setCity("宁波市");
        LocationUtils.newLocation = located;
        NewsLocalActivity local = app.open(NewsLocalActivity.class, app.route(R.string.NewsLocalActivity, null, -1));
        ViewPager tabs = local.findViewById(R.id.mvp_news);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
        assertEquals("29.88", StubServer.lastRequest("area/local").param("latitude"));
        assertEquals("要闻 文旅", titles(tabs));

        // the city picker: 北京 from the list
        click(local, com.pribevan.mvp.R.id.ll_right);
        Intent pick = shadowOf(local).getNextStartedActivityForResult().intent;
        LocalChangeCityActivity cities = app.open(LocalChangeCityActivity.class, new Intent(pick));
        android.support.v7.widget.RecyclerView list = cities.findViewById(R.id.xrv_data);
        await(() -> row(list, "北京") != null);
        row(list, "北京").performClick();
        assertTrue(cities.isFinishing());
        shadowOf(local).receiveResult(pick, Activity.RESULT_OK, null);
        await(() -> "110100".equals(StubServer.lastRequest("area/local").param("area_id")) && "要闻 生活".equals(titles(tabs)));
    }

    @Test
    public void withoutALocationTheServiceIsStartedAndWhereItLocatesPicksTheCity() {
        NewsLocalActivity local = app.open(NewsLocalActivity.class, app.route(R.string.NewsLocalActivity, null, -1));
        assertEquals("正在定位", text(content(local), com.pribevan.view.R.id.tv_loadText));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(local).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
        for (android.support.v4.app.Fragment fragment : local.getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(LocationUtils.PERMISSON_REQUESTCODE, asked.requestedPermissions,
                    new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        }
        Intent service = shadowOf(local.getApplication()).getNextStartedService();
        assertEquals(com.pribevan.mvp.location.LocationService.class.getName(), service.getComponent().getClassName());

        // the service's answer: 杭州
        AMapLocation located = new AMapLocation("lbs");
        located.setLatitude(30.26);
        located.setLongitude(120.17);
        located.setCity("杭州市");
        LocationUtils.newLocation = located;
        local.sendBroadcast(new Intent(com.pribevan.mvp.location.LocationService.LocationService_ACTION));
        ViewPager tabs = local.findViewById(R.id.mvp_news);
        await(() -> tabs.getAdapter() != null && "要闻 民生 文旅".equals(titles(tabs)));
    }

    @Test
    public void anAreasTabsLoadTheAreaCanBeChangedAndItsTabsEdited() {
        NewsSubordinateActivity area = app.open(NewsSubordinateActivity.class, app.route(R.string.NewsSubordinateActivity, null, -1));
        ViewPager tabs = area.findViewById(R.id.mvp_news);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
        assertEquals("西湖要闻 教育", titles(tabs));

        // another area from the picker
        click(area, com.pribevan.mvp.R.id.ll_right);
        Intent pick = shadowOf(area).getNextStartedActivityForResult().intent;
        SubordinateChangeActivity areas = app.open(SubordinateChangeActivity.class, new Intent(pick));
        android.support.v7.widget.RecyclerView list = areas.findViewById(R.id.xrv_data);
        await(() -> row(list, "滨江区") != null && row(list, "鄞州区") != null);
        row(list, "滨江区").performClick();
        assertTrue(areas.isFinishing());
        shadowOf(area).receiveResult(pick, Activity.RESULT_OK, null);
        await(() -> "滨江要闻 生活".equals(titles(tabs)));
        assertEquals("滨江区", StubServer.lastRequest("area/subordinate_list").param("city_name"));

        // the tab editor lists the area's tabs; picking one shows it
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        click(area, R.id.imb_editTab);
        idle();
        com.pribevan.xsb_news.fragment.EditNewTabFragment editor = null;
        for (android.support.v4.app.Fragment fragment : area.getSupportFragmentManager().getFragments()) {
            editor = fragment instanceof com.pribevan.subordinate.fragment.SubordinateEditTabFragment ? (com.pribevan.xsb_news.fragment.EditNewTabFragment) fragment : editor;
        }
        assertNotNull(editor);
        final com.pribevan.xsb_news.fragment.EditNewTabFragment shown = editor;
        await(() -> shown.getView() != null && tab(shown, "生活") != null);
        tab(shown, "生活").performClick();
        await(() -> tabs.getCurrentItem() == 1);
    }

    private static android.view.View tab(com.pribevan.xsb_news.fragment.EditNewTabFragment editor, String name) {
        android.support.v7.widget.RecyclerView tabs = editor.getView().findViewById(R.id.rlv_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            android.view.View title = tabs.getChildAt(i).findViewById(R.id.id_channel_title);
            if (title instanceof android.widget.TextView && name.contentEquals(((android.widget.TextView) title).getText())) {
                return title;
            }
        }
        return null;
    }

    /** the list's row showing that name */
    static android.view.View row(android.support.v7.widget.RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View city = list.getChildAt(i).findViewById(R.id.rtv_City);
            if (city != null && name.contentEquals(((android.widget.TextView) city).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String titles(ViewPager tabs) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : " ").append(tabs.getAdapter().getPageTitle(i));
        }
        return names.toString();
    }
}
