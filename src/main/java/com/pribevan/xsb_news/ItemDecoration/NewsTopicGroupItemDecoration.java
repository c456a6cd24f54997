/*
 * Adds a gap below every item and, under FlowLayoutManager, a gap to the right of each item except
 * the last in its row. With any other layout manager, only the bottom gap is set.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.view.xrecyclerview.FlowLayoutManager;

public class NewsTopicGroupItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public NewsTopicGroupItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getLayoutManager() instanceof FlowLayoutManager){
            FlowLayoutManager layoutManager = (FlowLayoutManager) parent.getLayoutManager();
            //判断view是否为行尾
            outRect.right = layoutManager.isRowLastView(view) ? 0 : space;
        }
        outRect.bottom = space;
    }
}
