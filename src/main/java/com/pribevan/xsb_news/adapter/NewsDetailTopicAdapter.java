/*
 * Extends the shared news list adapter so that items with list_type 1221 get the topic layout and
 * a TopicViewHolder, while every other item keeps the parent's layout and holder. Each topic row
 * shows its group name and tags its item view under FIRST_STICKY_VIEW. The tag is 1 for the first
 * row, 2 when the group differs from the previous row's, and 3 when it continues the same group,
 * so code that reads the tag can tell where groups start.
 */
package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsDetailTopicAdapter extends NewsBeanListAdapter {
    public NewsDetailTopicAdapter(Context context) {
        super( context);
    }


    @Override
    public int getItemViewType(int position) {
        NewsBean bean = getData().get(position);
        if (bean.list_type == 1221) {
            // The layout id doubles as the view type, and getViewHolder matches on it.
            return R.layout.news_item_new_topic;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected NewsBeanViewHolder getViewHolder(View view, int viewType) {
        if (viewType == R.layout.news_item_new_topic) {
            return new TopicViewHolder(view, viewType);
        }
        return super.getViewHolder(view, viewType);
    }

    /**
     * 专题
     */
    public class TopicViewHolder extends NewsBeanViewHolder {

        TextView tv_groupName;
        View ll_groupTitle;

        public TopicViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            tv_groupName = (TextView) itemView.findViewById(R.id.tv_groupName);
            ll_groupTitle = itemView.findViewById(R.id.ll_groupTitle);
        }

        @Override
        public void bindData(int position, NewsBean bean) {
            String groupName = bean.group_name;
            // Compares with the previous item's group_name whatever that item's type.
            // TextUtils.equals treats two nulls as equal, so rows without a group count as one
            // group. Groups A, A, B give tags 1, 3, 2.
            String preGroupName = position > 0 ? getData().get(position - 1).group_name : null;
            if (position == 0)//第一组必然有粘性
                itemView.setTag(R.id.FIRST_STICKY_VIEW, 1);
            else {
                if (!TextUtils.equals(groupName, preGroupName))//不同的分组，有粘性
                    itemView.setTag(R.id.FIRST_STICKY_VIEW, 2);
                else//没粘性
                    itemView.setTag(R.id.FIRST_STICKY_VIEW, 3);
            }
            tv_groupName.setText(groupName);
        }
    }
}
