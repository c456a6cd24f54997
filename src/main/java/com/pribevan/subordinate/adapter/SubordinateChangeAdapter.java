/*
 * Shows each NewsTab's name in rtv_City. It colors the row with the theme color when the tab
 * equals the one passed to setCurrentTab, and with the important-text color otherwise.
 */
package com.pribevan.subordinate.adapter;

import android.content.res.Resources;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

public class SubordinateChangeAdapter extends BaseRecyclerAdapter<NewsTab, BaseRecycleViewHolder> {
    NewsTab currentChoose;

    public SubordinateChangeAdapter(int resource) {
        super(resource);
    }


    /**
     * Only stores the tab, so rows change color the next time they are bound.
     */
    public void setCurrentTab(NewsTab tab) {
        this.currentChoose = tab;
    }

    @Override protected void setViewData(BaseRecycleViewHolder holder, NewsTab tab, int position) {
        TextView rtv_City = (TextView) holder.getView(R.id.rtv_City);
        rtv_City.setText(tab.name);

        Resources resources = rtv_City.getContext().getResources();
        if (tab.equals(currentChoose)) {
            rtv_City.setTextColor(resources.getColor(R.color.color_normal_theme));
        } else {
            rtv_City.setTextColor(resources.getColor(R.color.color_text_color_important));
        }
    }

}
