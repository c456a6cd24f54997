package com.pribevan.view.xrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * 流式布局LayoutManager: item从左到右排列, 一行放不下时换到下一行
 * (一次摆放全部item, 适用于标签这类数量不多的列表)
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private RecyclerView recyclerView;
    /**
     * 每一行最后一个item的position
     */
    private Set<Integer> rowLastPositions = new HashSet<>();
    /**
     * 内容总高度(含上下padding)
     */
    private int totalHeight;
    /**
     * 已经向上滚动的距离
     */
    private int verticalOffset;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;//支持wrap_content
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        Set<Integer> lastPositions = new HashSet<>();
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            //判断能否放下时不算右边的间距(行尾不需要)
            if (x > left && x + width - getRightDecorationWidth(child) - lp.rightMargin > right) {
                lastPositions.add(i - 1);
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        if (itemCount > 0) {
            lastPositions.add(itemCount - 1);
        }
        totalHeight = y + rowHeight + getPaddingBottom();

        //保持之前的滚动位置
        verticalOffset = Math.min(verticalOffset, Math.max(0, totalHeight - getHeight()));
        offsetChildrenVertical(-verticalOffset);

        if (!lastPositions.equals(rowLastPositions)) {
            rowLastPositions = lastPositions;
            //行尾变了, 让ItemDecoration重新计算间距
            final RecyclerView view = recyclerView;
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!view.isComputingLayout()) {
                            view.invalidateItemDecorations();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return totalHeight > getHeight();//内容超出时才可滚动
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int target = Math.max(0, Math.min(verticalOffset + dy, maxOffset));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    /**
     * view是否是所在行的最后一个(按上一次布局的结果)
     */
    public boolean isRowLastView(View view) {
        return rowLastPositions.contains(getPosition(view));
    }
}
