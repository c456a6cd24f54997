package com.pribevan.view.dialog;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevan.view.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XSBBottomDialogTest {

    private Activity activity;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsItsItemsAndReportsTheClickedOne() {
        XSBBottomDialog<String> dialog = XSBBottomDialog.show(activity, new XSBBottomDialog.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position, XSBBottomDialog dialog) {
                clicks.add(item + " at " + position);
            }
        }, "拍照", "从相册选择");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.rlv_content);
        assertEquals(2, list.getChildCount());
        assertEquals("拍照", text(list.getChildAt(0), R.id.rtv_item));
        assertEquals("从相册选择", text(list.getChildAt(1), R.id.rtv_item));
        assertFalse(list.getChildAt(0).findViewById(R.id.view_line).isShown());
        assertTrue(list.getChildAt(1).findViewById(R.id.view_line).isShown());

        list.getChildAt(1).performClick();
        assertEquals("[从相册选择 at 1]", clicks.toString());
        dialog.getTv_cancel().performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gridShowsItsItemsAndReportsTheClickedOne() {
        XSBBottomGridDialog dialog = XSBBottomGridDialog.showGirdDialog(activity, new XSBBottomDialog.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem item, int position, XSBBottomDialog dialog) {
                clicks.add(item.title + " at " + position);
            }
        }, XSBBottomGridDialog.getGridItem(R.mipmap.defaultpage_network, "微信"),
                XSBBottomGridDialog.getGridItem(R.mipmap.defaultpage_network, "朋友圈"),
                XSBBottomGridDialog.getGridItem(R.mipmap.defaultpage_network, "微博"));
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = dialog.findViewById(R.id.mvp_content);
        RecyclerView grid = (RecyclerView) pager.getChildAt(0);
        assertEquals(3, grid.getChildCount());
        assertEquals("微信", text(grid.getChildAt(0), R.id.rtv_itemLayout_title));
        assertEquals("微博", text(grid.getChildAt(2), R.id.rtv_itemLayout_title));
        // four to a row
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
        assertTrue(grid.getChildAt(2).getLeft() > grid.getChildAt(1).getLeft());

        grid.getChildAt(2).performClick();
        assertEquals("[微博 at 2]", clicks.toString());
    }

    private static String text(View item, int id) {
        View view = item.findViewById(id);
        assertTrue(view.isShown());
        return ((TextView) view).getText().toString();
    }
}
