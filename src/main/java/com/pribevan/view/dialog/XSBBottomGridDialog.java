/*
 * Adapts the bottom dialog to show GridItem entries as square icon-and-title cells in a paged
 * grid. initOtherView splits the data into pages of onePagerItemCount items, gives each page its
 * own RecyclerView with a GridLayoutManager of spanCount columns, and computes the cell size and
 * the row count. initWindow then turns the cell size and row count into a fixed window height,
 * which works because initView calls initOtherView first. The inherited single RecyclerView is
 * switched off.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XSBBottomGridDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem> {
    public XSBBottomGridDialog(Context context) {
        super(context);
    }

    private int spanCount = 4;//每行最多容纳个数

    /**
     * Read when the dialog is created, so it must be set before it is shown.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    private int onePagerItemCount = 8;//每页最多容纳个数

    public void setOnePagerItemCount(int onePagerItemCount) {
        this.onePagerItemCount = onePagerItemCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xsb_view_dialog_grid_layout;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.xsb_view_view_itemlayout_vertical;
    }

    private int oneItemSize;

    @Override
    public void initOtherView() {
        // Cells are square: the screen width minus a margin on each side, split evenly across the
        // columns; a width of 1080 and a margin of 30 give (1080 - 60) / 4 = 255.
        oneItemSize = (int) (ScreenUtils2.getScreenWidth(getContext()) -
                getContext().getResources().getDimension(R.dimen.xsb_view_dialog_margin) * 2)
                / spanCount;
        if (data != null) {
            // With data, one row fits when every item fits in one row and two rows otherwise.
            // Without data it is the rows of a full page, rounded up: 8 per page over 4 columns
            // gives 2, and 10 would give 3.
            lines = data.size() <= spanCount ? 1 : 2;
        } else {
            lines = onePagerItemCount / spanCount;
            if (onePagerItemCount % spanCount != 0) {
                lines++;
            }
        }

        MyViewPager mvp_content = (MyViewPager) findViewById(R.id.mvp_content);
        List<List<GridItem>> _pagers = new ArrayList<>();
        int size = data == null ? 0 : data.size();
        // Page count is rounded up: 10 items at 8 per page give pages holding items 0-7 and 8-9.
        // With no data the count is 0 and the loop never runs.
        int pageSize = size / onePagerItemCount;
        if (size % onePagerItemCount != 0)
            pageSize++;
        int index = 0;
        for (int i = 0; i < pageSize; i++) {
            int page_size = index + onePagerItemCount < size ? index + onePagerItemCount : size;
            // subList gives a view over the same list, not a new one.
            List<GridItem> _currentPasger = data.subList(index, page_size);
            _pagers.add(_currentPasger);
            index = page_size;
        }
        mvp_content.setAdapter(new BasePagerAdapter<List<GridItem>>(_pagers, R.layout.xsb_view_dialog_viewpager_item_grid) {
            @Override
            protected void initViewData(View view, List<GridItem> gridItems, int position) {
                initPage(view, gridItems, position);
            }

            protected void initPage(View view, List<GridItem> gridItems, int position) {
                // The root view of each page must be a RecyclerView. Pages are not animated one by
                // one because the whole pager is animated below.
                initRecyclerView((RecyclerView) view, gridItems, false);
            }
        });
        loadAnim(mvp_content, R.anim.xsb_view_bottom_content_enter);
    }

    private int lines;

    @Override
    public void initWindow(Window window) {
        if (window == null)
            return;
        window.setGravity(Gravity.BOTTOM);
        // Height is rows times cell size, plus the cancel margin, the two dialog margins and the
        // cancel height, so the window holds exactly the grid rows and the cancel text.
        float maxHeight = lines * oneItemSize + getContext().getResources().getDimension(R.dimen.xsb_view_bottom_cancel_margin) +
                getContext().getResources().getDimension(R.dimen.xsb_view_dialog_margin) * 2;
        int height = (int) (getContext().getResources().getDimension(R.dimen.xsb_view_bottom_cancel_height)
                + maxHeight);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public void initItem(@NonNull BaseRecycleViewHolder holder, GridItem item, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Forcing every cell to oneItemSize square keeps the rows matching the height computed in
        // initWindow.
        layoutParams.width = oneItemSize;
        layoutParams.height = oneItemSize;
        holder.itemView.setLayoutParams(layoutParams);
        holder.setText(R.id.rtv_itemLayout_title, item.title);
        holder.setImageRes(R.id.civ_itemLayout_left, item.imageRes);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, item, position, XSBBottomGridDialog.this);
                }
            }
        });
    }

    @Override
    RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), spanCount);
    }

    public static XSBBottomGridDialog createGirdDialog(Context context, OnItemClickListener<GridItem> onItemClickListener, GridItem... gridItems) {
        XSBBottomGridDialog gridDialog = new XSBBottomGridDialog(context);
        gridDialog.setData(Arrays.asList(gridItems));
        gridDialog.setOnItemClickListener(onItemClickListener);
        return gridDialog;
    }

    public static XSBBottomGridDialog showGirdDialog(Context context, OnItemClickListener<GridItem> onItemClickListener, GridItem... gridItems) {
        XSBBottomGridDialog gridDialog = createGirdDialog(context, onItemClickListener, gridItems);
        gridDialog.show();
        return gridDialog;
    }

    /**
     * Public way to build an item, since the constructor is package-private and takes its
     * arguments in the other order.
     */
    public static GridItem getGridItem(int imageRes, String title) {
        return new GridItem(title, imageRes);
    }

    public static class GridItem {
        GridItem(String title, int imageRes) {
            this.title = title;
            this.imageRes = imageRes;
        }

        public String title;
        public int imageRes;
    }

    @Override
    public boolean isInitRecyclerView() {
        return false;
    }
}
