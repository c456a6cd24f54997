/*
 * Builds the album activity's screen from the news_activity_news_detail_videoalbum layout. The
 * one- and two-argument constructors wrap that layout in a swipe-back view, set it as the activity
 * content, and then pass any title view to initTitleView. The three-argument constructor builds
 * the swipe-back view into the view field without setting content. initTitleView accepts only a
 * view whose class name ends in "TitleView" and fills it by reflection, here with a null title and
 * the share string as its single right-hand text.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

/**
 * 类的功能描述:布局注解
 */

public class NewsDetailVideoAlbumActivity_LayoutAnn {
    /**
     * Only the three-argument constructor assigns this, so getView returns null after either of
     * the other two.
     */
    public View view;

    public NewsDetailVideoAlbumActivity_LayoutAnn(NewsDetailVideoAlbumActivity activity) {
        // A title id of 0 means no title view is looked up or set up.
        this(activity, 0);
    }

    /**
     * @param activity 上下文
     * @param titleId  标题 TitleView 布局 id
     */
    public NewsDetailVideoAlbumActivity_LayoutAnn(NewsDetailVideoAlbumActivity activity, int titleId, ViewGroup viewGroup) {
        // Looks up the title inside the new view rather than in the activity, because this
        // constructor never sets content.
        view = activity.createSwipeBackView(R.layout.news_activity_news_detail_videoalbum);

        //自动添加TitleView
        initTitleView(activity, titleId == 0 ? null : view.findViewById(titleId), null, 0, 0, null, new int[]{R.string.news_title_share});

    }

    public NewsDetailVideoAlbumActivity_LayoutAnn(NewsDetailVideoAlbumActivity activity, int titleId) {

        //自动找布局
        int layoutId = R.layout.news_activity_news_detail_videoalbum;
        if (layoutId == 0) {
            layoutId = activity.layoutId();
        }
        //生成滑动布局
        View view = activity.createSwipeBackView(layoutId);
        // This local view shadows the field, so the field stays unset here.
        if (view != null) {
            activity.setContentView(view);
        } else {
            // When no swipe-back view is produced, the bare layout id is set as content instead.
            activity.setContentView(layoutId);
        }

        //手动添加TitleView
        initTitleView(activity, titleId == 0 ? null : activity.findViewById(titleId), null, 0, 0, null, new int[]{R.string.news_title_share});
    }


    /**
     * 初始化TitleView
     *
     * @param activity
     * @param titleView    title的View 如果为null 则不管
     * @param title        title的文字内容
     * @param titleRes     title的文字内容资源  优先使用
     * @param leftImageRes 左边图标资源  正数为图片
     * @param rightImgRes  右边图标  长度为1-2
     * @param rightText    右边文字内容 长度为1-2
     */
    private void initTitleView(NewsDetailVideoAlbumActivity activity, View titleView, String title, int titleRes,
                               int leftImageRes, int[] rightImgRes, int[] rightText) {
        // A missing title view, or one of any other class, is skipped without calling
        // setTitleView.
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView"))
            return;
        //添加TitleView  否则无法显示
        activity.setTitleView(titleView);
        try {
            //设置标题
            if (titleRes != 0) {
                // getDeclaredMethod finds only methods declared on the view's own class, not
                // inherited ones, so a setter defined in a superclass throws here and stops the
                // remaining setters.
                titleView.getClass().getDeclaredMethod("setTitle", new Class[]{int.class}).invoke(titleView, titleRes);
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(titleView, title);
            }

            //设置左边图标
            if (leftImageRes != 0) {
                // A positive id sets that image and a negative one sets image 0; zero leaves the
                // left icon untouched.
                if (leftImageRes > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(titleView, leftImageRes);
                } else if (leftImageRes < 0) {//传递负数 有返回按钮
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(titleView, 0);
                }
            }
            //设置右边图标
            if (rightImgRes != null) {
                // Only arrays of length 1 or 2 are used; any other length sets nothing on the
                // right.
                if (rightImgRes.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(titleView, rightImgRes[0]);
                } else if (rightImgRes.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(titleView, rightImgRes[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{int.class}).invoke(titleView, rightImgRes[1]);
                }
            }
            //设置右边文字
            if (rightText != null) {
                if (rightText.length == 1) {
                    // A zero entry passes null text instead of looking up a string resource.
                    titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, rightText[0] == 0 ? null : activity.getString(rightText[0]));
                } else if (rightText.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, rightText[0] == 0 ? null : activity.getString(rightText[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(titleView, rightText[1] == 0 ? null : activity.getString(rightText[1]));
                }
            }
        } catch (Exception e) {
            // Any reflective failure, such as a missing setter, is only printed, leaving the title
            // partly set up.
            ThrowableExtension.printStackTrace(e);
        }
    }


    public View getView() {
        return view;
    }
}
