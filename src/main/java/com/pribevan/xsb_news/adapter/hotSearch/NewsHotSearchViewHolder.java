/*
 * Holds the views of one hot-search row and wires their clicks to an OnClearHistoryListener. Views
 * are looked up by id and stay null in layouts that lack them, so each use first checks for null.
 * Entry clicks read back the bean and view type that NewsHotSearchAdapter.setText stores as tags.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.FontManager;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

public class NewsHotSearchViewHolder extends BaseRecycleViewHolder {
    TextView tv_tab;
    public TextView img_clear_History;

    public interface OnClearHistoryListener {
        /**
         * The clear control calls this with true, no bean and type 0. Entry taps call it with
         * false, the tapped bean, the tapped view and the row's view type.
         */
        void onClearHistory(boolean showConfirmView, NewsHotSearchBean hotBean, View view, int viewType);
    }

    NewsHotSearchViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        tv_tab = itemView.findViewById(R.id.tv_tab);
        img_clear_History = itemView.findViewById(R.id.img_clear_History);
        RoundTextView tv_title = itemView.findViewById(R.id.tv_title);
        // Only layouts that contain tv_title get the app's current typeface applied.
        if (tv_title != null) {
            FontManager.getInstance(XSBCoreApplication.getInstance()).applyCurrentTypeface(tv_title);
        }
    }

    void setOnClearHistoryListener(OnClearHistoryListener listener) {
        // Does nothing when the listener is null, so clicks are wired only if a listener is set
        // before this call.
        if (img_clear_History != null && listener != null) {
            img_clear_History.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClearHistory(true, null, itemView.findViewById(R.id.img_clear_History), 0);
                }
            });
        }
        if (tv_tab != null && listener != null) {
            tv_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instanceof check skips taps on rows that have not yet been bound with a
                    // bean. The second tag is cast to Integer because setText stores the view type
                    // there together with the bean.
                    if (v.getTag() instanceof NewsHotSearchBean) {
                        listener.onClearHistory(false, (NewsHotSearchBean) v.getTag(), v, (Integer) v.getTag(R.id.tag_news_topicGroup_adapter));
                    }
                }
            });
        }
    }
}
