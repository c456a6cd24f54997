/*
 * Shows a news item whose videos scroll in a horizontal list inside the row. bindData stores the
 * bean in the inner adapter and feeds it video_news_list, and it computes the card width that
 * getWidth reports. Tapping a card writes the tapped index into the stored bean's video_pos and
 * opens the video preview activity with that bean. Cards are spaced by a right offset on each
 * item.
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
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsVideoHorizontalLayoutViewHolder extends NewsNoPicViewHolder {
    public RecyclerView xrv_item_news;
    private int width;
    private NewsHorizontalLayoutAdapter adapter;

    NewsVideoHorizontalLayoutViewHolder(View itemView, int viewType){
        super(itemView,viewType);
        // Applied as the right offset of every card, including the last.
        int picSpace = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        xrv_item_news = (RecyclerView) itemView.findViewById(R.id.xrv_item_news);
        xrv_item_news.setAdapter(adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_video_list_horizontal_img));
        xrv_item_news.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        xrv_item_news.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = picSpace;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                openVideoPreview(view, (CommunityVideoBean)data, position);
            }

            /**
             * 打开视频预览
             * @param view
             * @param video_pos
             */
            public void openVideoPreview(View view, CommunityVideoBean data, int video_pos){
                // The bean comes from the last bindData, which must have run before any click;
                // video_pos is written on that shared bean, so it persists on the item.
                NewsBean newsBean = adapter.getNewsBean();
                newsBean.video_pos = video_pos;
                NewsCommonUtils.toPreviewVideoActivity(view.getContext(),view.getResources().getString(R.string.CommunityVideoHorizontalListActivity),view,newsBean);
            }
        });
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        adapter.setNewsBean(bean);
        // Card width taken from the available width divided by 1.41: with screenWidth 1080, a
        // space of 30 and padding of 60, 990 / 1.41 gives 702.
        width = (int) ((screenWidth - news_item_Horizontal_pic_space - itemPadding) / 1.41f);
        adapter.setData(bean.video_news_list);
    }

    @Override
    protected int getWidth(int type) {
        return width;
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean bean) {
        return false;
    }

    /**
     * Inner class so setViewData can call the holder's displayImg; one newsBean is shared by every
     * card in the row.
     */
    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<CommunityVideoBean,BaseRecycleViewHolder> {
        NewsBean newsBean;
        NewsHorizontalLayoutAdapter(int layout_id) {
            super(layout_id);
        }

        public void setNewsBean(NewsBean newsBean) {
            this.newsBean = newsBean;
        }

        public NewsBean getNewsBean() {
            return newsBean;
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, CommunityVideoBean data, int position) {
            ImageView civ_horizontal = holder.getView(R.id.civ_horizontal);
            // The cover is loaded with the row's bean and the image's parent view, and the card
            // title comes from thread_title.
            displayImg(newsBean, (ViewGroup) civ_horizontal.getParent(), civ_horizontal, data.cover);
            holder.setText(R.id.tv_horizontalTitle, data.thread_title);
        }


    }
}
