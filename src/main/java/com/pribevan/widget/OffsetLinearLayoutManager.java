package com.pribevan.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

/**
 * 能算出准确纵向滚动距离的LinearLayoutManager(item高度不一时也准确)
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    /**
     * 记录每个position的item高度
     */
    private SparseIntArray heights = new SparseIntArray();

    public OffsetLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getOrientation() != VERTICAL || getChildCount() == 0) {
            return super.computeVerticalScrollOffset(state);
        }
        //记下当前显示的item高度
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), itemHeight(child));
        }
        int firstPosition = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(firstPosition);
        if (firstView == null) {
            return 0;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstView.getLayoutParams();
        int offset = getPaddingTop() - (getDecoratedTop(firstView) - lp.topMargin);
        for (int i = 0; i < firstPosition; i++) {
            offset += heights.get(i);
        }
        return offset;
    }

    private int itemHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }
}
