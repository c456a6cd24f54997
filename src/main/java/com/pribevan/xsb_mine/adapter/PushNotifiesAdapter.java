/*
 * Binds push notification entries to list rows, showing a time derived from sort_number, plus the
 * title and content. The top divider is hidden on the first row and the bottom divider on the
 * last, so a one-row list shows neither.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 通知适配器
 */
public class PushNotifiesAdapter extends BaseRecyclerAdapter {
    public PushNotifiesAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
        bindNotify(holder, (PushNotifiesBean) data, position);
    }

    protected void bindNotify(BaseRecycleViewHolder holder, PushNotifiesBean pushNotifiesBean, int position) {
        // A null entry returns early, so a recycled row keeps whatever it showed before.
        if (null == pushNotifiesBean)
            return;
        if (position == 0) {
            holder.getView(R.id.divider_top).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.divider_top).setVisibility(View.VISIBLE);
        }

        // Uses the item count at bind time; a row bound as the last one keeps its hidden divider
        // until it is bound again.
        if (position == getItemCount() - 1) {
            holder.getView(R.id.divider_bottom).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.divider_bottom).setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_hot_time, NewsCommonUtils.displayTimeByMS(pushNotifiesBean.sort_number));
        // String.valueOf turns a null title or content object into the text "null".
        holder.setText(R.id.tv_hot_title, String.valueOf(pushNotifiesBean.title));
        holder.setText(R.id.tv_hot_des, String.valueOf(pushNotifiesBean.content));
    }
}
