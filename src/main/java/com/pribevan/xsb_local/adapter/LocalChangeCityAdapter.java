/*
 * Binds a list of NewsTab items to recycler rows, putting each tab's name into the rtv_City text
 * view of the item layout given at construction.
 */
package com.pribevan.xsb_local.adapter;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

public class LocalChangeCityAdapter extends BaseRecyclerAdapter<NewsTab,BaseRecycleViewHolder>
{

    public LocalChangeCityAdapter(int itemResId)
    {
        super(itemResId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder vh,NewsTab t,int position)
    {
        vh.setText(R.id.rtv_City,t.name);
    }
}
