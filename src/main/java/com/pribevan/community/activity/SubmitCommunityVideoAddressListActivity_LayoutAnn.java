/*
 * Sets up the activity's content view and title bar. The content view is built from the activity's
 * swipe-back view when that is available, or else from the plain layout id. The title "定位" is
 * applied to a title view found by id. Title setters are called by reflection, and only on views
 * whose class name ends with "TitleView". A reflection failure is printed and the remaining
 * setters are skipped, but the layout stays in place. The first two constructors call
 * setContentView; the ViewGroup one only builds the view and stores it in the view field.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class SubmitCommunityVideoAddressListActivity_LayoutAnn {
    //根视图布局
    public View view;
    /**
     * Holds a view only after the three-argument constructor; the other constructors leave it
     * null.
     */
    public View getView(){return view;}

    public SubmitCommunityVideoAddressListActivity_LayoutAnn(SubmitCommunityVideoAddressListActivity context){
        this(context,0);
    }

    public SubmitCommunityVideoAddressListActivity_LayoutAnn(SubmitCommunityVideoAddressListActivity context,int titleViewId){
        int id = R.layout.news_activity_community_submit_address_list;
        // The activity's own layoutId is used only when the generated resource id is zero.
        if (id == 0){
            id = context.layoutId();
        }
        //设置布局视图
        View view = context.createSwipeBackView(id);
        // A null swipe-back view means the layout is inflated plainly from its id.
        if (view != null){
            //设置带有滑动返回的布局视图
            context.setContentView(view);
        } else {
            //设置普通布局视图
            context.setContentView(id);
        }

        //设置标题栏布局视图
        View  titleView = titleViewId ==0 ? null : context.findViewById(titleViewId);
        // These fixed values mean only the string title is set: titleRes is 0, and the zero image
        // and null arrays skip the remaining setters.
        String title = "定位";
        int titleRes = 0;
        int leftImageRes = 0 ;
        int[] rightImageRes = null;
        int[] rightTextRes = null;
        initTitleView(context,titleView,title,titleRes,leftImageRes,rightImageRes,rightTextRes);
    }

    /**
     * This constructor never calls setContentView, so the caller must attach view itself; the
     * title view is searched for inside that view.
     */
    public SubmitCommunityVideoAddressListActivity_LayoutAnn(SubmitCommunityVideoAddressListActivity context,int titleViewId,ViewGroup group){
        view = context.createSwipeBackView(R.layout.news_activity_community_submit_address_list);
        initTitleView(context,titleViewId == 0 ? null : view.findViewById(titleViewId),"定位",0,0,null,null);
    }

    private void initTitleView(SubmitCommunityVideoAddressListActivity context,View titleView,String title,int titleRes,int leftImgRes,int[]rightImgRes,int[]rightTextRes){
        if (titleView != null){
            //判断titleView的类名是否以TitleView结尾，是则通过反射调用具体的title样式方法
            String titleViewClsName = titleView.getClass().getName();
            // Returning here comes before setTitleView, so a view with a non-matching class name
            // is never registered as the title.
            if (!titleViewClsName.endsWith("TitleView")){ return; }
            context.setTitleView(titleView);

            try{

                // A nonzero string resource takes priority over the plain title text.
                if (titleRes != 0){
                    titleView.getClass().getDeclaredMethod("setTitle",int.class).invoke(titleView,titleRes);
                } else {
                    titleView.getClass().getDeclaredMethod("setTitle",String.class).invoke(titleView,title);
                }

                if (leftImgRes != 0){
                    // A positive value is used as an image resource; a negative one sends 0. For
                    // example, -1 becomes setLeftOneImge(0).
                    if (leftImgRes > 0){
                        titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,leftImgRes);
                    }else if (leftImgRes < 0){
                        titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,0);
                    }
                }
                if (rightImgRes != null){
                    // Only arrays of length 1 or 2 are applied; any other length is ignored.
                    if (rightImgRes.length == 1){
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgRes[0]);
                    } else if (rightImgRes.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgRes[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImgRes[1]);
                    }
                }
                if (rightTextRes != null){
                    if (rightTextRes.length == 1){
                        // An entry of 0 is passed as null text, not looked up as a string
                        // resource.
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextRes[0] != 0 ? context.getString(rightTextRes[0]) : null);
                    } else if (rightTextRes.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextRes[0] != 0 ? context.getString(rightTextRes[0]) : null);
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextRes[1] != 0 ? context.getString(rightTextRes[1]) : null);
                    }
                }
            } catch (Exception e) {e.printStackTrace();}
        }
    }
}
