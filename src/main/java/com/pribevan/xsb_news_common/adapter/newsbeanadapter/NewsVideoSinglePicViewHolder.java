/*
 * Binds a single-picture news item to the shared NewsVideoManager for playback in the list. After
 * the single-picture binding it forces the play button on, hides the buffering spinner and shows
 * the duration. It then hands the manager the picture view, share data, video URL, the Activity's
 * decor view and a size derived from getWidth and getAspect.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsVideoSinglePicViewHolder extends NewsSinglePicViewHolder {
    private ProgressBar exo_buffering;
    private TextView rtv_video_time;
    private UMengToolsInit.ShareBean shareBean;
    private NewsVideoManager manager;
    private ViewGroup decorView;

    NewsVideoSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        exo_buffering = (ProgressBar) itemView.findViewById(R.id.exo_buffering);
        rtv_video_time = itemView.findViewById(R.id.rtv_video_time);
        manager = NewsVideoManager.getInstance();
        // Casts the context to Activity, so this holder must be inflated with an Activity context;
        // the decor view is passed to the manager on each bind.
        decorView = (ViewGroup) ((Activity) itemView.getContext()).getWindow().getDecorView();
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position,bean);
        civ_pic = itemView.findViewById(R.id.civ_pic_with_tag);
        // Shown even when isShowVideoBtn in the superclass has hidden it.
        NewsCommonUtils.setVisibility(civ_playButton, View.VISIBLE);
        NewsCommonUtils.setVisibility(exo_buffering, View.GONE);
        NewsCommonUtils.setVisibility(rtv_video_time, View.VISIBLE);
        rtv_video_time.setText(NewsCommonUtils.getStringForTime(bean.video_duration));
        // Player size: if getWidth gives 700 and getAspect gives 0.5625, the player gets 705 by
        // 396, since the cast truncates 396.56.
        int imageWidth = getWidth(getItemViewType()) + 5;
        // Share data uses the first picture, or an empty string when there are none.
        shareBean = new UMengToolsInit.ShareBean(bean.list_title, bean.share_url, NewsCommonUtils.isListEmpty(bean.list_pics) ? "" : bean.list_pics.get(0), bean.summary);
        manager.bindVideo(civ_pic, shareBean, bean.video_url, bean.list_title, bean.video_size, decorView, imageWidth, (int) (imageWidth * getAspect(bean)), (int) civ_playButton.getContext().getResources().getDimension(R.dimen.new_news_item_space_top), true, bean);
    }
}
