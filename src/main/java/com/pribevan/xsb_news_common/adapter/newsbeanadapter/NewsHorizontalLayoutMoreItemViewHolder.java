/*
 * Shows a news item whose column_news_list is laid out as a horizontally scrolling row of cards,
 * each with its first picture and a title. The constructor builds one inner adapter and list per
 * holder; bindData runs the inherited binding and then hands the column list to that adapter, and
 * setOnItemClickListener passes card taps straight to it. The inner adapter calls back into
 * displayImg to load each card's picture.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalLayoutMoreItemViewHolder extends NewsNoPicViewHolder {
    private NewsHorizontalLayoutAdapter adapter;

    NewsHorizontalLayoutMoreItemViewHolder(View itemView, int type) {
        super(itemView, type);
        // The spacing is read once here and captured by the decoration below, which sets it as the
        // right offset of every card, the last one included.
        int news_item_Horizontal_pic_space = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        RecyclerView xrv_item_news = (RecyclerView) itemView.findViewById(R.id.xrv_item_news);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img_text);
        xrv_item_news.setAdapter(adapter);
        xrv_item_news.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        xrv_item_news.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = news_item_Horizontal_pic_space;
            }
        });
    }

    /**
     * A null listener is ignored, so one set earlier stays attached.
     */
    public NewsHorizontalLayoutMoreItemViewHolder setOnItemClickListener(OnItemClickListener<NewsBean> onItemClickListener) {
        if (onItemClickListener != null)
            adapter.setOnItemClickListener(onItemClickListener);
        return this;
    }

    @Override
    public void bindData(int position, NewsBean item) {
        super.bindData(position, item);
        // The same adapter instance is reused across binds; only its data is replaced.
        adapter.setData(item.column_news_list);
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean item) {
        return false;
    }

    /**
     * The parent argument is unused; the picture is loaded from url through GlideAppUtils, and a
     * null image view is skipped.
     */
    void displayImg(ViewGroup parent, ImageView iv, String url) {
        if (iv == null)
            return;
        GlideAppUtils.disPlay(iv.getContext(), url, iv);
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {

        NewsHorizontalLayoutAdapter(int resId) {
            super(resId);
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsBean itemData, int position) {
            ImageView civ_horizontal = (ImageView) holder.getView(R.id.civ_horizontal);
            // Cards without pictures pass a null url, leaving that case to GlideAppUtils.
            String url = NewsCommonUtils.isListEmpty(((NewsBean) itemData).list_pics) ? null : ((NewsBean) itemData).list_pics.get(0);
            NewsHorizontalLayoutMoreItemViewHolder.this.displayImg((ViewGroup) civ_horizontal.getParent(), civ_horizontal, url);
            RoundTextView tv_horizontalTitle = (RoundTextView) holder.getView(R.id.tv_horizontalTitle);
            tv_horizontalTitle.setText(((NewsBean) itemData).list_title, 4);
        }
    }
}
