package com.pribevan.view.xrecyclerview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    private Activity activity;
    private XRecyclerView list;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity, null);
        list.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                calls.add("flash");
            }

            @Override
            public void loadMore() {
                calls.add("more");
            }
        });
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesUntilTheNewDataComes() {
        show(items(0, 30));
        long downTime = SystemClock.uptimeMillis();
        for (int y = 100; y <= 400; y += 10) {
            touch(downTime, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
        }
        assertEquals("松开刷新", list.getFlashTextView().getText().toString());
        touch(downTime, MotionEvent.ACTION_UP, 400);
        idle(500);
        assertEquals("[flash]", calls.toString());
        assertEquals("正在刷新", list.getFlashTextView().getText().toString());
        assertEquals(50, list.getFlashView().getHeight());

        list.notifyComplete(LoadType.FLASH, items(100, 30), true);
        idle(500);
        assertEquals(0, list.getFlashView().getHeight());
        assertEquals("item 100", ((TextView) list.getChildAt(1).findViewById(R.id.rtv_item)).getText().toString());
    }

    @Test
    public void reachingTheEndLoadsMoreAndShowsWhenThereIsNoMore() {
        show(items(0, 30));
        assertTrue(calls.isEmpty());

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        assertEquals("[more]", calls.toString());
        assertEquals(activity.getString(R.string.xsb_view_xRecyclerView_loading_more), footerText());

        list.notifyComplete(LoadType.MORE, items(30, 3), false);
        idle(100);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        assertEquals("[more]", calls.toString());
        assertEquals(activity.getString(R.string.xsb_view_xRecyclerView_load_more_no), footerText());
        TextView last = list.getChildAt(list.getChildCount() - 2).findViewById(R.id.rtv_item);
        assertEquals("item 32", last.getText().toString());
    }

    @Test
    public void anEmptyListShowsTheErrorAndItsReloadRefreshes() {
        list.isShowEmpty(true);
        show(new ArrayList<String>());
        list.setErrorEmputy(R.mipmap.defaultpage_network, "网络不给力");
        TextView text = list.getEmputyView().findViewById(R.id.tv_emptyText);
        assertTrue(text.isShown());
        assertEquals("网络不给力", text.getText().toString());

        list.getEmputyView().findViewById(R.id.rtv_reload).performClick();
        idle(500);
        assertEquals("[flash]", calls.toString());
    }

    @Test
    public void removingAnItemTakesOutItsOwnRow() {
        list.addHeaderView(new View(activity));
        BaseRecyclerAdapter<String, BaseRecycleViewHolder> adapter = show(items(0, 5));
        adapter.getData().remove(2);
        adapter.notifyItemRemoved(2);
        idle(500);
        List<String> rows = new ArrayList<>();
        for (int i = 2; i <= 5; i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.rtv_item)).getText().toString());
        }
        assertEquals("[item 0, item 1, item 3, item 4]", rows.toString());
    }

    private BaseRecyclerAdapter<String, BaseRecycleViewHolder> show(List<String> data) {
        BaseRecyclerAdapter<String, BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<String, BaseRecycleViewHolder>(data, R.layout.xsb_view_dialog_item_one) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, String item, int position) {
                holder.setText(R.id.rtv_item, item);
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle(100);
        return adapter;
    }

    private String footerText() {
        View footer = list.findViewById(R.id.tv_hasMore);
        assertTrue(footer.isShown());
        return ((TextView) footer).getText().toString();
    }

    private void touch(long downTime, int action, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        idle(10);
    }

    private static List<String> items(int from, int count) {
        List<String> items = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            items.add("item " + i);
        }
        return items;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
