/*
 * Binds a news item that has one main picture. On top of the text from setData, it loads the
 * picture and sets the play button, the list tag and the live-status badge. It also moves the
 * topic line, the live-notice label and the bottom image tag according to the view type and the
 * bean. setInfo takes a picture index so that subclasses can reuse it for their first image, and
 * getLiveStatus maps a live_status code to a label and an icon.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsSinglePicViewHolder extends NewsNoPicViewHolder {
    public CircleImageView civ_pic;
    public CircleImageView civ_playButton;
    public RoundTextView tv_tag;
    public RoundTextView tv_tag_video;
    private RoundTextView rtv_LiveTime;
    private View viewTopicLine;
    /**
     * Top margin the layout gives viewTopicLine; bindData only pushes the line down when this is
     * 0.
     */
    private int viewTopicLineMarginTop;
    private int news_item_zanSpace;
    public RoundTextView rtv_imgBottomTag;

    public NewsSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Spacing applied to viewTopicLine's top margin for local-number items in bindData.
        news_item_zanSpace = (int) itemView.getContext().getResources().getDimension(R.dimen.new_news_item_space_top);
        civ_pic = itemView.findViewById(R.id.civ_pic_with_tag);
        civ_playButton = itemView.findViewById(R.id.civ_playButton);
        tv_tag = itemView.findViewById(R.id.tv_tag);
        tv_tag_video = itemView.findViewById(R.id.tv_tag_video);
        rtv_LiveTime = (RoundTextView) itemView.findViewById(R.id.rtv_LiveTime);
        //直播标签置底
        if(resources.getInteger(R.integer.news_list_leftTag_location) != 0 && tv_tag_video != null){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            tv_tag_video.setLayoutParams(layoutParams);
        }
        viewTopicLine = itemView.findViewById(R.id.viewTopicLine);
        if(viewTopicLine != null){
            viewTopicLineMarginTop = ((ViewGroup.MarginLayoutParams)viewTopicLine.getLayoutParams()).topMargin;
        }
        rtv_imgBottomTag = (RoundTextView)itemView.findViewById(R.id.rtv_imgBottomTag);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        setData(bean);
        setInfo(bean,0);
        // On the singleTopicPic type this assumes viewTopicLine exists. The margin is changed on a
        // recycled view, so the else branch puts it back to 0 when the title is not at the top.
        if (!forceNoShowDiFangHao && getItemViewType() == NewsBeanListAdapter.singleTopicPic && NewsCommonUtils.isDiFangHao(bean) && viewTopicLineMarginTop == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();
            layoutParams.topMargin = news_item_zanSpace;
            viewTopicLine.setLayoutParams(layoutParams);
        }else if(getItemViewType() == NewsBeanListAdapter.singleTopicPic && !getTitleTop(R.bool.news_isTopicNewsTitleTop)){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();
            layoutParams.topMargin = 0;
            viewTopicLine.setLayoutParams(layoutParams);
        }
        //直播预告
        if(rtv_LiveTime != null){
            // Status 2 is the case getLiveStatus labels "直播预告". The notice text is shown and the
            // live badge is raised 40dp so the two do not overlap.
            if(bean.live_status == 2){//预告
                NewsCommonUtils.setVisibility(rtv_LiveTime, View.VISIBLE);
                rtv_LiveTime.setText(bean.live_notice);
                //直播预告时上移直播标签
                if(tv_tag_video != null){
                    ((FrameLayout.LayoutParams) tv_tag_video.getLayoutParams()).bottomMargin = ScreenUtils2.dp2px(itemView.getContext(), 40.0F);
                    // Reassigning the same params makes the view apply the changed bottomMargin.
                    tv_tag_video.setLayoutParams(tv_tag_video.getLayoutParams());
                }
            }else{
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                NewsCommonUtils.setVisibility(rtv_LiveTime, View.INVISIBLE);
            }
        }
        //图片底部显示list_tag
        if(rtv_imgBottomTag != null){
            // An empty list_tag hides the label; otherwise setVisibility returns the view so the
            // text is set in the same call.
            if(TextUtils.isEmpty(bean.list_tag)){
                NewsCommonUtils.setVisibility(rtv_imgBottomTag, View.GONE);
            }else{
                NewsCommonUtils.setVisibility(rtv_imgBottomTag, View.VISIBLE).setText(bean.list_tag);
            }
        }

    }

    public void setInfo(NewsBean bean,int imgIndex){
        String img_url = "";
        // Uses the URL at imgIndex if there is one; with no pictures or an index past the end,
        // displayImg gets an empty URL.
        if(!NewsCommonUtils.isListEmpty(bean.list_pics) && imgIndex < bean.list_pics.size()){
            img_url = bean.list_pics.get(imgIndex);
        }
        displayImg(bean, civ_pic,img_url);

        isShowVideoBtn(civ_playButton, bean);
        if(TextUtils.isEmpty(bean.list_tag)){
            NewsCommonUtils.setVisibility(tv_tag, View.GONE);
        }else{
            NewsCommonUtils.setVisibility(tv_tag, View.VISIBLE).setText(bean.list_tag);
        }
        // Only live items (list_type 107) show the badge; its text and icon come from
        // getLiveStatus.
        NewsCommonUtils.setVisibility(tv_tag_video, isLiving(bean) ? View.VISIBLE : View.GONE);
        if(tv_tag_video != null && isLiving(bean)){
            Pair<String,Drawable> livePair = getLiveStatus(bean.live_status,itemView.getContext());
            String liveText = livePair.first;
            tv_tag_video.setText(liveText);
            Drawable liveIcon = getLiveStatus(bean.live_status,itemView.getContext()).second;
            tv_tag_video.setCompoundDrawables(liveIcon,null,null,null);
        }
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean bean) {
        //非专题隐藏和是地方号隐藏
        if(!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(bean)){
            return true;
        }else{
            return getItemViewType() != NewsBeanListAdapter.singleTopicPic;
        }
    }

    /**
     * 是否显示播放按钮
     * @param bean
     */
    private void isShowVideoBtn(ImageView btn, NewsBean bean){
        if(btn == null){
            return;
        }
        // Type 108 shows the video icon; type 107 shows the live icon only when isShowLiveButton
        // is set; every other type hides the button.
        if(bean.list_type == 108){
            NewsCommonUtils.setVisibility(btn, View.VISIBLE);
            btn.setImageResource(R.mipmap.app_list_icon_video);
        }else if(bean.list_type == 107 && isShowLiveButton){
            NewsCommonUtils.setVisibility(btn, View.VISIBLE);
            btn.setImageResource(R.mipmap.app_list_icon_live);
        }else{
            NewsCommonUtils.setVisibility(btn, View.GONE);
        }
    }

    /**
     * 是否是直播
     * @param bean
     * @return
     */
    private boolean isLiving(NewsBean bean){
        return bean.list_type == 107;
    }

    /**
     * 获取直播状态
     * @param item_status
     * @return
     */
    public static Pair<String, Drawable> getLiveStatus(int item_status,Context context){
        // Codes 0 to 3 get a label and an icon; any other code yields a pair of nulls, so the
        // caller sets null text and no icon.
        Pair<String,Drawable> tag;
        switch(item_status){
            case 0:
                tag = new Pair<>("直播回顾",context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_replay));
                break;
            case 1:
                tag = new Pair<>("正在直播",context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_live));
                break;
            case 2:
                tag = new Pair<>("直播预告",context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_preview));
                break;
            case 3:
                tag = new Pair<>("直播结束",context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_done));
                break;
            default:
                tag = new Pair<>(null, null);
                break;
        }
        // setCompoundDrawables draws using the drawable's bounds, so they are set here to its
        // intrinsic size; a freshly loaded drawable has empty bounds and would not show.
        if(tag.second != null){
            tag.second.setBounds(0, 0, tag.second.getIntrinsicWidth(), tag.second.getIntrinsicHeight());
        }
        return tag;
    }
}
