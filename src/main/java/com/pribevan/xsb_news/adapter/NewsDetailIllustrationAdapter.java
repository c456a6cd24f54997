/*
 * Shows each illustration image, capped to the screen width minus padding. A tap opens the bean's
 * relation_data through JumpUtils, with an extras bundle carrying isDestroyVideoWhenDestroy set to
 * false.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsDetailIllustrationAdapter extends BaseRecyclerAdapter<NewsDetailBean.IllustrationBean, BaseRecycleViewHolder> {

    public NewsDetailIllustrationAdapter(int layoutId) {
        super(layoutId);
    }

    public NewsDetailIllustrationAdapter(List<NewsDetailBean.IllustrationBean> data, int layout) {
        super(data, layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final NewsDetailBean.IllustrationBean bean, int position) {
        ImageView civ_extra = (ImageView) holder.getView(R.id.civ_extra);

        // The caps are set before Glide loads the image, so the image is sized against them.
        setExtraImgHeight(civ_extra);
        GlideAppUtils.disPlay(civ_extra.getContext(), bean.image_url, civ_extra);
        civ_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putBoolean("isDestroyVideoWhenDestroy", false);
                JumpUtils.activityJump(v.getContext(), bean.relation_data, data);

            }
        });
    }

    /**
     * Width is capped at screen width minus the padding dimension on both sides, and height at
     * three times that. For example, a 1080 px screen with 30 px padding gives a max width of 1020
     * and a max height of 3060.
     */
    public void setExtraImgHeight(ImageView img) {
        int radius = img.getContext().getResources().getDimensionPixelSize(R.dimen.news_detail_response_padding);
        int max = ScreenUtils2.getScreenWidth(img.getContext()) - radius * 2;
        img.setMaxWidth(max);
        img.setMaxHeight(max * 3);
    }

}
