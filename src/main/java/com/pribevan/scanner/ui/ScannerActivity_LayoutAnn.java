/*
 * Inflates ScannerActivity's layout and sets up its title bar by reflection. The one- and
 * two-argument constructors pick the layout resource, falling back to the activity's layoutId()
 * when that id is 0, wrap it in the activity's swipe-back view when one is returned, and set it as
 * content. The three-argument constructor only builds the swipe-back view and keeps it in view for
 * getView, without setting content. initTitleView acts only on a view whose class name ends in
 * TitleView.
 */
package com.pribevan.scanner.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.scanner.R;

public class ScannerActivity_LayoutAnn {
    public View view;
    public ScannerActivity_LayoutAnn(ScannerActivity view){
        // A title id of 0 means no title view is looked up, so initTitleView returns at once.
        this(view,0);
    }

    public ScannerActivity_LayoutAnn(ScannerActivity view, int titleViewID){
        int layoutId = R.layout.module_scaner_fragment_scaner_code == 0 ? view.layoutId(): R.layout.module_scaner_fragment_scaner_code;
        View swipeBackView = view.createSwipeBackView(layoutId);
        if (swipeBackView != null) view.setContentView(swipeBackView);
        else view.setContentView(layoutId);
        // Every title argument here is null or 0, so a matching view only gets setTitle(String)
        // with null.
        initTitleView(view, titleViewID == 0 ? null : view.findViewById(titleViewID), null,  0, 0, null, null);
    }

    public ScannerActivity_LayoutAnn(ScannerActivity view, int titleViewID, ViewGroup container){
        int layoutID = R.layout.module_scaner_fragment_scaner_code;
        // No content view is set here; the caller takes this view from getView.
        this.view = view.createSwipeBackView(layoutID);
        initTitleView(view,  titleViewID == 0 ? null : this.view.findViewById(titleViewID), null, 0, 0, null, null);
    }

    /**
     * 自动找titleView，初始化
     */
    private void initTitleView(ScannerActivity activity, View o, String title, int titleResID, int leftImgRes, int[] rightImgRes, int[] rightTitle){
        if (o == null) return;
        if (!o.getClass().getName().endsWith("TitleView"))//标题栏
        {
            return;
        }
        // Registered before the reflective calls, so it stays set even if one of them fails.
        activity.setTitleView(o);
        try {
            // getDeclaredMethod finds only methods declared on the view's own class, not inherited
            // ones; a missing method throws, and the catch below skips every later step.
            if (titleResID != 0) o.getClass().getDeclaredMethod("setTitle",int.class).invoke(o,titleResID);
            else o.getClass().getDeclaredMethod("setTitle",String.class).invoke(o, title);
            if (leftImgRes != 0){
                // A positive id sets the image, a negative one passes 0, and 0 leaves the image
                // untouched.
                if (leftImgRes > 0) o.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(o, leftImgRes);
                else if (leftImgRes < 0)
                    o.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(o, 0);
            }
            if (rightImgRes != null){
                // Arrays of length 1 or 2 are applied; any other length is ignored.
                if (rightImgRes.length == 1) o.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(o, rightImgRes[0]);
                else if (rightImgRes.length == 2)
                {
                    o.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(o, rightImgRes[0]);
                    o.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(o, rightImgRes[1]);
                }
            }
            if (rightTitle != null){
                // A resource id of 0 is passed as null text.
                if (rightTitle.length == 1) o.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(o, rightTitle[0] != 0 ? activity.getString(rightTitle[0]) : null);
                else if (rightTitle.length == 2)
                {
                    o.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(o, rightTitle[0] != 0 ? activity.getString(rightTitle[0]) : null);
                    o.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(o, rightTitle[1] != 0 ? activity.getString(rightTitle[1]) : null);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 获取视图
     */
    public View getView(){
        return view;
    }
}
