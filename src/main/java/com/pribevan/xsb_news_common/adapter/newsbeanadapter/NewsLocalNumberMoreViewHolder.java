/*
 * Shows up to four local-number entries of a NewsBean as icon-and-name tiles, plus a "more" button
 * that opens the full list. The constructor wires one shared click listener to all five views and
 * sizes the three spacer views between tiles. bindData hides every tile, fills the first four of
 * channel_children through disPlayItem, and stores beans and the channel name as view tags. The
 * listener reads those tags back, so the views must be bound before a click can open a page. A
 * tile click opens that entry's detail route, a "more" click opens the list page, and each click
 * reports an analytics event.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.ArrayList;
import java.util.List;

public class NewsLocalNumberMoreViewHolder extends NewsBeanViewHolder {
    private LinearLayout ll_more;
    private LinearLayout item1;
    private LinearLayout item2;
    private LinearLayout item3;

    private LinearLayout item4;

    NewsLocalNumberMoreViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        ll_more = itemView.findViewById(R.id.ll_more);

        // One listener serves ll_more and all four tiles and tells them apart by view id; the data
        // it needs comes only from the tags set in bindData and disPlayItem.
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ll_more.getId()) {
                    String channel = (String) v.getTag(R.id.channel);
                    // The plain tag holds the whole channel_children list from bindData, not just
                    // the four tiles shown, so the list page receives every entry.
                    ArrayList<NewsLocalNumberBean> channelChildren = (ArrayList<NewsLocalNumberBean>) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("NewsLocalNumberChannelActivityKey",channel);
                    bundle.putParcelableArrayList("NewsLocalNumberDetailActivityKey", channelChildren);
                    JumpUtils.activityJump(v.getContext(),R.string.NewsLocalNumberListActivity,bundle);
                    Analytics.reportEvent(EventBuilder.create("点击查看更多", "130003", null, "地方号首页").addParam("clickTabName","查看更多"));
                    return;
                }
                // A tile click reads the bean that disPlayItem stored under this key on the same
                // tile.
                NewsLocalNumberBean newsLocalNumberBean = (NewsLocalNumberBean) v.getTag(R.id.NewsLocalNumberDetailActivity_ID);
                jumpLocalDetail(newsLocalNumberBean, v.getContext());
                Analytics.reportEvent(EventBuilder.create("点击地方号名称","130002", null, "地方号首页")
                        .putEntry(null,"se_objectID",newsLocalNumberBean.related_channel_id)
                        .putEntry(null,"se_objectShortName",newsLocalNumberBean.name)
                        .addParam("clickTabName","点击地方号"));
            }
        };
        ll_more.setOnClickListener(onClickListener);

        item1 = itemView.findViewById(R.id.item1);
        item2 = itemView.findViewById(R.id.item2);
        item3 = itemView.findViewById(R.id.item3);
        item4 = itemView.findViewById(R.id.item4);
        item1.setOnClickListener(onClickListener);
        item2.setOnClickListener(onClickListener);
        item3.setOnClickListener(onClickListener);
        item4.setOnClickListener(onClickListener);

        // Three spacers separate four columns; each gets an equal share of the width the tiles and
        // side margins leave over.
        setSpaceWidth(itemView, R.id.view1);
        setSpaceWidth(itemView, R.id.view2);
        setSpaceWidth(itemView, R.id.view3);
    }

    /**
     * The bean's own local_url is the route, and the bean rides along in the bundle under the
     * detail key; it is static so other holders can open the same page.
     */
    public static void jumpLocalDetail(NewsLocalNumberBean newsLocalNumberBean, Context context) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey",newsLocalNumberBean);
        JumpUtils.activityJump(context,newsLocalNumberBean.local_url,bundle);
    }

    /**
     * Example: screen 1080 px, side space 30, text width 180 gives 1080 - 60 - 720 = 300, so each
     * spacer is 100 px; integer division drops any remainder of up to 2 px.
     */
    private void setSpaceWidth(View itemView, int id) {
        View view = itemView.findViewById(id);
        int screenWidth = ScreenUtils2.getScreenWidth(view.getContext());
        int newsItemNewsLocalnumberMoreSpace = (int) resources.getDimension(R.dimen.news_item_news_localnumber_moreSpace);
        int newsItemNewsLocalnumberMoreTextWidth=(int)resources.getDimension(R.dimen.news_item_news_localnumber_more_textWidth);
        int screenPading = newsItemNewsLocalnumberMoreSpace*2;
        int col4textWidth = newsItemNewsLocalnumberMoreTextWidth*4;
        int col3Padding = screenWidth - screenPading - col4textWidth;
        int col3dividerWdth = col3Padding/3;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = col3dividerWdth;
        view.setLayoutParams(layoutParams);
    }
    @Override
    public void bindData(int position, NewsBean data) {
        // Every tile is hidden first because this holder is recycled and would otherwise keep
        // tiles from an earlier, longer list.
        NewsCommonUtils.setVisibility(item1,View.GONE);
        NewsCommonUtils.setVisibility(item2,View.GONE);
        NewsCommonUtils.setVisibility(item3,View.GONE);
        NewsCommonUtils.setVisibility(item4,View.GONE);
        List<NewsLocalNumberBean> channel_children = data.channel_children;
        // Clamps the count to 0 to 4; a null list gives 0.
        int size = 0;
        if (channel_children == null){
            size = 0;
        }else if (channel_children.size() <= 4){
            size = channel_children.size();
        }else {
            size  = 4;
        }
        // The cases fall through on purpose: size 3 fills item3, then item2, then item1 before the
        // break. Size 0 matches no case, so all tiles stay hidden.
        switch (size){
            case 4:
                NewsLocalNumberBean newsLocalNumber = channel_children.get(3);
                disPlayItem(newsLocalNumber,item4,1);
            case 3:
                NewsLocalNumberBean newsLocalNumber1 = channel_children.get(2);
                disPlayItem(newsLocalNumber1,item3,1);
            case 2:
                NewsLocalNumberBean newsLocalNumber2 = channel_children.get(1);
                disPlayItem(newsLocalNumber2,item2,1);
            case 1:
                NewsLocalNumberBean newsLocalNumber3 = channel_children.get(0);
                disPlayItem(newsLocalNumber3,item1,1);
                break;
        }
        // Set even when the list is null or empty, so the "more" page may receive a null list.
        ll_more.setTag(data.channel_children);
        ll_more.setTag(R.id.channel,data.channel_name);
    }

    /**
     * Expects child 0 of the tile to be an ImageView and child 1 a TextView, or the casts throw.
     * The mipmap passed to Glide is the default image, and the tile is tagged so the shared click
     * listener can find the bean.
     */
    public static void disPlayItem(NewsLocalNumberBean newsLocalNumber, ViewGroup itemView, int minLines) {
        ImageView img_icon = (ImageView) itemView.getChildAt(0);
        TextView tv_title = (TextView) itemView.getChildAt(1);
        GlideAppUtils.disPlay(img_icon.getContext(), newsLocalNumber.url, img_icon, R.mipmap.news_item_news_localnumber_img_default);
        tv_title.setText(newsLocalNumber.name);
        tv_title.setMinLines(minLines);
        NewsCommonUtils.setVisibility(itemView,View.VISIBLE);
        itemView.setTag(R.id.NewsLocalNumberDetailActivity_ID,newsLocalNumber);
    }

}
