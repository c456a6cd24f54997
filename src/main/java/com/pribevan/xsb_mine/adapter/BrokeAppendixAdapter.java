/*
 * Binds each appendix entry into a recycler item. The thumbnail is loaded from the entry's file
 * path, with a solid colour as placeholder and error image. A video badge shows unless the entry's
 * file type is 0, and every image gets the height fixed at construction. The base adapter calls
 * setViewData, which casts the item and passes it to bindAppendix.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineBrokeAppendixMsgBean;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.selrovel.glide.GlideApp;

public class BrokeAppendixAdapter extends BaseRecyclerAdapter {
    /**
     * Height in pixels applied to every thumbnail; it is set once in the constructor, so all cells
     * share it.
     */
    private int imageHeight;

    public BrokeAppendixAdapter(int imageHeight) {
        super(R.layout.xsb_mine_item_broke_news_detail);
        this.imageHeight = imageHeight;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
        bindAppendix(holder, ((MineBrokeAppendixMsgBean) data), position);
    }

    protected void bindAppendix(BaseRecycleViewHolder holder, MineBrokeAppendixMsgBean appendixMsgBean, int position) {
        ImageView iv_pic = (ImageView) holder.getView(R.id.civ_img);
        ImageView videoIcon = (ImageView) holder.getView(R.id.civ_videoIcon);
        // A fileType of 0 hides the badge, and any other value shows it.
        CommonUtils.setViewVisibility(videoIcon, appendixMsgBean.fileType == 0 ? View.GONE : View.VISIBLE);//视频
        GlideApp.with(iv_pic.getContext()).load(appendixMsgBean.filePath).placeholder(R.color.color_img_bg_line).error(R.color
                .color_img_bg_line)

                .into(iv_pic);
        // Writing the height into the existing LayoutParams changes nothing on screen by itself.
        // Passing the same object back through setLayoutParams makes the view request a new
        // layout, so the new height takes effect.
        iv_pic.getLayoutParams().height = imageHeight;
        iv_pic.setLayoutParams(iv_pic.getLayoutParams());
    }
}
