/*
 * Shows a row of tappable local-number classification labels plus a more button, and each tap
 * opens the screen named by R.string.NewsLocalNumberListActivity through JumpUtils. One click
 * listener is shared by all of them and reads its arguments from view tags: the channel name under
 * R.id.channel and a classification bean under R.id.channelPosition. bindData rebuilds the labels
 * for each item and refreshes the more button's channel tag.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsLocalNumberMoreClassificationsViewHolder extends NewsBeanViewHolder {
    private LinearLayout ll_Classification;
    private View.OnClickListener onClickListener;
    private View rtv_more;

    NewsLocalNumberMoreClassificationsViewHolder(View itemView, int type) {
        super(itemView, type);
        ll_Classification = (LinearLayout) itemView.findViewById(R.id.ll_localNumberRecommendedClassification);
        rtv_more = itemView.findViewById(R.id.rtv_more);
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag1 = v.getTag(R.id.channel);
                String channelName = (String) tag1;
                Object tag2 = v.getTag(R.id.channelPosition);
                NewsMoreLocalNumberBean newsLocalNumberBean = null;
                // Only a NewsMoreLocalNumberBean tag is passed on; the more button's -1 tag, or no
                // tag at all, sends a null bean under the position key.
                if (tag2 instanceof NewsMoreLocalNumberBean)
                    newsLocalNumberBean = (NewsMoreLocalNumberBean) v.getTag(R.id.channelPosition);
                Bundle bundle = new Bundle();
                bundle.putString("NewsLocalNumberChannelActivityKey", channelName);
                bundle.putParcelable("NewsLocalNumberChannelPositionActivityKey", newsLocalNumberBean);
                JumpUtils.activityJump(v.getContext(), R.string.NewsLocalNumberListActivity, bundle);
            }
        };
        rtv_more.setOnClickListener(onClickListener);
        // This -1 stays for the life of the holder, since bindData changes only the more button's
        // channel tag.
        rtv_more.setTag(R.id.channelPosition,-1);                       //默认-1
    }

    @Override
    public void bindData(int position, NewsBean item) {
        // Cleared first so that a reused holder does not stack labels from earlier items.
        ll_Classification.removeAllViews();
        if (!NewsCommonUtils.isListEmpty(item.local_number_classifications)) {
            int count = item.local_number_classifications == null ? 0 : item.local_number_classifications.size();
            for (int i = 0; i < count; i++) {
                TextView textView = (TextView) LayoutInflater.from(ll_Classification.getContext()).inflate(R.layout.news_item_news_localnumber_recommended_classification_item, ll_Classification, false);
                textView.setText(item.local_number_classifications.get(i).name);
                textView.setOnClickListener(onClickListener);
                // Each label carries both tags the shared listener reads: the item's channel name
                // and its own classification bean.
                textView.setTag(R.id.channel, item.channel_name);
                textView.setTag(R.id.channelPosition, item.local_number_classifications.get(i));
                ll_Classification.addView(textView);
            }
        } else
            ll_Classification.removeAllViews();
        // Set on each bind so that the more button opens the current item's channel.
        rtv_more.setTag(R.id.channel,item.channel_name);
    }
}
