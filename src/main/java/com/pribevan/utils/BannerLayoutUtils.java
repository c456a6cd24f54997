/*
 * Sizes a banner view so its height follows the screen width: calculateBannerHeight derives a
 * pixel height from resources and padding, setBannerHeight writes it into the view's layout
 * params, and bindBanner applies that to a view and returns the same view.
 */
package com.pribevan.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsBeanBanner;

import java.util.List;

/**
 * 设置 banner 的布局高度
 */
public class BannerLayoutUtils {
    public static View bindBanner(final View view, List<NewsBeanBanner> banners,
                                  MyViewPager viewPager) {
        setBannerHeight(view, view.getContext());
        return view;
    }

    /**
     * Expects the view to already carry layout params; only lp.height is replaced, and
     * setLayoutParams is needed so the view is laid out again with the new height.
     */
    public static void setBannerHeight(View view, Context context) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = calculateBannerHeight(context, view);
        view.setLayoutParams(lp);
    }

    /**
     * 根据屏幕宽度计算获取 Banner 高度：高度为宽度 * 比例 + 上下 padding
     */
    public static int calculateBannerHeight(Context context, View view) {
        // Example: a screen width of 1080 and a margin of 15 give a width of 1050, truncated to
        // whole pixels before scaling; a 50% fraction makes it 525, and top and bottom padding of
        // 10 each yield 545.
        float paddingBottom = view.getPaddingBottom();
        float bannerHWRatio =
                context.getResources().getFraction(R.fraction.news_list_header_fraction, 1, 1);
        float margin = context.getResources().getDimension(R.dimen.new_news_header_img_item_space);
        float paddingTop = view.getPaddingTop();
        //屏幕宽度 - margin*2
        float bannerWidth = (int) (ScreenUtils2.getScreenWidth(context) - (margin * 2));
        //(屏幕宽度 - margin*2) * 图片生成时候的相对于屏幕宽度的百分比
        bannerWidth *= bannerHWRatio;
        return (int) (bannerWidth + paddingBottom + paddingTop);
    }
}
