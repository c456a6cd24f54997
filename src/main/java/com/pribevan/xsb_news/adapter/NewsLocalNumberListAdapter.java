/*
 * Shows each local-number account with a header image loaded by Glide, which is given a default
 * image resource. Each row also shows a name, a synopsis and an attention button whose look
 * follows bean.attention. A tap on the button calls the optional OnAttentionClickListener with the
 * view and bean. The adapter never changes attention itself, so the caller updates the bean and
 * can redraw the button with the static setAttentionImg. When spanCount is 3, header and name
 * widths come from the sizes passed to setSpanCount, which should run before rows are bound.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class NewsLocalNumberListAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {

    /**
     * Stores the column count together with the header and name widths that apply only at three
     * columns.
     */
    public void setSpanCount(int spanCount, int news_localNumberGridSpanCount_3Size, int news_localNumberGridSpanCount_3TextSize) {
        this.spanCount = spanCount;
        this.news_localNumberGridSpanCount_3Size = news_localNumberGridSpanCount_3Size;
        this.news_localNumberGridSpanCount_3TextSize = news_localNumberGridSpanCount_3TextSize;
    }

    int spanCount;
    int news_localNumberGridSpanCount_3Size;
    int news_localNumberGridSpanCount_3TextSize;

    public NewsLocalNumberListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final NewsLocalNumberBean bean, int position) {
        ImageView civ_header = (ImageView) holder.getView(R.id.civ_header);
        GlideAppUtils.disPlay(civ_header.getContext(), bean.url, civ_header, R.mipmap.news_item_news_localnumber_img_default);
        RoundTextView rtv_Name = (RoundTextView) holder.getView(R.id.rtv_Name);
        rtv_Name.setText(bean.name);
        RoundTextView rtv_synopsis = (RoundTextView) holder.getView(R.id.rtv_synopsis);
        rtv_synopsis.setText(bean.synopsis);

        boolean attention = bean.attention;
        ImageView img_attention = (ImageView) holder.getView(R.id.img_attention);
        setAttentionImg(img_attention, attention);

        img_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAttentionClickListener != null)
                    onAttentionClickListener.onAttentionClick(v, bean);
            }
        });

        // Only a count of exactly three resizes the header and name. Any other count leaves their
        // layout params untouched.
        if (spanCount == 3) {
            ViewGroup.LayoutParams layoutParams = civ_header.getLayoutParams();
            // Width and height get the same value, so the header becomes a square.
            layoutParams.width = layoutParams.height = news_localNumberGridSpanCount_3Size;
            civ_header.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = rtv_Name.getLayoutParams();
            layoutParams1.width = news_localNumberGridSpanCount_3TextSize;
            rtv_Name.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Static so other code can give a button the same look. When attention is true it gets the
     * no_attention background and icon, and when false the add_attention pair.
     */
    public static void setAttentionImg(ImageView img_attention, boolean attention) {
        img_attention.setBackgroundResource(attention ? R.drawable.news_place_add_no_attention_bg : R.drawable.news_place_add_attention_bg);
        img_attention.setImageResource(attention ? R.mipmap.place_icon_no_attention : R.mipmap.place_icon_add_attention);
    }

    public OnAttentionClickListener onAttentionClickListener;

    public void setOnAttentionClickListener(OnAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    public interface OnAttentionClickListener {
        void onAttentionClick(View v, NewsLocalNumberBean bean);
    }
}
