/*
 * Turns ItemTouchHelper drag events into ItemDragListener calls. Drags start only when the adapter
 * calls startDrag, because long-press dragging and swiping are both disabled. Grid layout managers
 * allow movement in all four directions; other layout managers allow vertical movement only. A
 * move is passed on only between items of the same view type, so a tab cannot land on a header or
 * in the other section. The listener decides whether each move happened and is told when the drag
 * ends.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    private ItemDragListener dragListener;

    ItemDragHelperCallback(ItemDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging is started by EditNewsTabAdapter itself after its own checks for edit mode and
        // collapsed tabs.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.START | ItemTouchHelper.END;//首页新闻编辑拖拽横竖轴向
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Blocks moves between view types, keeping subscribed tabs away from headers and
        // unsubscribed tabs.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        //初始位置
        int sourcePos = source.getAdapterPosition();
        //目标位置
        int targetPos = target.getAdapterPosition();

        // The listener's answer tells ItemTouchHelper whether the item took the target position.
        return dragListener.onItemMove(sourcePos, targetPos);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,
                         int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Each drag end is forwarded to the listener.
        dragListener.clearView(viewHolder);
    }


}
