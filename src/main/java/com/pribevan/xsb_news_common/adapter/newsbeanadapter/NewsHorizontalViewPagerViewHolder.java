/*
 * Shows a news item's column_news_list as swipeable pages of up to itemSize cards, with a row of
 * dots marking the current page. bindData splits the list into pages through getPagerList, which
 * also rebuilds the dots, and then sets a new pager adapter. The page change listener added in the
 * constructor restyles each dot through the static pointChoose when a page is selected. Card taps
 * reach the listener from setOnItemClickListener together with the holder's row position, and the
 * listener is read at tap time, so it can be set before or after binding.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsHorizontalViewPagerViewHolder extends NewsNoPicViewHolder {
    private MyViewPager myViewPager;
    public int itemSize;
    private LinearLayout ll_point;
    private int pointChoose;
    private int pointNormal;
    private int news_home_header_style;
    private OnItemClickListener onItemClickListener;

    NewsHorizontalViewPagerViewHolder(View itemView, int type) {
        super(itemView, type);
        myViewPager = (MyViewPager) itemView.findViewById(R.id.mvp_horizontal);
        ll_point = (LinearLayout) itemView.findViewById(R.id.ll_point);
        // Header style 0 picks rectangular dot drawables and any other value picks round ones;
        // pointChoose sizes the dots to match.
        news_home_header_style = resources.getInteger(R.integer.news_home_header_style);
        // The number of cards per page comes from an integer resource and drives the paging
        // arithmetic in getPagerList.
        itemSize = resources.getInteger(R.integer.NewsHorizontalViewPagerViewHolder_ItemSize);
        pointChoose = news_home_header_style == 0 ? R.drawable.news_point_rectangle_selector : R.drawable.news_point_round_selector;
        pointNormal = news_home_header_style == 0 ? R.drawable.news_point_rectangle_normal : R.drawable.news_point_round_normal;
        myViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each dot is restyled, and only the one whose index equals the selected page gets
                // the chosen look.
                int childCount = ll_point.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = ll_point.getChildAt(i);
                    pointChoose(childAt, i == position, news_home_header_style, pointChoose, pointNormal);
                }
            }
        });
    }

    public NewsHorizontalViewPagerViewHolder setOnItemClickListener(OnItemClickListener<NewsBean> onItemClickListener) {
        // The listener is stored here and read when a card is tapped, not handed to the adapter.
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public void bindData(int position, NewsBean item) {
        super.bindData(position, item);
        // This is the total number of cards across all pages; the adapter uses it to choose how
        // unused slots are hidden.
        int itemListSize = item.column_news_list != null ? item.column_news_list.size() : 0;
        // A new adapter on each bind replaces the old pages and keeps this row's position for
        // click reports.
        NewsHorizontalViewPagerAdapter adapter = new NewsHorizontalViewPagerAdapter(getPagerList(item), R.layout.news_layout_news_list_horizontal_viewpager_item, itemListSize, position);
        myViewPager.setAdapter(adapter);
    }


    private List<List<NewsBean>> getPagerList(NewsBean item) {
        // The dots are cleared first so a reused holder does not keep dots from its previous item.
        ll_point.removeAllViews();
        if (NewsCommonUtils.isListEmpty(item.column_news_list))
            return null;
        List<List<NewsBean>> list = new ArrayList<>();
        int size = item.column_news_list.size();
        // Example: 7 cards with itemSize 3 give ceil(7/3)=3 pages covering indices 0-3, 3-6 and
        // 6-7; end is clamped to size so subList never runs past the list.
        int sizePager = (int) Math.ceil(size * 1.0 / itemSize);
        // Dots appear only when there is more than one page.
        NewsCommonUtils.setVisibility(ll_point, sizePager > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < sizePager; i++) {
            int start = i * itemSize;
            int end = (i * itemSize + itemSize) >= size ? size : i * itemSize + itemSize;
            // subList returns views backed by column_news_list, not copies.
            List<NewsBean> itemList = item.column_news_list.subList(start, end);
            list.add(itemList);

            View point = LayoutInflater.from(itemView.getContext()).inflate(R.layout.news_item_viewpager_item_point, ll_point, false);
            ll_point.addView(point);
            // Each page gets one dot, and only the first starts selected, matching the pager's
            // first page.
            pointChoose(point, i == 0, news_home_header_style, pointChoose, pointNormal);
        }
        return list;
    }

    /**
     * Style 0 gives rectangles of the same size in both states, so only the background changes;
     * other styles use square dots sized by the selector or normal dimension. The view's existing
     * layout params are changed in place, so the view must already have them, as it does when
     * inflated against ll_point.
     */
    public static void pointChoose(View point, boolean select, int news_home_header_style, int chooseRid, int normalRid) {
        Resources resources = point.getResources();
        if (select) {
            ViewGroup.LayoutParams layoutParams = point.getLayoutParams();
            if (news_home_header_style == 0) {
                layoutParams.width = (int) resources.getDimension(R.dimen.news_point_rectangle_width);
                layoutParams.height = (int) resources.getDimension(R.dimen.news_point_rectangle_height);
            } else
                layoutParams.width = layoutParams.height = (int) resources.getDimension(R.dimen.news_point_selector_size);
            point.setLayoutParams(layoutParams);
            point.setBackgroundResource(chooseRid);
        } else {
            ViewGroup.LayoutParams layoutParams = point.getLayoutParams();
            if (news_home_header_style == 0) {
                layoutParams.width = (int) resources.getDimension(R.dimen.news_point_rectangle_width);
                layoutParams.height = (int) resources.getDimension(R.dimen.news_point_rectangle_height);
            } else
                layoutParams.width = layoutParams.height = (int) resources.getDimension(R.dimen.news_point_normal_size);
            point.setLayoutParams(layoutParams);
            point.setBackgroundResource(normalRid);
        }
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean item) {
        return false;
    }

    /**
     * A null-safe length used to choose how a title is set.
     */
    private int stringLength(String s) {
        return s == null ? 0 : s.length();
    }

    /**
     * The parent argument is unused; a null image view is skipped.
     */
    void displayImg(ViewGroup parent, ImageView iv, String url) {
        if (iv == null)
            return;
        GlideAppUtils.disPlay(iv.getContext(), url, iv);
    }

    public class NewsHorizontalViewPagerAdapter extends BasePagerAdapter<List<NewsBean>> {
        int size;
        int position;

        public NewsHorizontalViewPagerAdapter(List<List<NewsBean>> datas, int resId, int size, int position) {
            super(datas, resId);
            this.size = size;
            this.position = position;
        }

        @Override
        protected void initViewData(View item, List<NewsBean> itemData, int position) {

            LinearLayout ll_item = (LinearLayout) item.findViewById(R.id.ll_item);
            int childCount = ll_item.getChildCount();
            // When the total card count fits within the slot count, slots past that total are set
            // GONE. Example: 2 cards and 3 slots leave slot 2 gone.
            if (size <= childCount) {
                int size = childCount;
                for (int j = 0; j < size; j++) {
                    View childAt = ll_item.getChildAt(j);
                    if (j < this.size) //显示
                        initItemView(childAt, itemData.get(j));
                    else  //隐藏
                        NewsCommonUtils.setVisibility(childAt, View.GONE);
                }
            } else {
                // Otherwise slots past this page's own card count become INVISIBLE and keep their
                // space. Example: 7 cards, 3 slots and a last page of one card show slot 0 and
                // leave slots 1 and 2 blank.
                int childCount1 = ll_item.getChildCount();
                int size1 = itemData == null ? 0 : itemData.size();
                for (int j = 0; j < childCount1; j++) {
                    View childAt = ll_item.getChildAt(j);
                    NewsCommonUtils.setVisibility(childAt, j < size1 ? View.VISIBLE : View.INVISIBLE);
                    if (j < size1) {
                        initItemView(childAt, itemData.get(j));
                    }
                }
            }
        }

        private void initItemView(View view, final NewsBean newsBean) {
            // The bean tag is the value the click handler passes on; a view without a tag sends no
            // click.
            view.setTag(newsBean);
            ImageView civ_horizontal = (ImageView) view.findViewById(R.id.civ_horizontal);
            String url = NewsCommonUtils.isListEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);

            NewsHorizontalViewPagerViewHolder.this.displayImg((ViewGroup) civ_horizontal.getParent(), civ_horizontal, url);
            RoundTextView tv_horizontalTitle = (RoundTextView) view.findViewById(R.id.tv_horizontalTitle);

            // Titles longer than 4 characters go through the two-argument setText with 4; shorter
            // or null titles are set as they are.
            if (stringLength(newsBean.list_title) > 4)
                tv_horizontalTitle.setText(newsBean.list_title, 4);
            else
                tv_horizontalTitle.setText(newsBean.list_title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here position is the adapter's field, the row position given in bindData,
                    // not the page or slot index.
                    if (onItemClickListener != null && v.getTag() != null)
                        onItemClickListener.onItemClick(v, v.getTag(), position);
                }
            });
        }
    }
}
