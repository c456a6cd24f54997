package com.pribevan.multitype;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {

    @Test
    public void eachItemIsShownByTheBinderOfItsClassAndClicksReachThatBinder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> clicked = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(String.class, binder("text", R.layout.xsb_view_dialog_item_one, R.id.rtv_item, clicked));
        adapter.register(Integer.class, binder("number", R.layout.xsb_view_view_itemlayout_vertical, R.id.rtv_itemLayout_title, clicked));
        Items items = new Items();
        items.add("text");
        items.add(7);
        items.add("more text");
        adapter.setItems(items);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("text", text(list.getChildAt(0), R.id.rtv_item));
        assertEquals("7", text(list.getChildAt(1), R.id.rtv_itemLayout_title));
        assertEquals("more text", text(list.getChildAt(2), R.id.rtv_item));
        assertNull(list.getChildAt(1).findViewById(R.id.rtv_item));
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));

        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        assertEquals("[number 7 at 1, text more text at 2]", clicked.toString());
    }

    private static ItemBinder binder(final String name, final int layout, final int textId, final List<Object> clicked) {
        ItemBinder binder = new ItemBinder() {
            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
                return inflater.inflate(layout, parent, false);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, Object item) {
                holder.setText(textId, String.valueOf(item));
            }
        };
        binder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object item) {
                clicked.add(name + " " + item + " at " + holder.getAdapterPosition());
            }
        });
        return binder;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
