/*
 * Draws each local-number bean by passing the whole item view to
 * NewsLocalNumberMoreViewHolder.disPlayItem with 2. That helper fills the views, and this adapter
 * adds no click handling.
 */
package com.pribevan.xsb_news.adapter;

import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

public class NewsLocalNumberGridAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {

    public NewsLocalNumberGridAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsLocalNumberBean bean, int position) {
        ViewGroup item = (ViewGroup) holder.itemView;
        NewsLocalNumberMoreViewHolder.disPlayItem(bean, item, 2);

    }

}
