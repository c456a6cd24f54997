/*
 * Extends the shared news list adapter so that each created row also reports long presses to a
 * NewsActionListener. The news item and position are read from tags on the row view.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class MineNewsListAdapter extends NewsBeanListAdapter {
    private NewsActionListener listener;

    public MineNewsListAdapter(Context context, NewsActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected NewsBeanViewHolder getViewHolder(View itemView, int viewType) {
        NewsBeanViewHolder holder = super.getViewHolder(itemView, viewType);
        // The handler is attached once, when the holder is created. It reads the news item and
        // position from view tags at press time, so it follows whatever the row was last bound to.
        // It returns false, so the press is not consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onItemLongClick((NewsBean) v.getTag(R.id.xsb_view_tag_item), (int)
                            v.getTag(R.id.xsb_view_tag_item_position));
                return false;
            }
        });
        return holder;
    }

    public interface NewsActionListener {
        void onItemClick(NewsBean news, int position);

        void onItemLongClick(NewsBean news, int position);
    }
}
