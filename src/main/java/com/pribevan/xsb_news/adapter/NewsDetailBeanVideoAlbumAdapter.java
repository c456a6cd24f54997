/*
 * Binds each video album entry to a row that shows its title. The title takes the theme colour
 * when the row's position equals the public pos field, and the important-text colour otherwise. A
 * tap on the title goes to the optional listener with the bean, its position, the holder and the
 * RecyclerView given at construction. Colour is decided only while binding, so changing pos
 * recolours rows only when they are bound again.
 */
package com.pribevan.xsb_news.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import java.util.List;

public class NewsDetailBeanVideoAlbumAdapter extends BaseRecyclerAdapter<NewsDetailBean.NewsDetailBeanVideoAlbum, BaseRecycleViewHolder> {
    /**
     * Host list given at construction; it is handed to the click listener as is and not used
     * otherwise.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;


    public NewsDetailBeanVideoAlbumAdapter(List<NewsDetailBean.NewsDetailBeanVideoAlbum> data, int layout, RecyclerView recyclerView) {
        super(data, layout);
        this.recyclerView = recyclerView;
    }

    /**
     * Index of the selected video. It starts at 0, so the first row is highlighted until another
     * value is set.
     */
    public int pos;//被选中的视频


    @Override
    protected void setViewData(final BaseRecycleViewHolder holder, final NewsDetailBean.NewsDetailBeanVideoAlbum bean, final int position) {
        TextView rtv_name = (TextView) holder.getView(R.id.rtv_name);
        rtv_name.setText(bean.video_title);

        ImageView civ_videoAlbumChoose = (ImageView) holder.getView(R.id.civ_videoAlbumChoose);
        Resources res = rtv_name.getResources();
        rtv_name.setTextColor(res.getColor(pos == position ? R.color.color_normal_theme : R.color.color_text_color_important));

        ViewUtils.setVisibility(civ_videoAlbumChoose, View.GONE);//目前没用到
        rtv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position was captured when this row was bound, so it is the index the row
                    // had at that bind.
                    onItemClickListener.onItemClick(bean, position, holder, recyclerView);
                }
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum bean, int position, BaseRecycleViewHolder holder, RecyclerView recyclerView);
    }
}
