/*
 * Binds a header row whose whole item view is a RoundTextView by setting its text to list_title;
 * the cast fails if the layout root is any other view.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.annotation.CallSuper;
import android.view.View;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsRecommendHeaderViewHolder extends NewsBeanViewHolder {

    NewsRecommendHeaderViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    @CallSuper
    public void bindData(int position, NewsBean data) {
        ((RoundTextView)itemView).setText(data.list_title);
    }

}
