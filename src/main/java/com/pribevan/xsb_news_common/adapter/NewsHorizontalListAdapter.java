/*
 * Binds NewsHorizontalListBean items to simple rows that show a title, an optional time and a top
 * divider that every row but the first shows.
 */
package com.pribevan.xsb_news_common.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalListAdapter extends BaseRecyclerAdapter<NewsHorizontalListBean,BaseRecycleViewHolder> {
    /**
     * Only the value 1 enables the time label; any other value, including the default 0, hides it.
     */
    private int type;
    public NewsHorizontalListAdapter setType(int type){
        this.type=type;
        return this;
    }
    public NewsHorizontalListAdapter(@LayoutRes int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsHorizontalListBean data, int position) {
        if (data!=null){
            // INVISIBLE rather than GONE keeps the divider's space on the first row, so all rows
            // keep the same height.
            NewsCommonUtils.setVisibility(holder.getView(R.id.view_LineTop),position!=0?View.VISIBLE:View.INVISIBLE);//顶部分割线
            TextView tvHot = holder.getView(R.id.tv_hot_time);//时间
            // The time appears only when sort_number is present and type is 1; otherwise the label
            // is GONE and takes no space.
            if (data.sort_number!=null&&type==1){
                NewsCommonUtils.setVisibility(tvHot, View.VISIBLE).setText(NewsCommonUtils.displayTimeByMS(data.sort_number));
            }else {
                NewsCommonUtils.setVisibility(tvHot, View.GONE);
            }
            holder.setText(R.id.tv_hot_title,data.title+"");
        }
    }
}
