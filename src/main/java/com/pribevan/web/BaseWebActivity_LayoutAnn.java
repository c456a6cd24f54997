/*
 * Sets the content view for BaseWebActivity and configures its title bar. The constructors choose
 * the web layout, wrap it in the activity's swipe-back view when one is returned, look up the
 * title view by id and pass it on. initTitleView then calls the title view's setters by name
 * through reflection, so it works with any view whose class name ends in "TitleView". The
 * three-argument constructor only builds the view and keeps it for getView, leaving the activity's
 * content untouched.
 */
package com.pribevan.web;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class BaseWebActivity_LayoutAnn {
    public View view;

    public BaseWebActivity_LayoutAnn(BaseWebActivity target) {
        // Title id 0 means no title view is looked up, so the title bar is left unconfigured.
        this(target, 0);
    }

    public BaseWebActivity_LayoutAnn(BaseWebActivity target,int title) {
        //布局
        int layoutId = R.layout.news_activity_web;
        // The fallback to the activity's own layoutId() applies only when the resource id is 0.
        if (layoutId == 0) layoutId = target.layoutId();//默认布局
        //设置侧滑返回的view并且设置布局
        View swipe_view = target.createSwipeBackView(layoutId);
        // createSwipeBackView may return null, in which case the plain layout is set.
        if (swipe_view != null) {
            target.setContentView(swipe_view);
        } else {
            target.setContentView(layoutId);
        }
        //获取TitleView
        View titleview = title == 0 ? null : target.findViewById(title);
        //初始化TitleView
        initTitleView(target, titleview,null,0,0,null, new int[]{R.string.news_title_share});
    }

    public BaseWebActivity_LayoutAnn(BaseWebActivity target, int title, ViewGroup container) {
        //布局
        int layoutId = R.layout.news_activity_web;
        //设置侧滑返回的view并且设置布局
        view = target.createSwipeBackView(layoutId);
        //获取TitleView
        View titleview = title == 0 ? null : view.findViewById(title);
        //初始化TitleView
        initTitleView(target, titleview,null,0,0,null, new int[]{R.string.news_title_share});

    }

    /**
     * titleId takes precedence over the title string; type above 0 sets the left icon to that
     * value, below 0 clears it with 0; image and text arrays are applied only at length 1 or 2,
     * and a text id of 0 becomes null.
     */
    private void initTitleView(BaseWebActivity target, View titleview,@Nullable String title, int titleId,int type, @Nullable int[] rightImages, @Nullable int[] rights) {
        if (titleview == null) return;
        if (!titleview.getClass().getName().endsWith("TitleView")) return;
        //设置TitleView
        target.setTitleView(titleview);

        try {//利用反射设置TitleView
            //设置标题文字
            if (titleId != 0) {
                // getDeclaredMethod sees only methods declared on the view's own class, not
                // inherited ones; a missing method throws and skips every later setter.
                Method method = titleview.getClass().getDeclaredMethod("setTitle", int.class);
                method.invoke(titleview, titleId);
            } else {
                Method method = titleview.getClass().getDeclaredMethod("setTitle", String.class);
                method.invoke(titleview, title);
            }
            //设置左侧第一个图标
            if (type != 0) {
                if (type > 0) {
                    Method method = titleview.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    method.invoke(titleview, type);
                } else if (type < 0) {
                    Method method = titleview.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    method.invoke(titleview, 0);
                }
            }
            //设置顶部右侧数组图标
            if (rightImages != null) {
                if (rightImages.length == 1) {//设置右侧第一个图标
                    Method method = titleview.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    method.invoke(titleview, rightImages[0]);
                } else if (rightImages.length == 2) {
                    //设置右侧第一个图标
                    Method method = titleview.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    method.invoke(titleview, rightImages[0]);
                    //设置右侧第二个图标
                    method = titleview.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                    method.invoke(titleview, rightImages[1]);
                }
            }
            //设置右侧文字
            if (rights != null) {
                if (rights.length == 1) {//设置右侧第一个文字
                    Method method = titleview.getClass().getDeclaredMethod("setRightOneText", String.class);
                    method.invoke(titleview, rights[0] != 0 ? target.getString(rights[0]) : null);
                } else if (rights.length == 2) {
                    //设置右侧第一个文字
                    Method method = titleview.getClass().getDeclaredMethod("setRightOneText", String.class);
                    method.invoke(titleview, rights[0] != 0 ? target.getString(rights[0]) : null);
                    //设置右侧第二个文字
                    method = titleview.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    method.invoke(titleview, rights[1] != 0 ? target.getString(rights[1]) : null);
                } else {
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return view;
    }
}
