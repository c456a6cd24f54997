/*
 * Binds an activity-type NewsBean into a row with one picture, reusing views and flags from
 * NewsNoPicViewHolder such as rtv_time, rtv_difanghao, ll_zan, resources and forceNoShowDiFangHao.
 * bindData fills in the title and like count, then either the difanghao label or the registration
 * count, the first picture, a status tag with an icon, and a start–end date range. Finally it
 * removes the right padding of the last stats child and hides the whole stats row when all five
 * stats views are hidden.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 有一个图片的 ViewHolder
 */

public class NewsActivitySinglePicViewHolder extends NewsNoPicViewHolder{
    private   CircleImageView civ_pic;
    private   RoundTextView tv_tag_video;
    private   TextView rtv_activity_register;
    /**
     * A value of 0 hides an empty registration count with GONE; any other value uses INVISIBLE so
     * the view keeps its layout weight.
     */
    private int activity_register_weight;

    NewsActivitySinglePicViewHolder(View view, int viewType) {
        super(view, viewType);
        civ_pic = view.findViewById(R.id.civ_pic_with_tag);
        tv_tag_video = view.findViewById(R.id.tv_tag_video);
        rtv_activity_register = view.findViewById(R.id.rtv_activity_register);
        activity_register_weight = resources.getInteger(R.integer.new_news_item_rtv_activity_register_layout_weight);
        // When the leftTag_location resource is non-zero, the tag is moved to the bottom of its
        // FrameLayout and raised by the declared height of rtv_time so the two do not overlap; for
        // example, a 40px time view adds 40 to the bottom margin.
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0 &&tv_tag_video!=null ) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            int marginBottom = 0;
            if (rtv_time != null) {
                marginBottom = rtv_time.getLayoutParams().height;
            }
            layoutParams.bottomMargin += marginBottom;
            tv_tag_video.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bindData(int position, NewsBean listBean) {
        setTv_title(listBean).setRtv_zanNum(listBean);
        // The difanghao label and the registration count share this slot, so when the label shows,
        // the count is hidden.
        if (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(listBean)) {
            NewsCommonUtils.setVisibility(rtv_activity_register,View.GONE);
            NewsCommonUtils.setVisibility(rtv_difanghao, View.VISIBLE).setText(listBean.place_number_name);

        } else {
            // A null, empty or "0" count all mean there are no registrations to show.
            if (TextUtils.isEmpty(listBean.activity_register_count) || TextUtils.equals("0", listBean.activity_register_count)) {
                NewsCommonUtils.setVisibility(rtv_activity_register,activity_register_weight==0?View.GONE:View.INVISIBLE);
            } else {
                NewsCommonUtils.setVisibility(rtv_activity_register,View.VISIBLE).setText(listBean.activity_register_count);
            }
        }

        // Only the first picture is loaded, and only when the list has at least one entry.
        if (!NewsCommonUtils.isListEmpty(listBean.list_pics)) {
            displayImg(listBean, civ_pic, listBean.list_pics.get(0));
        }
        // Unknown status codes give a null label, which hides the tag below.
        Pair<String,Drawable> tag_drawable = getActivityStatus(listBean.activity_status);
        String tag_text = tag_drawable.first;
        if (TextUtils.isEmpty(tag_text)) {
            NewsCommonUtils.setVisibility(tv_tag_video, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(tv_tag_video, View.VISIBLE);
            tv_tag_video.setText(tag_text);
            Drawable topDrawable = tag_drawable.second;
            if (topDrawable != null) {
                tv_tag_video.setCompoundDrawables(topDrawable, null, null, null);
            }
        }

        // If both times are 0 the row is hidden; if only one is 0 that side is blank, so a
        // start-only activity shows "start — ".
        if (listBean.activity_start==0&&listBean.activity_end==0){
            NewsCommonUtils.setVisibility(rtv_time,View.GONE);
        }else {
            String startTime=listBean.activity_start==0?"":NewsCommonUtils.displayTimeByMS_YMD(listBean.activity_start);
            String endTime=listBean.activity_end==0?"":NewsCommonUtils.displayTimeByMS_YMD(listBean.activity_end);
            NewsCommonUtils.setVisibility(rtv_time,View.VISIBLE).setText(String.format("%s — %s",startTime,endTime));
        }

        //处理阅读数、评论数、赞数位置，还有最后一个赞数的右边距
        int childCount = ll_zan.getChildCount();
        // true only when each of the five stats views is null, GONE or INVISIBLE.
        boolean isGone = isViewGone(rtv_difanghao) && isViewGone(rtv_activity_register) && isViewGone(rtv_readNum) && isViewGone(rtv_commentNum) && isViewGone(rtv_zanNum);
        // Zeroing the last child's right padding makes the row end flush with the edge.
        if (childCount>0){
            View lastChild = ll_zan.getChildAt(childCount - 1);
            lastChild.setPadding(lastChild.getPaddingLeft(),lastChild.getPaddingTop(),
                    0,
                    lastChild.getPaddingBottom());
        }else {
            //没有子视图时将布局设为gone
            NewsCommonUtils.setVisibility(ll_zan,View.GONE);
        }

        // This final call sets ll_zan's visibility and overrides the branch above.
        NewsCommonUtils.setVisibility(ll_zan,childCount<=0||isGone?View.GONE:View.VISIBLE);
    }

    /**
     * A null view and an INVISIBLE view both count as gone here, not just GONE.
     */
    public boolean isViewGone(View view){
        return view==null||view.getVisibility()==View.GONE||view.getVisibility()==View.INVISIBLE;
    }

    /**
     * Maps status 0 to not started, 1 to in progress, 2 to ended and 3 to list published, each
     * with its own icon; any other value gives a pair of nulls.
     */
    private Pair<String,Drawable> getActivityStatus(int status){
        Pair<String,Drawable> result= null;
        switch (status){
            case 0:
                //未开始
                result = new Pair<>("未开始",itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_unstart));
                break;
            case 1:
                //进行中
                result = new Pair<>("进行中",itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_playing));
                break;
            case 2:
                //已结束
                result = new Pair<>("已结束",itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_done));
                break;
            case 3:
                //名单公布
                result = new Pair<>("名单公布",itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_listname));
                break;
            default:
                result = new Pair<>(null,null);
                break;
        }
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to the
        // icon's intrinsic size.
        if (result.second!=null) {
            result.second.setBounds(0,0,result.second.getIntrinsicWidth(),result.second.getIntrinsicHeight());
        }
        return result;
    }

}
