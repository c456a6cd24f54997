/*
 * Draws topic group tabs as round text views. The tab whose group_name equals the title set
 * through setSetCurrentTitle gets the theme background and white text. Other tabs get the line
 * colour, the group text colour, and a stroke when the news_topic_ItemIsStroke flag is true. Taps
 * go to the base class's onItemClickListener with the tab view, the group and its position. A new
 * title shows only after rows are rebound.
 */
package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTopicGroup;

public class NewsDetailTopicGroupAdapter extends BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder> {

    //未选中项是否描边
    private final boolean news_topic_ItemIsStroke;
    /**
     * Name of the selected group. While it is null, only groups whose name is also null count as
     * selected.
     */
    String setCurrentTitle;


    public void setSetCurrentTitle(String setCurrentTitle) {
        this.setCurrentTitle = setCurrentTitle;
    }

    public String getSetCurrentTitle() {
        return setCurrentTitle;
    }

    Context context;

    public NewsDetailTopicGroupAdapter(Context context, int layout) {
        super(layout);
        this.context = context;
        Resources res = context.getResources();
        // The flag is read once here, so it stays fixed for the adapter's whole life.
        news_topic_ItemIsStroke = res.getBoolean(R.bool.news_topic_ItemIsStroke);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final NewsTopicGroup group, final int position) {
        final RoundTextView tab = (RoundTextView) holder.getView(R.id.tv_tab);
        tab.setText(group.group_name);
        boolean isCurrent = TextUtils.equals(group.group_name, setCurrentTitle);//当前选中项换色

        // The stroke argument is the flag and not isCurrent, so the selected tab never gets a
        // stroke.
        tab.setRoundBg(isCurrent ? context.getResources().getColor(R.color.color_normal_theme) : context.getResources().getColor(R.color.color_img_bg_line), news_topic_ItemIsStroke && !isCurrent);
        tab.setTextColor(isCurrent ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.news_topicGroupItemTextColor));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(tab, group, position);
            }
        });
    }
}
