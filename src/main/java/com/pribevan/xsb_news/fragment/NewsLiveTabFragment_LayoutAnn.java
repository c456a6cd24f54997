/*
 * Sets up the live tab fragment's layout and optional title bar. One constructor sets
 * news_fragment_newstab_live as the fragment's content view; the other inflates it into a parent
 * and keeps the result in view. Both then pass an optional title view to initTitleView, which
 * registers it with the fragment and configures it by reflection.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

/**
 * 布局类
 */

public class NewsLiveTabFragment_LayoutAnn {
    public View view;
    public NewsLiveTabFragment_LayoutAnn(NewsLiveTabFragment target) {
        this(target,0);
    }

    public NewsLiveTabFragment_LayoutAnn(NewsLiveTabFragment target,int titleViewId) {
        // target.layoutId() is used only when the resource id is 0.
        int layoutId=R.layout.news_fragment_newstab_live;
        target.setContentView(layoutId==0?target.layoutId():layoutId);
        // The title view is looked up only for a nonzero id. With a null string and zero or null
        // for every other argument, only setTitle(String) is invoked and no left or right items
        // are changed.
        initTitleView(target,titleViewId!=0?target.findViewById(titleViewId):null,null,0,0,null,null);
    }

    public NewsLiveTabFragment_LayoutAnn(NewsLiveTabFragment target,int titleViewId,ViewGroup parent) {
        // Inflated with attachToRoot false, so the caller must add view to a parent. view stays
        // null on the other construction paths.
        view=target.getLayoutInflater().inflate(R.layout.news_fragment_newstab_live, parent,false);
        initTitleView(target,titleViewId!=0? view.findViewById(titleViewId):null,null,0,0,null,null);
    }
    //titleResource为0时使用titleStr，其他为资源ID;leftResource(小于0隐藏,0为不处理使用系统默认，大于0布局图片)
    private void initTitleView(NewsLiveTabFragment target,View titleView,String titleStr,int titleResource,int leftResource,int[] rightImages,int[] rightTexts){
        if (titleView!=null){
            // Any view whose class name does not end in "TitleView" is ignored and is never
            // registered through setTitleView.
            if(!titleView.getClass().getName().endsWith("TitleView")){
                return;
            }
            target.setTitleView(titleView);
            // getDeclaredMethod finds only methods declared on the runtime class itself, not
            // inherited ones. Any failure is printed and skips the remaining setup steps.
            try {
                if (titleResource!=0){
                    titleView.getClass().getDeclaredMethod("setTitle",int.class).invoke(titleView,titleResource);
                }else {
                    titleView.getClass().getDeclaredMethod("setTitle",String.class).invoke(titleView,titleStr);
                }
                // Positive sets that image, negative passes 0, and zero leaves the default
                // untouched.
                if (leftResource!=0){
                    if (leftResource>0){
                        titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,leftResource);
                    }else if (leftResource<0){
                        titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,0);
                    }
                }
                // Only arrays of length 1 or 2 are applied; other lengths are ignored.
                if (rightImages!=null){
                    if (rightImages.length==1){
                        titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImages[0]);
                    }else if (rightImages.length==2){
                        titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImages[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge",int.class).invoke(titleView,rightImages[1]);
                    }
                }
                if (rightTexts!=null){
                    if (rightTexts.length==1){
                        // Entries are string resource ids; 0 passes null instead of a string.
                        titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightTexts[0]!=0?target.getString(rightTexts[0]):null);
                    }else if (rightTexts.length==2){
                        titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightTexts[0]!=0?target.getString(rightTexts[0]):null);
                        titleView.getClass().getDeclaredMethod("setRightTwoText",String.class).invoke(titleView,rightTexts[1]!=0?target.getString(rightTexts[1]):null);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
    public View getView(){
        return view;
    }
}
