/*
 * Installs the topic detail layout on a NewsDetailTopic_NewActivity and, when given a title view
 * id, sets up that title view by reflection. The one- and two-argument constructors set the
 * activity's content view. They prefer the swipe-back wrapper and fall back to the raw layout id.
 * The three-argument constructor only builds the wrapper and keeps it for getView. Both paths pass
 * the title view to initTitleView, which registers it with the activity and calls its setters by
 * name.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class NewsDetailTopic_NewActivity_LayoutAnn {

    /**
     * Only the three-argument constructor sets this; it stays null after the other constructors.
     */
    public View view;


    public View getView() {
        return view;
    }

    /**
     * A title view id of 0 means no title lookup, so only the layout is installed.
     */
    public NewsDetailTopic_NewActivity_LayoutAnn(NewsDetailTopic_NewActivity activity) {
        this(activity,0);
    }

    public NewsDetailTopic_NewActivity_LayoutAnn(NewsDetailTopic_NewActivity activity, int titleViewId)
    {
        int layoutId = R.layout.news_activity_news_detail_topic_new;
        if(layoutId==0)    layoutId=activity.layoutId();
        View view = activity.createSwipeBackView(layoutId);
        if(view != null)
        {
            activity.setContentView(view);
        }else{
            activity.setContentView(layoutId);
        }

        // This runs after setContentView, so findViewById searches the layout just installed.
        View titleView = titleViewId == 0 ? null : activity.findViewById(titleViewId);
        initTitleView(activity,titleView,null,0,0,new int[]{R.mipmap.newsdetailspage_navigation_collection_default,},null);    //title
    }

    public NewsDetailTopic_NewActivity_LayoutAnn(NewsDetailTopic_NewActivity activity, int titleViewId, ViewGroup rootView)
    {
        int layoutId = R.layout.news_activity_news_detail_topic_new;
        this.view = activity.createSwipeBackView(layoutId);
        // The search covers only the new wrapper, because this path never attaches it to the
        // activity.
        View titleView = titleViewId == 0 ? null : this.view.findViewById(titleViewId);
        initTitleView(activity,titleView,null,0,0,new int[]{R.mipmap.newsdetailspage_navigation_collection_default,},null);    //title
    }

    @SuppressWarnings("all")
    private void initTitleView(NewsDetailTopic_NewActivity activity,View view,String title, int titleResId, int leftImge
            , int[] rightImgeResIds, int[] rightTextResIds)
    {
        //TitleView 中公共的方法

        if(view == null)   return;
        // The name test accepts any class whose name ends in TitleView. getDeclaredMethod below
        // finds only methods declared on that exact runtime class, not inherited ones. So if a
        // subclass doesn't redeclare a setter, the lookup throws and setup stops at that step.
        if(!view.getClass().getName().endsWith("TitleView"))  return;    //如果布局中不是TitleView的子类，则退出。

        // The view is registered before any reflective call, so the activity keeps it even if a
        // later setter fails.
        activity.setTitleView(view);
        try {

            //setTitle
            if(titleResId != 0)
            {
                // Callers pass 0 and a null title, so setTitle(String) is called with null.
                Method setTitle = view.getClass().getDeclaredMethod("setTitle",int.class);
                setTitle.invoke(view,titleResId);
            }else{
                Method setTitle = view.getClass().getDeclaredMethod("setTitle",String.class);
                setTitle.invoke(view,title);
            }
            //leftImge
            if(leftImge != 0)
            {
                // A positive value is an image id. A negative value passes 0 to hide the left
                // button, and 0 leaves the button untouched.
                if(leftImge > 0) {
                    Method leftimg = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    leftimg.invoke(view, leftImge);
                }else if(leftImge < 0)  //负数表示不显示Left Button
                {
                    Method leftimg = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    leftimg.invoke(view, 0);
                }
            }
            //rightImge
            if(rightImgeResIds != null)
            {
                // Only lengths 1 and 2 are handled. The callers pass one id, so only
                // setRightOneImge runs.
                if(rightImgeResIds.length==1) {
                    Method rightimg = view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    rightimg.invoke(view, rightImgeResIds[0]);
                }else if(rightImgeResIds.length==2)
                {
                    Method rightimg = view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    rightimg.invoke(view, rightImgeResIds[0]);

                    rightimg = view.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                    rightimg.invoke(view, rightImgeResIds[1]);
                }
            }
            //rightText
            if(rightTextResIds != null)
            {
                if(rightTextResIds.length==1) {
                    Method righttext = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                    // A zero entry sends null instead of resolving a string resource.
                    righttext.invoke(view, rightTextResIds[0]==0?null:activity.getString(rightTextResIds[0]));
                }else if(rightTextResIds.length==2)
                {
                    Method righttext = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                    righttext.invoke(view, rightTextResIds[0]==0?null:activity.getString(rightTextResIds[0]));

                    righttext = view.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    righttext.invoke(view, rightTextResIds[1]==0?null:activity.getString(rightTextResIds[1]));
                }
            }
        } catch (Exception e) {
            // Any reflection failure is printed, not rethrown, and setters that already ran stay
            // applied.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
