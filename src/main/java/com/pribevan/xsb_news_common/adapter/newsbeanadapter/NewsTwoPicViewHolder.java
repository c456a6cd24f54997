package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Two-picture item. It binds through setTwoImgData instead of the superclass bindData, so the
 * topic-line, live-notice and bottom-tag steps of NewsSinglePicViewHolder are skipped.
 */
public class NewsTwoPicViewHolder extends NewsSinglePicViewHolder {
    private CircleImageView civ_pic_two;
    NewsTwoPicViewHolder(View itemView,int viewType) {
        super(itemView,viewType);
        civ_pic_two = itemView.findViewById(R.id.civ_pic_two);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        setTwoImgData(bean,1);
    }

    /**
     * civ_pic gets list_pics[imgIndex] through setInfo and civ_pic_two gets the picture just
     * before it: index 1 puts pictures 1 and 0 in those views.
     */
    public void setTwoImgData(NewsBean bean,int imgIndex){
        setData(bean);
        setInfo(bean,imgIndex);
        displayImg(bean, civ_pic_two,bean.list_pics.get(imgIndex - 1));
    }
}
