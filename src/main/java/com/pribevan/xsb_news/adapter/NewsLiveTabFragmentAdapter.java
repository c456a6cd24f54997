/*
 * Lists news items, giving list_type 107 the live-tab layout and every other item the layout
 * chosen by the shared news adapter; all rows bind through LiveTabViewHolder. Rows are grouped by
 * the label getLiveStatus gives for their live_status. The first row of each group shows a sticky
 * label with that text, and later rows in the group hide it. Each item view is tagged under
 * FIRST_STICKY_VIEW with one of the three constants and carries the label as its content
 * description, so the grouping can be read back from the views.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsSinglePicViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsLiveTabFragmentAdapter extends BaseRecyclerAdapter<NewsBean, NewsLiveTabFragmentAdapter.LiveTabViewHolder> {

    /**
     * This layout id also serves as the view type for live items.
     */
    public static final int tabLiveType = R.layout.news_item_news_tab_list_single_live;

    /**
     * Tag values for the first row, for the first row of a later group, and for a row inside a
     * group.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;


    @Override
    public int getItemViewType(int position) {
        NewsBean bean = getData().get(position);
        if (bean.list_type == 107)
            return tabLiveType;
        else
            return NewsBeanListAdapter.getNewsBeanLayoutType(bean);
    }

    @Override
    protected LiveTabViewHolder getViewHolder(View view, int viewType) {
        return new LiveTabViewHolder(view, viewType);
    }

    @Override
    protected void setViewData(LiveTabViewHolder holder, NewsBean bean, int position) {
        holder.bindData(position, bean);
        //这里使用文案间隔化
        ViewUtils.setVisibility(holder.tv_tag_video, View.GONE);
        // The label for this row. The previous row's label comes from the same call, so the two
        // compare on equal terms.
        String mRevisionContentDescription = (String) NewsSinglePicViewHolder.getLiveStatus(bean.live_status, holder.itemView.getContext()).first;
        if (position == 0) {
            // The first row hides the divider because nothing sits above it, but still shows its
            // label.
            ViewUtils.setVisibility(holder.getView(R.id.line), View.GONE);
            ViewUtils.setVisibility(holder.getView(R.id.tv_Sticky), View.VISIBLE);
            holder.setText(R.id.tv_Sticky, mRevisionContentDescription);
            holder.itemView.setTag(R.id.FIRST_STICKY_VIEW, FIRST_STICKY_VIEW);
        } else {
            NewsBean last = getData().get(position - 1);
            String proContentDescription = (String) NewsSinglePicViewHolder.getLiveStatus(last.live_status, holder.itemView.getContext()).first;
            // Labels X, X, Y give tags 1, 3, 2. Rows 0 and 2 show the label, and only row 2 shows
            // the line.
            if (!TextUtils.equals(mRevisionContentDescription, proContentDescription)) {//不同的分组，有粘性
                holder.itemView.setTag(R.id.FIRST_STICKY_VIEW, HAS_STICKY_VIEW);
                ViewUtils.setVisibility(holder.getView(R.id.line), View.VISIBLE);
                ViewUtils.setVisibility(holder.getView(R.id.tv_Sticky), View.VISIBLE);
                holder.setText(R.id.tv_Sticky, mRevisionContentDescription);
            } else {//没粘性
                holder.itemView.setTag(R.id.FIRST_STICKY_VIEW, NONE_STICKY_VIEW);
                ViewUtils.setVisibility(holder.getView(R.id.line), View.GONE);
                ViewUtils.setVisibility(holder.getView(R.id.tv_Sticky), View.GONE);
            }
        }
        //用于悬浮标签缓存
        holder.itemView.setContentDescription(mRevisionContentDescription);
    }


    public class LiveTabViewHolder extends NewsSinglePicViewHolder {

        public LiveTabViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        protected int getWidth(int viewType) {
            // Maps the live-tab type to singleLive, so width and aspect match the shared
            // single-live item.
            if (viewType == tabLiveType)
                viewType = NewsBeanListAdapter.singleLive;
            return super.getWidth(viewType);
        }

        @Override
        public int getAspectType(int viewType) {
            //特殊处理，直播列表图片只有右侧
            if (viewType == tabLiveType)
                viewType = NewsBeanListAdapter.singleLive;
            return super.getAspectType(viewType);
        }
    }
}
