/*
 * Three-picture item. It reuses the two-picture binding with index 2, so civ_pic shows
 * list_pics[2] and civ_pic_two shows list_pics[1], and then puts list_pics[0] into civ_pic_three.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsThreePicViewHolder extends NewsTwoPicViewHolder {
    private CircleImageView civ_pic_three;

    NewsThreePicViewHolder(View itemView , int viewType) {
        super(itemView,viewType);
        civ_pic_three = itemView.findViewById(R.id.civ_pic_three);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // Expects at least two picture URLs; if the third is missing, civ_pic gets an empty URL.
        setTwoImgData(bean,2);
        displayImg(bean, civ_pic_three,bean.list_pics.get(0));
    }
}
