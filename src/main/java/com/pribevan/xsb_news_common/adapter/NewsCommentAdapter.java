/*
 * Binds NewsCommentBean items to NewsCommentViewHolder rows and hands one shared say-something
 * click listener to each holder when it is created.
 */
package com.pribevan.xsb_news_common.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentBean,NewsCommentViewHolder> {
    /**
     * Read only when a holder is created, so setListener must run before rows are created; holders
     * made earlier keep the listener they got then.
     */
    protected NewsCommentHeaderViewHolder.OnSaySomethingClickListener onSaySomethingClickListener;
    public NewsCommentAdapter(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View view, int viewType) {
        return new NewsCommentViewHolder(view,viewType).setListener(onSaySomethingClickListener);
    }

    @Override
    protected void setViewData(NewsCommentViewHolder viewHolder, NewsCommentBean data, int position) {
        // Binding is delegated to the holder, which takes the position first and the bean second.
        viewHolder.bindData(position,data);
    }

    public NewsCommentAdapter setListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener onSaySomethingClickListener) {
        this.onSaySomethingClickListener=onSaySomethingClickListener;
        return this;
    }
}
