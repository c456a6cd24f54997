/*
 * Adds spacing around video items without drawing a visible divider, since the divider drawable is
 * transparent. In grid mode, even adapter positions get a right gap and every item gets a bottom
 * gap; with two columns the even positions are the left-hand items. In list mode, every item
 * except the last gets a right gap.
 */
package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.xsb_news.R;

public class NewsVideoDividerItemDecoration extends DividerItemDecoration {
    private boolean isGrid;
    private int videoAlbumSpace;

    public NewsVideoDividerItemDecoration(Context context, int orientation, int videoAlbumSpace, boolean isGrid) {
        super(context, orientation);
        this.isGrid = isGrid;
        this.videoAlbumSpace = videoAlbumSpace;
        // A transparent drawable keeps DividerItemDecoration's drawing invisible, so only the
        // offsets from getItemOffsets show.
        setDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // If the view has no adapter position, the value is -1, and in Java -1 % 2 is -1, so it
        // does not count as even.
        int postion = parent.getChildAdapterPosition(view);//position
        if (isGrid) {
            //item右边偏移
            if (postion % 2 == 0) {
                outRect.right += videoAlbumSpace;
            }
            //item下面偏移
            outRect.bottom += videoAlbumSpace;
        } else {
            //item 右边偏移
            if (postion != parent.getAdapter().getItemCount() - 1)
                outRect.right += videoAlbumSpace;
        }
    }
}
