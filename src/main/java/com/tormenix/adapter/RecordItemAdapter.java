/*
 * Binds each invitee record to a list row. It writes the nickname and phone number into two text
 * views. It also writes the invite time, formatted by DateFormatUtils, into a third text view of
 * the item layout.
 */
package com.tormenix.adapter;

import com.tormenix.bean.RecordBean;
import com.tormenix.utils.DateFormatUtils;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;

import pribevan.com.xsb_vip.R;

/**
 * 邀请记录
 */
public class RecordItemAdapter extends BaseRecyclerAdapter<RecordBean.InviteesBean, BaseRecycleViewHolder>{

    /**
     * The id is handed unchanged to the base adapter constructor.
     */
    public RecordItemAdapter(int itemId) {
        super(itemId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder helper, RecordBean.InviteesBean item, int position) {
        helper.setText(R.id.tv_name, item.nick_name);
        helper.setText(R.id.tv_phone, item.phone_number);
        helper.setText(R.id.tv_time, DateFormatUtils.formatTime(item.invite_time));
    }

}
