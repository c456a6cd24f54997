package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 消息中心-关联：动态内容、时间、原贴
 */
public class AssociateListAdapter extends BaseRecyclerAdapter<AssociateBean, BaseRecycleViewHolder> {
    public AssociateListAdapter() {
        super(R.layout.xsb_mine_item_association_simple);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, AssociateBean data, int position) {
        holder.setText(R.id.rtv_content, TextUtils.isEmpty(data.comment_content) ? data.message_content : data.comment_content);
        holder.setText(R.id.rtv_time, NewsCommonUtils.displayTimeByMS(data.created_at));
        holder.setText(R.id.rtv_original, data.thread_content);
    }
}
