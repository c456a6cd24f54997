/*
 * Binds NewsBean items into a recycler list of video rows. It loads the first list picture into
 * both the thumbnail and the round header image, passing an empty string when there are no
 * pictures. It tags each row's player with its video URL and disables the player controls. It
 * never starts playback.
 */
package com.pribevan.community.adapter;

import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class CommunityVideoAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {
    public CommunityVideoAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsBean data, int position) {
        LogUtils.logCallback("------------setViewData---->" + data.video_url);
        ImageView img = (ImageView) holder.getView(R.id.img_thumb);
        GlideAppUtils.disPlay(img.getContext(), ViewUtils.isEmpty(data.list_pics) ? "" : data.list_pics.get(0), img);
        VideoPlayerView videoPlayerView = (VideoPlayerView) holder.getView(R.id.video_view);
        // The URL is stored only as the view tag; nothing here passes it to the player.
        videoPlayerView.setTag(data.video_url);
        videoPlayerView.setNeverShowControl(true);
        ImageView imageView = (ImageView) holder.getView(R.id.civ_header);
        GlideAppUtils.disCirclePlay(ViewUtils.isEmpty(data.list_pics) ? "" : data.list_pics.get(0), imageView);
    }

}
