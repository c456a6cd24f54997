/*
 * Builds pager pages that preview appendix entries. Each page holds a video player that is given
 * the entry's url but not started, plus an image and the player's cover, both loaded from the
 * entry's file path. The base pager adapter calls initViewData, which casts the item and passes it
 * to bindPreview. The player's full-screen control gets a close icon, and pressing it sends a back
 * press to the host activity.
 */
package com.pribevan.xsb_mine.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.selrovel.glide.GlideApp;

import java.util.List;

public class BrokeAppendixPreviewAdapter extends BasePagerAdapter {

    @Override
    protected void initViewData(View view, Object data, int position) {
        bindPreview(view, ((MineBrokeAppendixMsgBean) data), position);
    }

    /**
     * Host activity, used only to deliver a back press from the player's full-screen button. It
     * may be null, in which case that button triggers nothing here.
     */
    private Activity activity;

    public BrokeAppendixPreviewAdapter(List<MineBrokeAppendixMsgBean> list, Activity activity) {
        super(list, R.layout.xsb_mine_item_broke_new_preview);
        this.activity = activity;
    }

    protected void bindPreview(View itemView, MineBrokeAppendixMsgBean appendixMsgBean, int position) {
        final VideoPlayerView videoPlayer = (VideoPlayerView) itemView.findViewById(R.id.video_Player);

        videoPlayer.isDetachedFromWindow(false);
        videoPlayer.getImg_full().setImageResource(R.mipmap.app_navigation_icon_close_white);
        videoPlayer.setKeepScreenOn(true);
        // Prepares the entry's url on the player without starting playback.
        videoPlayer.initializePlayerNoPlay(appendixMsgBean.url);
        ImageView iv_pic = (ImageView) itemView.findViewById(R.id.pv_img);
        itemView.setTag(position);
        GlideApp.with(iv_pic.getContext()).load(appendixMsgBean.filePath).placeholder(R.color.color_img_bg_line)
                .error(R.color.color_img_bg_line).into(iv_pic);
        // The cover view may be absent from the player, so it is only loaded when present.
        final ImageView coverImage = videoPlayer.getCiv_cover();
        if (coverImage != null) {
            // The cover is filled through a SimpleTarget rather than into(ImageView). The drawable
            // is therefore set directly once ready, and the transition argument is passed along
            // but not used.
            GlideApp.with(itemView.getContext()).asDrawable().load(appendixMsgBean.filePath).placeholder(R.color.color_img_bg_line).error(R
                            .color.color_img_bg_line).into(new SimpleTarget<Drawable>() {
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super
                                Drawable>
                                transition) {
                            showDrawable(resource, transition);
                        }

                        public void showDrawable(Drawable drawable, Transition<? super Drawable>
                                transition) {
                            coverImage.setImageDrawable(drawable);
                        }
                    }

            );
        }
        videoPlayer.setControlClickListener(new VideoPlayerView.OnControlClickListener() {
            @Override
            public boolean onControlClick(ImageView view, int which) {
                // Only the full-screen control is handled, and it closes the preview through
                // onBackPressed. Every control click returns false.
                if (which == VideoPlayerView.CLICK_FULL_SCREEN) {
                    if (activity != null)
                        activity.onBackPressed();
                }
                return false;
            }
        });
    }
}
