/*
 * Builds a list row with an icon and a vertically looping list of headlines from banner_list. Each
 * headline opens its own url, and the icon opens the item's banner_url and reports a click event.
 * bindData tags the icon with the current bean before feeding the adapter, and the icon listener
 * reads that tag. bindData replaces the parent's binding, so NewsNoPicViewHolder's setData does
 * not run here.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LooperVerticalView.LooperAdapter;
import com.pribevan.view.LooperVerticalView.LooperVerticalView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

public class NewsLooperVerticalViewHolder extends NewsNoPicViewHolder {
    private LooperVerticalView looperVerticalView;
    LooperAdapter<NewsBean> adapter;
    ImageView civ_icon;

    NewsLooperVerticalViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        looperVerticalView = itemView.findViewById(R.id.looperVertical);
        // The raw adapter hands items over as Object, and setViewData casts each one to NewsBean,
        // so the items passed to setData must be NewsBean.
        adapter = new LooperAdapter(R.layout.news_layout_looper_vertical_item) {
            @Override
            public void setViewData(Object data, View itemView, int position) {
                bindItem((NewsBean) data, itemView, position);
            }

            public void bindItem(final NewsBean data, View itemView, int position) {
                TextView title = itemView.findViewById(R.id.tv_title);
                title.setText(data.title);
                // A new listener is set on each row bind and captures that row's bean, so a
                // recycled row always opens its current headline; an empty url makes the click do
                // nothing.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(data.url)) {
                            JumpUtils.activityJump(v.getContext(), data.url, 10101);
                        }
                    }
                });

            }
        };
        looperVerticalView.setAdapter(adapter);
        civ_icon = (ImageView) itemView.findViewById(R.id.civ_icon);
        civ_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof check also covers a click before any bind, when the tag is still
                // null.
                Object tag = v.getTag(R.id.newsLooperVerticalBean);
                if (tag instanceof NewsBean) {
                    NewsBean newsBean = (NewsBean) tag;
                    JumpUtils.activityJump(v.getContext(), newsBean.banner_url, 10101);
                    Analytics.reportEvent(EventBuilder.create("点击图片", "140006", "", "新闻列表页")
                            .putEntry(null,"se_objectID",newsBean.mlf_id)
                            .putEntry(null,"se_selfObjectID",newsBean.id)
                            .putEntry(null,"se_objectShortName",newsBean.list_title)
                            .putEntry(null,"se_ilurl",newsBean.banner_url)
                            .putEntry(null,"se_classID",newsBean.channel_id)
                            .putEntry(null,"se_classShortName",newsBean.channel_name)
                            .putEntry(null,"se_objectType","C21"));
                }
            }
        });
    }

    @Override
    public void bindData(int position, NewsBean data) {
        // The tag is replaced on every bind, so after recycling the icon opens the current item's
        // banner_url.
        civ_icon.setTag(R.id.newsLooperVerticalBean, data);
        adapter.setData(data.banner_list);
        GlideAppUtils.disPlay(civ_icon.getContext(), data.banner_icon, civ_icon, R.mipmap.news_item_news_news_flash_icon);
    }
}
