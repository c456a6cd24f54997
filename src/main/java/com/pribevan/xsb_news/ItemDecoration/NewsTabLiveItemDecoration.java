/*
 * Draws grouped section headers for a list, taking each item's group title from a
 * GroupTitleProvider. getItemOffsets reserves one header height above the first item of each
 * group, and onDraw paints a band with the title into that gap. onDrawOver paints a sticky header
 * at the top for the group of the first visible child, and shrinks it so the next group's header
 * pushes it up. All three share the provider, both paints and the sizes set in the constructor.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_news.R;

/**
 * 直播悬浮头部
 */
public class NewsTabLiveItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Screen width in pixels, used as the right edge of every header band.
     */
    private int wight;

    /** 分组背景Paint */
    private Paint paint;
    /** 分组文字Paint */
    private TextPaint textPaint;

    /** 分组文字度量 */
    private Paint.FontMetrics fontMetrics;

    private GroupTitleProvider callback;

    /** itemDecoration高度 */
    private int itemDecorationHeight;
    /** itemDecoration文字起始x坐标 */
    private float itemDecorationPadding;

    private Rect text_rect = new Rect();


    public NewsTabLiveItemDecoration(Context context, GroupTitleProvider callback){
        wight = context.getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        //设置画笔颜色
        paint.setColor(context.getResources().getColor(R.color.color_img_bg_line));
        itemDecorationHeight = ScreenUtils2.dip2px(context,30);
        itemDecorationPadding = ScreenUtils2.dip2px(context,10);

        this.callback = callback;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(ScreenUtils2.dip2px(context,25));

        fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);

    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        for(int i=0;i < parent.getChildCount(); i++){
            View item = parent.getChildAt(i);
            // The band sits in the gap that getItemOffsets reserved above the item. With header
            // height 60 and item top 200, the band spans 140 to 200.
            int top = item.getTop() - itemDecorationHeight;
            int bottom = top + itemDecorationHeight;
            int position = parent.getChildAdapterPosition(item);
            String groupValue = callback.getGroupTitle(position);
            // Items with an empty title get no header.
            if(TextUtils.isEmpty(groupValue))continue;
            //计算文字的宽高
            textPaint.getTextBounds(groupValue,0,groupValue.length(),text_rect);
            if(isFirstInGroup(position)){
                c.drawRect(0,top,wight,bottom,paint);
                // The baseline is lifted by the font descent so that descenders end at the band's
                // bottom edge.
                c.drawText(groupValue,itemDecorationPadding,bottom - fontMetrics.descent,textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The sticky header takes its title from child 0, the first child currently laid out.
        View item = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(item);
        String groupValue = callback.getGroupTitle(position);
        if(TextUtils.isEmpty(groupValue))return;
        float y;
        // If child 0's bottom is within one header height of the top and the next position opens a
        // new group, the band is cut to end at that bottom, so the old header slides up. For
        // example, height 60 and bottom 40 give a band from 0 to 40.
        if(item.getBottom()<= itemDecorationHeight){
            position+=1;
            if(isFirstInGroup(position)){
                c.drawRect(0,0,wight, item.getBottom(),paint);
                y =  item.getBottom() - fontMetrics.descent;
            }else{
                c.drawRect(0,0,wight, itemDecorationHeight,paint);
                y = itemDecorationHeight - fontMetrics.descent;
            }
        }else{
            c.drawRect(0,0,wight, itemDecorationHeight,paint);
            y = itemDecorationHeight - fontMetrics.descent;
        }
        c.drawText(groupValue,itemDecorationPadding,y,textPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if(isFirstInGroup(position)){
            //留出分组头部位置
            outRect.top = itemDecorationHeight;
        }
    }

    /**
     * 是否为分组的第一条（与上一条不属于同一组）
     */
    private boolean isFirstInGroup(int pos){
        // Position 0 always starts a group. Otherwise the titles are compared with equals called
        // on the previous title, so the provider must not return null for pos - 1.
        if(pos == 0){
            return true;
        }else{
            //获取上一个条目参数
            String preGroupValue = callback.getGroupTitle(pos - 1);
            //获取当前条目参数
            String currentGroupValue = callback.getGroupTitle(pos);
            return !preGroupValue.equals(currentGroupValue);
        }
    }

    /**
     * Supplies the group title for an adapter position. An empty title means no header is drawn
     * for that item.
     */
    public interface GroupTitleProvider{
        /**根据position获取title数据*/
        String getGroupTitle(int position);
    }
}
