/*
 * Lays out community videos in a two-column grid. The constructor works out the cell size once
 * from the screen width, and setViewData applies the cell height, cover, title and duration to
 * each holder as it is bound.
 */
package com.pribevan.community.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 类的概述 :社区视频网格Adapter
 */

public class CommunityVideoGridAdapter extends BaseRecyclerAdapter<CommunityVideoBean, BaseRecycleViewHolder> {
    /**
     * Pixel sizes fixed at construction; space is the horizontal gap between the two columns. For
     * example, a 1080 px screen with 30 px side padding and space 20 gives width (1080 - 60 - 20)
     * / 2 = 500 and height 500 * 4 / 3 = 666.
     */
    int width, height, space;

    public CommunityVideoGridAdapter(int layoutId,int space) {
        super(layoutId);
        this.space = space;

        //两列等宽，高度为宽度的4/3
        width = (int) ((ScreenUtils2.getScreenWidth(XSBCoreApplication.getInstance())- XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.news_video_padding_left)*2-space)/2f);
        // Integer arithmetic truncates, so the 4:3 ratio is rounded down to whole pixels.
        height =width*4/3;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, CommunityVideoBean communityVideoBean, int viewType) {
        View cardView = holder.getView(R.id.view_cardView);
        // The height is written on every bind, so each cell keeps the computed 4:3 height whatever
        // the layout file declares.
        ViewGroup.LayoutParams lp = cardView.getLayoutParams();
        lp.height = height;
        cardView.setLayoutParams(lp);

        ImageView imageView = (ImageView) holder.getView(R.id.image_view);
        GlideAppUtils.disPlay(imageView.getContext(), communityVideoBean.cover, imageView);
        holder.setText(R.id.rtv_title, communityVideoBean.thread_title);
        // 显示，隐藏 time
        TextView tv_time = (TextView) holder.getView(R.id.rtv_time);
        long videoTime = communityVideoBean.getVideoTime();
        // A recycled holder may have had its duration hidden for an earlier item, so visibility is
        // reset here before the zero check below.
        ViewUtils.setVisibility(tv_time, videoTime == -1 ? View.GONE : View.VISIBLE);
        // Both -1 and 0 hide the duration; a time of 0 is first made visible by the line above and
        // then hidden again here.
        if (videoTime == -1 || videoTime == 0) {
            ViewUtils.setVisibility(tv_time, View.GONE);
        } else {
            tv_time.setText(NewsCommonUtils.getStringForTime(videoTime));
        }
    }
}
