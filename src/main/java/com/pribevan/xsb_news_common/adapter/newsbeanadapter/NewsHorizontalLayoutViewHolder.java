/*
 * Shows a news item whose column_news_list is a horizontal row of image cards, sized so that two
 * cards share the usable width. bindData runs the inherited binding, works out a per-card width
 * from the screen width, padding and spacing, stores it for getWidth, and then gives the inner
 * adapter the list and the parent bean. The adapter draws each card's first picture through the
 * inherited displayImg, passing that parent bean, and shows a title only when the card has one.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalLayoutViewHolder extends NewsNoPicViewHolder {
    private NewsHorizontalLayoutAdapter adapter;
    private int width;
    /**
     * Instance initializers run after the superclass constructor, so the inherited resources field
     * must already be set by then.
     */
    private float news_item_Horizontal_RightImg = resources.getDimension(R.dimen.news_item_Horizontal_RightImg);
    public RecyclerView xrv_item_news;

    NewsHorizontalLayoutViewHolder(View itemView, int type) {
        super(itemView, type);
        int news_item_Horizontal_pic_space = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        xrv_item_news = (RecyclerView) itemView.findViewById(R.id.xrv_item_news);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img);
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

    public NewsHorizontalLayoutViewHolder setOnItemClickListener(OnItemClickListener<NewsBean> onItemClickListener) {
        if (onItemClickListener != null)
            adapter.setOnItemClickListener(onItemClickListener);
        return this;
    }

    /**
     * Ignores screenWidth and returns the card width last computed in bindData, which is 0 before
     * the first bind.
     */
    @Override
    protected int getWidth(int screenWidth) {
        return width;
    }

    @Override
    public void bindData(int position, NewsBean item) {
        super.bindData(position, item);
        int count = item.column_news_list != null ? item.column_news_list.size() : 0;
        // Uses the inherited screenWidth, itemPadding and spacing fields; the spacing local read
        // in the constructor only feeds the decoration.
        float screenWidth2 = screenWidth - news_item_Horizontal_pic_space - 2 * itemPadding;
        // With more than two cards, one more gap and the news_item_Horizontal_RightImg width are
        // removed. Example: screen 1080, gap 20 and padding 30 give 1080-20-60=1000, so 500 per
        // card for two cards; with three cards and RightImg 100 it becomes 1000-120=880, so 440.
        if (count > 2)
            screenWidth2 -= news_item_Horizontal_pic_space + news_item_Horizontal_RightImg;
        // The cast applies before the division, so 999.6 becomes 999 and then 499.
        width = (int) screenWidth2 / 2;
        adapter.setData(item.column_news_list);
        // The parent bean is kept on the adapter so each card passes it to displayImg.
        adapter.setNewsBean(item);
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean item) {
        return false;
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {
        NewsBean newsBean;

        NewsHorizontalLayoutAdapter(int resId) {
            super(resId);
        }

        public void setNewsBean(NewsBean newsBean) {
            this.newsBean = newsBean;
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsBean itemData, int position) {
            ImageView civ_horizontal = (ImageView) holder.getView(R.id.civ_horizontal);
            String url = NewsCommonUtils.isListEmpty(itemData.list_pics) ? null : itemData.list_pics.get(0);
            NewsHorizontalLayoutViewHolder.this.displayImg(newsBean, (ViewGroup) civ_horizontal.getParent(), civ_horizontal, url);
            TextView title = (TextView) holder.getView(R.id.tv_horizontalTitle);
            // Empty titles hide the text view, and the other branch makes it visible again because
            // views are reused.
            if (TextUtils.isEmpty(itemData.list_title)) {
                NewsCommonUtils.setVisibility(title, View.GONE);
            } else
                NewsCommonUtils.setVisibility(title, View.VISIBLE).setText(itemData.list_title);
        }
    }
}
