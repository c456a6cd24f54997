/*
 * Shows notice messages in a recycler list, where each item is a wrapper holding the notice in
 * account_notice_dto. The time is always shown, and which text views appear depends on the notice
 * type. A long press reads the wrapper and position from the item view's tags and passes them to
 * the listener.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MessageAdapter extends BaseRecyclerAdapter implements View.OnLongClickListener {
    private MessageLongClickListener listener;

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
        bindMessage(holder, (MessageWrapper) data, position);
    }

    public MessageAdapter(int layoutId, MessageLongClickListener listener) {
        super(layoutId);
        this.listener = listener;
    }

    protected void bindMessage(BaseRecycleViewHolder holder, MessageWrapper message, int position) {
        Message actualMessage = message.account_notice_dto;
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView content = (TextView) holder.getView(R.id.tv_content);
        TextView feedbackContent = (TextView) holder.getView(R.id.tv_feedbackContent);
        holder.setText(R.id.tv_time, NewsCommonUtils.displayTimeByMS(actualMessage.push_time));
        if (actualMessage.notice_type == 3) {//意见反馈
            // For type 3, the notice's content goes into the title view and its title into the
            // feedback view, while the plain content view is hidden. Every other type shows only
            // the content view.
            CommonUtils.setViewVisibility(title, View.VISIBLE).setText(actualMessage.content);
            CommonUtils.setViewVisibility(feedbackContent, View.VISIBLE).setText(actualMessage.title);
            CommonUtils.setViewVisibility(content, View.GONE);

        } else {
            CommonUtils.setViewVisibility(title, View.GONE);
            CommonUtils.setViewVisibility(feedbackContent, View.GONE);
            CommonUtils.setViewVisibility(content, View.VISIBLE).setText(actualMessage.content);
        }
        holder.itemView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null)
            listener.onMessageLongClick((MessageWrapper) v.getTag(R.id.xsb_view_tag_item), (int) v.getTag(R.id
                    .xsb_view_tag_item_position));
        // Returns false, so the long press is not consumed.
        return false;
    }

    /**
     * Removes by object equality rather than by index, so position must be the wrapper's current
     * adapter position for the animation to match. The other rows are not rebound, so their
     * position tags are not refreshed.
     */
    public void removeMessage(MessageWrapper wrapper, int position) {
        getData().remove(wrapper);
        notifyItemRemoved(position);
    }

    public interface MessageLongClickListener {
        void onMessageLongClick(MessageWrapper wrapper, int position);
    }
}
