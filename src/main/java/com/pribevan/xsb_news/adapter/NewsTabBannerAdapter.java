/*
 * Pager adapter for banners. Each page loads bean.image_url, and a tap opens bean.url and reports
 * the click with the tab set through setNewsTab. getCount gives 0 for null or empty data and 1 for
 * a single banner, which cannot be swiped. For two or more banners it reports 1000000 pages, far
 * more than the data size.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsTabBannerAdapter extends BasePagerAdapter<NewsBeanBanner> {


    public NewsTabBannerAdapter(List<NewsBeanBanner> data, int layout) {
        super(data, layout);
    }

    @Override
    public int getCount() {
        if (data == null || data.size() == 0)
            return 0;
        else if (data.size() == 1)
            return 1;
        else
            return 1000000;
    }

    @Override
    protected void initViewData(View view, final NewsBeanBanner bean, int position) {
        ImageView img_banner = (ImageView) view.findViewById(R.id.img_banner);
        GlideAppUtils.disPlay(view.getContext(), bean.image_url, img_banner);
        img_banner.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.activityJump(view.getContext(), bean.url);
                // newsTab is passed as is, so it stays null if setNewsTab was never called.
                NewsFragmentPresenter.bannerClickEvent(newsTab, bean);
            }
        });

    }

    NewsTab newsTab;

    public void setNewsTab(NewsTab newsTab) {
        this.newsTab = newsTab;
    }

    /**
     * banner点击事件
     */
    public NewsTabBannerAdapter setOnBannerClickListener(OnBannerClickListener<NewsBeanBanner> onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
        return this;
    }

    private OnBannerClickListener<NewsBeanBanner> onBannerClickListener;

    /**
     * Banner项的点击事件
     *
     * @param <T>
     */
    public interface OnBannerClickListener<T> {
        void onBannerClick(View view, T t);
    }
}
