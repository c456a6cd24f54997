/*
 * Shows search suggestion strings in the layout given to the constructor and highlights the
 * current keyword in the theme color on each bind.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.R;

//搜索词条提示
public class NewsSearchKeyWordAdapter extends BaseRecyclerAdapter<String,BaseRecycleViewHolder>{
    /**
     * Turned into a String at every bind; null passes null as the keyword to
     * ViewUtils.highlightKeyword.
     */
    public char[] keyWord;

    public NewsSearchKeyWordAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void setViewData(BaseRecycleViewHolder holder, String s, int itemPosition) {
        TextView tv= holder.getView(R.id.rtv_text);
        // Looks up the theme color from the view's resources on each bind before highlighting.
        tv.setText(ViewUtils.highlightKeyword(tv.getContext().getResources().getColor(R.color.color_normal_theme),s,keyWord == null ? null : new String(keyWord)));
    }
}
