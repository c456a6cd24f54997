package com.pribevan.view.tablayout;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerTabLayoutTest {

    @Test
    public void tabsFollowThePagerAndATabClickTurnsThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "频道" + position;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        ViewPagerTabLayout tabs = new ViewPagerTabLayout(activity, null);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 100));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
        activity.setContentView(root);
        tabs.setupWithViewPager(pager);
        idle();
        assertEquals("频道1", tab(tabs, 1).getText().toString());
        assertEquals(Color.parseColor("#F44B50"), tab(tabs, 0).getCurrentTextColor());

        pager.setCurrentItem(2);
        idle();
        assertEquals(Color.parseColor("#F44B50"), tab(tabs, 2).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), tab(tabs, 0).getCurrentTextColor());

        tab(tabs, 1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    private static TextView tab(ViewPagerTabLayout tabs, int index) {
        return (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }
}
