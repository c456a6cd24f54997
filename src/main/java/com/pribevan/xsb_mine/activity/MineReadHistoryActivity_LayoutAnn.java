/*
 * Sets up this activity's layout and title bar. The first two constructors install the history
 * layout as the content view, wrapped in the activity's swipe-back view when it returns one. The
 * constructor that takes a container only builds that view and keeps it for getView, without
 * calling setContentView. Every constructor looks up the title view by id and passes it to
 * initTitleView, which applies the settings by reflection.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

import java.lang.reflect.Method;

public class MineReadHistoryActivity_LayoutAnn{

    public View view;

    public MineReadHistoryActivity_LayoutAnn(MineReadHistoryActivity activity){
        this(activity, 0);
    }

    public MineReadHistoryActivity_LayoutAnn(MineReadHistoryActivity activity, int titleViewId){
        //如果layoutId有值，则使用layoutId否则使用自定义layoutId
        int layoutId = R.layout.xsb_mine_activity_mine_browse_history;
        // The fallback to the activity's own layoutId() applies only when the resource id is 0.
        layoutId = layoutId == 0 ? activity.layoutId() : layoutId;
        View view = activity.createSwipeBackView(layoutId);
        if(view != null){
            activity.setContentView(view);
        }else{
            activity.setContentView(layoutId);
        }

        //自定义titleView特殊处理
        View titleView = null;
        // An id of 0 gives no title view, and then initTitleView changes nothing.
        titleView = titleViewId == 0?null:activity.findViewById(titleViewId);
        // Only a String title is passed here, so of all the setters only setTitle(String) runs.
        this.initTitleView(activity, titleView, "浏览历史", 0, 0, null, null);
    }

    public MineReadHistoryActivity_LayoutAnn(MineReadHistoryActivity activity, int titleViewId, ViewGroup container){

        //如果layoutId有值，则使用layoutId否则使用自定义layoutId
        int layoutId = R.layout.xsb_mine_activity_mine_browse_history;
        view = activity.createSwipeBackView(layoutId);

        //自定义titleView特殊处理
        View titleView = null;
        titleView = titleViewId == 0?null:view.findViewById(titleViewId);
        this.initTitleView(activity, titleView, "浏览历史", 0, 0, null, null);
    }

    private void initTitleView(final MineReadHistoryActivity activity,
                               final View titleView,
                               String title,
                               int titleRes,
                               int leftOneImage,
                               int[] rightImages,
                               int[] rightTexts){
        // A view counts as a title bar only if its class name ends in "TitleView".
        // getDeclaredMethod finds only methods declared on that exact class, not inherited ones.
        // The first lookup or call that fails skips all later setters, and the error is just
        // printed.
        if(titleView != null && titleView.getClass().getName().endsWith("TitleView")){
            activity.setTitleView(titleView);
            try{
                if(titleRes != 0){
                    titleView.getClass().getDeclaredMethod("setTitle", new Class[]{int.class}).invoke(titleView, titleRes);
                }else{
                    titleView.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(titleView, title);
                }

                // A positive value sets the left image, a negative value passes 0 to the setter,
                // and 0 leaves it unchanged.
                if(leftOneImage != 0){
                    if(leftOneImage > 0){
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(titleView, leftOneImage);
                    }else if(leftOneImage < 0){
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(titleView, 0);
                    }
                }

                // Arrays of one or two entries fill the right slots in order; any other length is
                // ignored.
                if(rightImages != null){
                    if(rightImages.length == 1){
                        titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(titleView, rightImages[0]);
                    }else if(rightImages.length == 2){
                        titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(titleView, rightImages[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{int.class}).invoke(titleView, rightImages[1]);
                    }
                }

                if(rightTexts != null){
                    if(rightTexts.length == 1){
                        // Entries are string resource ids; an id of 0 becomes a null text.
                        titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, rightTexts[0] == 0?null:activity.getString(rightTexts[0]));
                    }else if(rightTexts.length == 2){
                        titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, rightTexts[0] == 0?null:activity.getString(rightTexts[0]));
                        titleView.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(titleView, rightTexts[1] == 0?null:activity.getString(rightTexts[1]));
                    }
                }
            } catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Returns null unless the container constructor built the view.
     */
    public View getView(){
        return this.view;
    }
}
