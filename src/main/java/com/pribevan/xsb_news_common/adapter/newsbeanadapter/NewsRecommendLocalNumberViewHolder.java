/*
 * Shows a paged grid of recommended local numbers where the user picks which ones to follow.
 * bindData splits recommend_list into pages of onePagerSize, shows the first page and preselects
 * all of its items. Tapping an item toggles it in chooseLocalNumber, and the change button moves
 * to the next page, wrapping to the first. The attention button passes the current selection as a
 * comma-joined tag to onAttentionClickListener, but only after NewsCommonUtils.checkLogin
 * succeeds.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsRecommendLocalNumberViewHolder extends NewsBeanViewHolder {
    RecyclerView rcv_recommend;
    BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> recyclerAdapter;
    /**
     * Pages built by modelGroupList; currentPos indexes into it and is reset to 0 on every bind.
     */
    List<List<NewsLocalNumberBean>> pagerList;
    /**
     * Selection shared by the item click, change and attention handlers; it only ever holds items
     * of the page on screen.
     */
    List<NewsLocalNumberBean> chooseLocalNumber;
    final TextView tv_attention;
    int currentPos;
    /**
     * Page size used by modelGroupList; changing it changes how many items each page shows.
     */
    int onePagerSize = 8;
    NewsBeanListAdapter.OnAttentionClickListener onAttentionClickListener;
    NewsRecommendLocalNumberViewHolder(View itemView, int viewType){
        super(itemView, viewType);
        rcv_recommend = itemView.findViewById(R.id.rcv_recommend);
        chooseLocalNumber = new ArrayList<>();
        tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
        // Does nothing while the selection is empty, so no tag is set and no listener is called.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NewsCommonUtils.isListEmpty(chooseLocalNumber)){
                    // The list's toString with brackets and all whitespace stripped, so a
                    // selection printing as "[a, b]" is tagged "a,b".
                    v.setTag(chooseLocalNumber.toString().replace("[", "").replace("]", "").replaceAll("\\s*", ""));
                    if(NewsCommonUtils.checkLogin(v.getContext(), 90) && onAttentionClickListener != null)
                        onAttentionClickListener.onClick(v);
                }
            }
        });
        // Every bound item shows the selected icon, matching the fact that bindData and the change
        // button preselect the whole page.
        recyclerAdapter = new BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder>(R.layout.news_item_news_localnumber_recommend_item) {

            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsLocalNumberBean o, int position) {
                bindRecommendItem(holder, o, position);
            }

            /**
             * 推荐绑定数据
             * @param holder
             * @param recommendData
             */
            protected void bindRecommendItem(BaseRecycleViewHolder holder, NewsLocalNumberBean recommendData, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(recommendData.name);
                ImageView str =  holder.getView(R.id.civ_header);
                GlideAppUtils.disPlay(str.getContext(),recommendData.url,str,R.mipmap.news_item_news_localnumber_img_default);
                ImageView selected = holder.getView(R.id.img_choose);
                selected.setImageResource(R.mipmap.place_recommend_selected_btn);

            }
        };
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                toggleLocalNumberChoice(view, (NewsLocalNumberBean)o, position);
            }

            /**
             * 选中或去掉选中地方号
             * @param view
             * @param localNumberBean
             * @param position
             */
            public void toggleLocalNumberChoice(View view, NewsLocalNumberBean localNumberBean, int position){
                // The icon is changed directly on the clicked view instead of by rebinding, so it
                // is the only record of the toggle on screen.
                ImageView chooseImg = (ImageView)view.findViewById(R.id.img_choose);
                // contains and remove use the bean's equals, so two equal beans count as one
                // selection.
                if(!chooseLocalNumber.contains(localNumberBean)){
                    chooseImg.setImageResource(R.mipmap.place_recommend_selected_btn);
                    chooseLocalNumber.add(localNumberBean);
                }else{
                    chooseImg.setImageResource(R.mipmap.place_recommend_unselected_btn);
                    chooseLocalNumber.remove(localNumberBean);
                }
                // The attention button is enabled only while at least one item is selected.
                tv_attention.setEnabled(!NewsCommonUtils.isListEmpty(chooseLocalNumber));
            }
        });
        rcv_recommend.setAdapter(recyclerAdapter);
        // Advances one page and wraps: with 3 pages currentPos goes 0, 1, 2, 0.
        itemView.findViewById(R.id.rtv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos++;
                if(currentPos == pagerList.size()) currentPos = 0;
                // The new page starts fully selected, which is why the button is enabled without
                // checking the list.
                chooseLocalNumber.clear();
                chooseLocalNumber.addAll(pagerList.get(currentPos));
                recyclerAdapter.setData(pagerList.get(currentPos));
                tv_attention.setEnabled(true);
            }
        });

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public NewsRecommendLocalNumberViewHolder setOnAttentionClickListener(NewsBeanListAdapter.OnAttentionClickListener onAttentionClickListener){
        this.onAttentionClickListener = onAttentionClickListener;
        return this;
    }
    @Override
    public void bindData(int position, NewsBean bean) {
        // Rebuilds the pages on each bind, because a recycled holder may be showing a different
        // bean's list.
        pagerList = modelGroupList(bean.recommend_list);
        final int size = pagerList.size();
        currentPos = 0;
        chooseLocalNumber.clear();
        if(size > 0) {
            chooseLocalNumber.addAll(pagerList.get(currentPos));
            recyclerAdapter.setData(pagerList.get(currentPos));
        }else{
            // With no pages the grid is cleared and the selection stays empty.
            recyclerAdapter.setData(null);
        }
    }

    /**
     * 分页，每页大小为 onePagerSize
     * @param dataList 全部数据
     */
    public List<List<NewsLocalNumberBean>> modelGroupList(List<NewsLocalNumberBean> dataList){
        List<List<NewsLocalNumberBean>> pagerList = new ArrayList<>();
        // Page count rounded up: 19 items with a page size of 8 give 3 pages, 16 give 2, and 0
        // give none, which returns an empty list.
        int num = (dataList.size() % onePagerSize == 0) ? (dataList.size() / onePagerSize) : (dataList.size() / onePagerSize + 1);
        int startNum = 0, endNum = onePagerSize;
        List<NewsLocalNumberBean> chooseList;
        for (int i = 0; i < num; i++) {
            // The last page ends at the list size, so with 19 items the pages are [0,8), [8,16)
            // and [16,19).
            if (i == num - 1){
                endNum = dataList.size();
            }
            // subList returns a view backed by dataList, so the pages reflect later changes to
            // that list.
            chooseList = dataList.subList(startNum, endNum);
            endNum = endNum + onePagerSize;
            startNum = startNum + onePagerSize;
            pagerList.add(chooseList);
        }
        return pagerList;
    }
}
