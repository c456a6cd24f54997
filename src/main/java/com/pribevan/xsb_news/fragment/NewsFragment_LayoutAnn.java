/*
 * Puts the news layout on a NewsFragment and hands a title view to it. The two-argument
 * constructor sets the layout as the fragment's content view and looks up the title container in
 * the fragment. The three-argument constructor inflates the layout without attaching it to
 * container, keeps it in view, and looks up the title container inside it. Both pass the found
 * view to initTitleView. That method accepts only views whose class name ends with "TitleView",
 * sets them on the fragment, and configures them through reflection.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * 为 NewsFragment 设置布局和标题控件
 */
public class NewsFragment_LayoutAnn {
    public View view;
    public NewsFragment_LayoutAnn(NewsFragment fragment){
        // With a container id of 0, no title view is looked up or set.
        this(fragment,0);
    }

    public  NewsFragment_LayoutAnn(NewsFragment fragment,int titleContainerId){
        //布局id为0时使用fragment自身的layoutId
        int layoutId = R.layout.news_fragment_news;
        fragment.setContentView(layoutId == 0 ? fragment.layoutId() : layoutId);
        //初始化标题控件
        initTitleView(fragment,titleContainerId == 0 ? null : fragment.findViewById(titleContainerId),null,0,0,null,null);
    }
   /**
     * 子布局
     * @param rootContainerId 标题控件id
     */
    public NewsFragment_LayoutAnn(NewsFragment fragment,int rootContainerId,ViewGroup container){
        //子布局
        view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_news, container, false);
        initTitleView(fragment,rootContainerId == 0 ? null : view.findViewById(rootContainerId),null,0,0,null,null);
    }

    private void initTitleView(NewsFragment fragment, View titleView, String title, int titleRes , int leftOneImge, int[] rightImges ,int[] rightText) {
        // A null view, or one whose class name does not end in "TitleView", returns before
        // setTitleView, so the fragment gets no title view.
        if (titleView == null)
            return;
        Class<? extends View> titleViewClass = titleView.getClass();
        if (!titleViewClass.getName().endsWith("TitleView"))
            return ;
        //将标题控件设置到fragment
        fragment.setTitleView(titleView);
        // getDeclaredMethod finds only methods declared on the view's own class. A missing method
        // throws, and the catch below then skips all later steps. Both constructors pass a null
        // title and titleRes 0, so setTitle(String) is invoked with null.
        try {
            //设置控件的title部分
            if (titleRes != 0)
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleRes);
            else
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            //设置左边的默认图标
            if (leftOneImge != 0){
                // A positive id is passed through as given, and a negative value passes 0; 0 skips
                // the call.
                if (leftOneImge > 0){
                    titleViewClass.getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,leftOneImge);
                }else if (leftOneImge < 0){
                    titleViewClass.getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,0);
                }
            }
            //设置右边1或2的默认图标
            if (rightImges != null) {
                // Only arrays of length 1 or 2 are applied; any other length is ignored.
                if (rightImges.length == 1){
                    titleViewClass.getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImges[0]);
                } else if (rightImges.length == 2) {
                    titleViewClass.getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightImges[0]);
                    titleViewClass.getDeclaredMethod("setRightTwoImge",int.class).invoke(titleView,rightImges[1]);
                }
            }
            //设置右边1或2的默认文字显示
            if (rightText != null){
                if (rightText.length == 1){
                    // A string id of 0 sets null text instead of calling getString.
                    titleViewClass.getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightText[0] == 0 ? null :  fragment.getString(rightText[0]));
                }else if (rightText.length == 2){
                    titleViewClass.getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightText[0] == 0 ? null :  fragment.getString(rightText[0]));
                    titleViewClass.getDeclaredMethod("setRightTwoText",String.class).invoke(titleView,rightText[1] == 0 ? null :  fragment.getString(rightText[1]));
                }
            }
        } catch (Exception e) {
            // Exceptions are printed, not rethrown; the title view set above stays on the
            // fragment.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Null for instances built by the first two constructors, which set a content view instead of
     * inflating.
     */
    public View getView(){
        return view;
    }
}
