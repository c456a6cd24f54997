/*
 * Shows each search condition's current description. The divider is hidden on the first row, so
 * lines appear only between rows.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.SearchConditionBean;

import java.util.List;

public class NewsSearchConditionAdapter extends BaseRecyclerAdapter<SearchConditionBean, BaseRecycleViewHolder> {


    public NewsSearchConditionAdapter(List<SearchConditionBean> data, int layout) {
        super( data, layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, SearchConditionBean bean, int position) {
        View line =  holder.getView(R.id.line);
        // Only position decides this, so a recycled view is set each time it is bound.
        ViewUtils.setVisibility(line, position == 0?View.GONE:View.VISIBLE);
        holder.setText(R.id.rtv_content, bean.getNowDesc());
    }

}
