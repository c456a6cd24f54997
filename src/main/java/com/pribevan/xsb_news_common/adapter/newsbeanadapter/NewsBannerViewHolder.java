/*
 * Shows a carousel of NewsBean items in a looping ViewPager. bindData sizes the banner from the
 * image ratio and the screen width, installs an adapter with an inflated page count, starts at a
 * page that maps to the first item, and fills in the title, page counter and tag for that item.
 * The page listener maps each virtual position back to a real index and calls setBannerText, which
 * also moves the selected dot when dot mode is on. getPagerList builds those dots.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

import java.util.List;
import java.util.Locale;

public class NewsBannerViewHolder extends NewsBeanViewHolder {

    MyViewPager vp_pager;
    LinearLayout ll_point;
    View fl_banner_header;
    final TextView tv_bannerPage;
    final TextView tv_bannerTitle;
    final TextView tv_tag;
    View view_zhezhao;
    /**
     * Read from dimension resources once in the constructor; paddingLeft becomes the side margins,
     * and paddingTop is applied above and below the banner.
     */
    int paddingLeft;
    int paddingTop;

    NewsBannerViewHolder(View view, int viewType) {
        super(view, viewType);
        view_zhezhao = view.findViewById(R.id.view_zhezhao);

        tv_bannerTitle = view.findViewById(R.id.tv_bannerTitle);
        tv_bannerPage = view.findViewById(R.id.tv_bannerPage);
        tv_tag = view.findViewById(R.id.tv_tag);
        vp_pager = view.findViewById(R.id.vp_pager);
        if (vp_pager != null) vp_pager.setCanLoop(true);
        ll_point = view.findViewById(R.id.ll_point);
        fl_banner_header = view.findViewById(R.id.fl_banner_header);
        fl_banner_header.setBackgroundResource(R.drawable.news_bg_news_list_bottom_line);
        //配置banner与左右边距和上下间距

        paddingLeft = (int) fl_banner_header.getResources().getDimension(R.dimen.new_news_img_item_space);
        paddingTop = (int) fl_banner_header.getResources().getDimension(R.dimen.new_banner_marginTop);
        if(fl_banner_header!=null) fl_banner_header.setPadding(0,paddingTop,0,paddingTop);
    }

    @Override
    public void bindData(int position,final NewsBean listBean) {

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fl_banner_header.getLayoutParams();
        //图片高宽比
        float proportion = listBean.getHeightWidthProportion(listBean.carousel_img_width, listBean.carousel_img_height);
        if (proportion == -1) proportion = resources.getFraction(R.fraction.news_banner_item_ratio, 1, 1);
        //这里动态设置宽高
        layoutParams.width = ScreenUtils2.getScreenWidth(fl_banner_header.getContext()) - paddingLeft * 2;
        layoutParams.height = (int) (layoutParams.width * proportion )+   paddingTop*2;
        layoutParams.leftMargin = layoutParams.rightMargin = paddingLeft;
        fl_banner_header.setLayoutParams(layoutParams);


        NewsTabBannerAdapter vpAdapter=new NewsTabBannerAdapter(listBean.column_news_list, R.layout.news_item_newstab_banner);
        vp_pager.setAdapter(vpAdapter);

        int realSize = listBean.column_news_list == null ? 0 : listBean.column_news_list.size();

        // Starting at realSize*1000 lets the user swipe backward, and since realSize*1000 %
        // realSize is 0 this page shows the first item; for example, 5 items start at page 5000 of
        // 1,000,000.
        vp_pager.setCurrentItem(realSize * 1000, false);

        if (!NewsCommonUtils.isListEmpty(listBean.column_news_list)) {
            // The first item's list_tag is cleared before its text is set, just as the page
            // listener does for each selected item.
            listBean.column_news_list.get(0).list_tag = null;
            setBannerText(0, realSize, listBean.column_news_list.get(0), tv_bannerTitle, tv_bannerPage, tv_tag);
        }
        // A non-zero style switches to dot indicators and hides the numeric page counter inside
        // setBannerText.
        int style=vp_pager.getResources().getInteger(R.integer.news_home_header_style);
        if (style!=0){
            //原点模式
            NewsCommonUtils.setVisibility(ll_point, View.VISIBLE);
            getPagerList(ll_point, realSize);
        }
        // The listener receives virtual positions and reduces them modulo the real size itself.
        vp_pager.addOnPageChangeListener(new HeaderViewPagerChangeListener<NewsBean>(listBean.column_news_list, tv_bannerTitle, tv_bannerPage, tv_tag));
    }

    /**
     * Clears the container, then adds nothing for 0 or 1 items; otherwise it inflates one dot per
     * item and marks the first one selected.
     */
    public static void getPagerList(LinearLayout ll_pager, int size) {
        if (ll_pager == null) return;

        ll_pager.removeAllViews();
        if (size == 0) return;
        if (size == 1) {
            return;
        }
        int style = ll_pager.getResources().getInteger(R.integer.new_tab_header_point_style);
        NewsCommonUtils.setVisibility(ll_pager, View.VISIBLE);
        for (int i = 0; i < size; i++) {
            View pager_item = LayoutInflater.from(ll_pager.getContext()).inflate(R.layout.news_item_viewpager_item_point, ll_pager, false);
            ll_pager.addView(pager_item);
            NewsHorizontalViewPagerViewHolder.pointChoose(pager_item, i == 0, style, R.drawable.news_point_round_selector, R.drawable.news_point_round_normal);
        }
    }

    /**
     * Example: pos 2 with size 5 in style 0 shows "3/5"; with size 1 or a non-zero style the
     * counter is hidden. The tag shows only in style 0 and only when the item has one.
     */
    public static <T extends NewsBean> void setBannerText(int pos, int size, T map, TextView tv_bannerTitle, TextView tv_bannerPage, TextView tv_tag) {
        int style=tv_bannerTitle.getContext().getResources().getInteger(R.integer.news_home_header_style);
        int style3=tv_bannerTitle.getResources().getInteger(R.integer.new_tab_header_point_style);
        boolean titleHasTag=tv_bannerTitle.getContext().getResources().getBoolean(R.bool.news_banner_titleHasTag);

        if (size == 1 || style != 0) {
            NewsCommonUtils.setVisibility(tv_bannerPage, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(tv_bannerPage, View.VISIBLE).setText(String.format(Locale.CHINESE, "%d/%d", pos + 1, size));
        }
        if (style == 0&&!TextUtils.isEmpty(map.getListTag())) {
            NewsCommonUtils.setVisibility(tv_tag, View.VISIBLE).setText(map.getListTag());
        } else {
            NewsCommonUtils.setVisibility(tv_tag, View.GONE);
        }
        tv_bannerTitle.setTag(map);

        // In dot mode the dots are found as child index 1 of the title's parent, so the layout
        // must keep that order.
        if (style!=0){
            ViewGroup  viewGroup = (ViewGroup) tv_bannerTitle.getParent();
            LinearLayout ll_pager = (LinearLayout) viewGroup.getChildAt(1);
            int childSize=ll_pager.getChildCount();
            for (int i = 0; i < childSize; i++) {
                NewsHorizontalViewPagerViewHolder.pointChoose(ll_pager.getChildAt(i), i == pos, style3, R.drawable.news_point_round_selector, R.drawable.news_point_round_normal);
            }
        }

        // When the titleHasTag resource is set, the tag text is passed to AlignCornerTextView
        // together with the title.
        if(tv_bannerTitle instanceof AlignCornerTextView){
            ((AlignCornerTextView)tv_bannerTitle).setText(map.getListTitle(), titleHasTag? map.getListTag():null);
        }else{
            tv_bannerTitle.setText(map.getListTitle());
        }
        // The mask is found by id inside the tag's parent and is shown only when the title is not
        // empty.
        if (tv_tag!=null&&tv_tag.getParent() instanceof ViewGroup){
            ViewGroup viewGroup= (ViewGroup) tv_tag.getParent();
            View view_zhezhao = viewGroup.findViewById(R.id.view_zhezhao);
            NewsCommonUtils.setVisibility(view_zhezhao,TextUtils.isEmpty(map.getListTitle())?View.GONE:View.VISIBLE);//遮罩
        }
    }


    /**
     * This adapter is created fresh on each bind and wraps the bean's column_news_list.
     */
    public class NewsTabBannerAdapter<T extends NewsBean> extends BasePagerAdapter<T> {
        public NewsTabBannerAdapter(List<T> list, @LayoutRes int res) {
            super(list, res);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list and 1 for a single item, which disables looping;
            // any larger list reports 1,000,000 virtual pages.
            int realResult = data == null ? 0 : data.size();
            if (realResult == 0) return 0;
            return realResult == 1 ? 1 : 1000 * 1000;
        }


        /**
         * Loads the item's image and opens its url through JumpUtils when the image is clicked.
         */
        @Override
        protected void initViewData(View view, NewsBean bean, int position) {
            ImageView img_banner = view.findViewById(R.id.img_banner);
            GlideAppUtils.disPlay(view.getContext(),bean.getImagePic(), img_banner);
            img_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.activityJump(v.getContext(), bean.url);
                }
            });
        }
    }

    public static class HeaderViewPagerChangeListener<T extends NewsBean> extends ViewPager.SimpleOnPageChangeListener {

        List<T> data;
        /**
         * size is fixed from the list when the listener is created and is the modulus for every
         * later page.
         */
        int size;
        TextView tv_bannerTitle;
        TextView tv_bannerPage;
        TextView tv_tag;

        HeaderViewPagerChangeListener(List<T> data, TextView tv_bannerTitle, TextView tv_bannerPage, TextView tv_tag) {
            this.data = data;
            this.size = data == null ? 0 : data.size();
            this.tv_bannerTitle = tv_bannerTitle;
            this.tv_bannerPage = tv_bannerPage;
            this.tv_tag = tv_tag;
        }

        @Override
        public void onPageSelected(int position) {
            // Example: with 5 items, virtual page 5003 becomes index 3.
            position %= size;
            T bean = data.get(position);
            bean.list_tag = null;
            NewsBannerViewHolder.setBannerText(position, size, bean, tv_bannerTitle, tv_bannerPage, tv_tag);
        }
    }
}
