package com.pribevan.xsb_news.adapter.editnewstab;

import android.support.v7.widget.RecyclerView;

/**
 * Positions are adapter positions, header rows included. Returning false refuses the move.
 */
public interface ItemDragListener {

    /**
     * When an item is moved
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     * @return True if the item was moved to the new adapter position.
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when the drag is finished and the item has settled.
     */
    void clearView(RecyclerView.ViewHolder viewHolder);

}
