package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsLocalNumberListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsLocalNumberListActivityTest {

    private NewsLocalNumberListActivity activity;

    @After
    public void tearDown() {
        StubServer.start();
    }

    @Test
    public void routeOpensTheDirectoryWithAPagePerClassification() {
        StubServer.start();
        open();
        waitForPages();
        assertEquals("地方号", ((TextView) activity.titleView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, activity.pagerAdapter.getCount());
        assertEquals("市级", activity.pagerAdapter.getPageTitle(0));
        assertEquals("县级", activity.pagerAdapter.getPageTitle(1));
        assertEquals(View.VISIBLE, tabs().getVisibility());

        // the page is a BaseFragment: its view is the one its _LayoutAnn inflated, bound and filled by initView
        NewsLocalNumberListFragment page = page();
        View view = page.getView();
        assertNotNull(view.findViewById(R.id.fl_titleImg));
        RecyclerView list = view.findViewById(R.id.xrv_data);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view.findViewById(R.id.rtv_noContent).getVisibility());
        assertEquals("[西城发布, 东港融媒]", names(list).toString());
    }

    @Test
    public void failedLoadShowsTheErrorAndReloadFetchesAgain() {
        StubServer.stop();
        open();
        View error = activity.findViewById(R.id.rtv_reload);
        for (int i = 0; i < 100 && !error.isShown(); i++) {
            idle();
        }
        assertTrue(error.isShown());

        StubServer.start();
        error.performClick();
        waitForPages();
        assertEquals(2, activity.pagerAdapter.getCount());
    }

    private void open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(caller, R.string.NewsLocalNumberListActivity);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(NewsLocalNumberListActivity.class, intent).setup().get();
    }

    private void waitForPages() {
        for (int i = 0; i < 100 && (activity.pagerAdapter == null || page() == null || page().getView() == null); i++) {
            idle();
        }
        assertNotNull(page());
        idle();
    }

    private NewsLocalNumberListFragment page() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsLocalNumberListFragment && fragment.getUserVisibleHint()) {
                return (NewsLocalNumberListFragment) fragment;
            }
        }
        return null;
    }

    private ViewPagerTabLayout tabs() {
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.mvp_news).getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ViewPagerTabLayout) {
                return (ViewPagerTabLayout) parent.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.rtv_Name)).getText().toString());
        }
        return names;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
