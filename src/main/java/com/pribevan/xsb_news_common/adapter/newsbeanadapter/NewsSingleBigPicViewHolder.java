/*
 * Single big-picture news item that binds exactly as NewsSinglePicViewHolder does and only adds a
 * distinct type for its own layout.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsSingleBigPicViewHolder extends NewsSinglePicViewHolder {
    public NewsSingleBigPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
    }
}
