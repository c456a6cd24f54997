package com.telnetro.recyclerview.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.view.R;
import com.telnetro.recyclerview.item.DataItem;
import com.telnetro.recyclerview.view.SimpleLoadMoreView;
import com.telnetro.recyclerview.viewholder.ViewHolderForRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {

    private static final int ONE = R.layout.xsb_view_dialog_item_one;
    private static final int VERTICAL = R.layout.xsb_view_view_itemlayout_vertical;

    private Activity activity;
    private RecyclerView list;
    private final MultiTypeData data = new MultiTypeData.Builder().build();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Test
    public void eachItemIsBoundWithItsOwnLayoutAndClicksReportIt() {
        data.add(new DataItem(ONE, "first"));
        data.add(new DataItem(VERTICAL, "second"));
        data.add(new DataItem(ONE, "third"));
        show(adapter());

        assertEquals(3, list.getChildCount());
        assertEquals("first", text(0, R.id.rtv_item));
        assertEquals("second", text(1, R.id.rtv_itemLayout_title));
        assertNull(list.getChildAt(1).findViewById(R.id.rtv_item));
        assertEquals("third", text(2, R.id.rtv_item));

        list.getChildAt(1).performClick();
        assertEquals("[click second at 1]", calls.toString());
    }

    @Test
    public void theLoadMoreViewShowsAtTheEndAndAsksForMoreWhenScrolledThere() {
        for (int i = 0; i < 30; i++) {
            data.add(new DataItem(i % 2 == 0 ? ONE : VERTICAL, "item " + i));
        }
        final SimpleLoadMoreView loadMore = new SimpleLoadMoreView(list, 0);
        loadMore.setOnLoadMoreListener(new SimpleLoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        // the host shows the load-more view as the last item, as SimpleLoadMoreView.getView() asks
        show(new MultiTypeAdapter(data) {
            @Override
            public int getItemCount() {
                return super.getItemCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                return position < super.getItemCount() ? super.getItemViewType(position) : -1;
            }

            @Override
            public ViewHolderForRecyclerView onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == -1 ? new ViewHolderForRecyclerView(loadMore.getView(), 0) : super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ViewHolderForRecyclerView holder, int position) {
                if (position < super.getItemCount()) super.onBindViewHolder(holder, position);
            }

            @Override
            protected void onBindView(ViewHolderForRecyclerView holder, DataItem item, int position, int viewType) {
                holder.setText(viewType == ONE ? R.id.rtv_item : R.id.rtv_itemLayout_title, (String) item.getData());
            }
        });
        assertTrue(calls.isEmpty());

        list.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[more]", calls.toString());
        TextView status = list.getChildAt(list.getChildCount() - 1).findViewById(com.telnetro.recyclerview.R.id.tv);
        assertTrue(status.isShown());
        assertEquals("正在加载…", status.getText().toString());
        assertEquals("item 29", text(list.getChildCount() - 2, R.id.rtv_itemLayout_title));

        loadMore.loadComplete(false);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals("没有更多了", status.getText().toString());
        assertEquals("[more]", calls.toString());
    }

    private MultiTypeAdapter adapter() {
        return new MultiTypeAdapter(data) {
            @Override
            protected void onBindView(ViewHolderForRecyclerView holder, DataItem item, int position, int viewType) {
                holder.setText(viewType == ONE ? R.id.rtv_item : R.id.rtv_itemLayout_title, (String) item.getData());
            }

            @Override
            protected void onItemClick(ViewHolderForRecyclerView holder, int position, DataItem item) {
                calls.add("click " + item.getData() + " at " + position);
            }
        };
    }

    private void show(MultiTypeAdapter adapter) {
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int child, int id) {
        return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
    }
}
