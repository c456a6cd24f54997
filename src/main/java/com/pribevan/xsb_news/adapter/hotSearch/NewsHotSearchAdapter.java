/*
 * Builds a list with two optional sections, hot searches first and then search history, and gives
 * each section a header row only when it has entries. getItemCount and getItemViewType map a list
 * position onto the two lists, and onBindViewHolder reverses that mapping to pick the bean it
 * shows. Header view types are layout ids, so onCreateViewHolder can inflate them directly, while
 * both entry types share one item layout. Entry clicks and clear-history clicks all go to one
 * OnClearHistoryListener. It must be set before holders are created, because entry clicks are
 * wired only when a holder is created.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

public class NewsHotSearchAdapter extends BaseRecyclerAdapter<NewsHotSearchBean, BaseRecycleViewHolder> {
    /**
     * These two entry types are not layout ids, so onCreateViewHolder maps both to the shared
     * entry layout; their values must not collide with any header layout id.
     */
    public static final int HOT_SEARCH_TYPE = 1000;
    public static final int HISTORY_SEARCH_TYPE = 100;
    /**
     * Header view types are layout resource ids, which lets onCreateViewHolder pass them straight
     * to the inflater.
     */
    public static final int HOT_SEARCH_HEADER_TYPE = R.layout.news_item_hot_search_header;//标题
    public static final int HISTORY_SEARCH_HEADER_TYPE = R.layout.news_item_history_search_header;//标题
    private List<NewsHotSearchBean> hotSearchBeans;
    private List<NewsHotSearchBean> historySearchBeans;
    private NewsHotSearchViewHolder.OnClearHistoryListener listener;
    /**
     * Set on the clear-history control at every bind; it stays empty until setClearHistoryText is
     * called.
     */
    String clearHistoryText = "";

    public NewsHotSearchAdapter setListener(NewsHotSearchViewHolder.OnClearHistoryListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only stores the list and returns this for chaining; the caller has to refresh the list for
     * it to show.
     */
    public NewsHotSearchAdapter setHot(List<NewsHotSearchBean> hotSearchBeans) {
        this.hotSearchBeans = hotSearchBeans;
        return this;
    }

    public List<NewsHotSearchBean> getHistory() {
        return historySearchBeans;
    }

    public void setHistory(List<NewsHotSearchBean> historySearchBeans) {
        this.historySearchBeans = historySearchBeans;
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds one header row, e.g. 3 hot and 2 history give (3+1)+(2+1)=7
        // rows; two empty lists give 0.
        return getHotCount(hotSearchBeans) + getHotCount(historySearchBeans);
    }

    /**
     * Returns the row count of one section including its header, or 0 so that an empty section
     * shows no header.
     */
    private int getHotCount(List list) {
        int size = ViewUtils.size(list);
        if (size == 0) {
            return 0;//无需显示标题
        }
        return size + 1;//需显示标题
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both entry types share one layout, and header types are already layout ids, so viewType
        // ends up as the layout to inflate.
        viewType = viewType == HOT_SEARCH_TYPE || viewType == HISTORY_SEARCH_TYPE ? R.layout.news_item_search_hot : viewType;
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        NewsHotSearchViewHolder viewHolder = new NewsHotSearchViewHolder(view, viewType);
        viewHolder.setOnClearHistoryListener(listener);
        return viewHolder;
    }

    /**
     * Left empty because onBindViewHolder is overridden and does the binding itself.
     */
    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsHotSearchBean newsHotSearchBean, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // With no hot searches, row 0 is the history header and every later row is a history
        // entry.
        if (ViewUtils.isEmpty(hotSearchBeans)) {
            if (position == 0) {
                return HISTORY_SEARCH_HEADER_TYPE;
            } else {
                return HISTORY_SEARCH_TYPE;
            }
        } else {
            if (position == 0) {
                return HOT_SEARCH_HEADER_TYPE;
            } else if (position < getHotCount(hotSearchBeans)) {
                return HOT_SEARCH_TYPE;
            } else if (position == getHotCount(hotSearchBeans)) {
                return HISTORY_SEARCH_HEADER_TYPE;
            } else return HISTORY_SEARCH_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder h, int position) {
        NewsHotSearchViewHolder holder = (NewsHotSearchViewHolder) h;
        int itemViewType = holder.getItemViewType();
        NewsHotSearchBean data = null;
        if (itemViewType == HOT_SEARCH_TYPE) {
            // Subtracts the hot header row, so row 1 maps to index 0.
            data = hotSearchBeans.get(position - 1);
        } else if (itemViewType == HISTORY_SEARCH_TYPE) {
            // Skips the hot section and the history header; with 3 hot entries, row 5 gives 5-4-1
            // = index 0. When the hot list is empty getHotCount is 0, so row 1 gives index 0.
            data = historySearchBeans.get(position - getHotCount(hotSearchBeans) - 1);
        }
        setText(holder, data, itemViewType);
        // Only layouts that contain the clear control have this view. The click handler is set
        // again on each bind and reads the current listener field, so a listener set after
        // creation still works here.
        if (holder.img_clear_History != null) {
            holder.img_clear_History.setText(clearHistoryText);
            holder.img_clear_History.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Sends true with no bean, no view type and the control as the view; entry
                        // clicks send false instead.
                        listener.onClearHistory(true, null, holder.img_clear_History, 0);
                    }
                }
            });
        }
    }

    public String getClearHistoryText() {
        return clearHistoryText;
    }

    public void setClearHistoryText(String clearHistoryText) {
        this.clearHistoryText = clearHistoryText;
    }

    /**
     * Stores the bean and its view type as tags on tv_tab, which the holder's click handler reads
     * back to call the listener.
     */
    public void setText(NewsHotSearchViewHolder holder, NewsHotSearchBean data, int viewType) {
        if (data == null || holder.tv_tab == null) {
            return;
        }
        holder.tv_tab.setText(data.content);
        holder.tv_tab.setTag(data);
        holder.tv_tab.setTag(R.id.tag_news_topicGroup_adapter, viewType);
    }
}
