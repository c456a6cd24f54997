/*
 * Inflates ScannerResultActivity's layout and configures its title bar by reflection, like the
 * scanner screen's helper, but passes a title string resource and a close icon as the left image.
 * The layout resource falls back to layoutId() when its id is 0, and the swipe-back view wraps the
 * content when one is created. The three-argument constructor only builds the view for getView,
 * without setting content.
 */
package com.pribevan.scanner.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.scanner.R;

public class ScannerResultActivity_LayoutAnn {
    public View view;
    public ScannerResultActivity_LayoutAnn(ScannerResultActivity view){
        this(view,0);
    }

    public ScannerResultActivity_LayoutAnn(ScannerResultActivity view, int titleViewID){
        int layoutId = R.layout.activity_scaner_result == 0 ? view.layoutId(): R.layout.activity_scaner_result;
        View swipeBackView = view.createSwipeBackView(layoutId);
        if (swipeBackView != null) view.setContentView(swipeBackView);
        else view.setContentView(layoutId);
        // With a non-zero titleResID and a positive leftImgRes, a matching view gets setTitle(int)
        // and setLeftOneImge(int) with the close icon; right images and texts are skipped because
        // they are null.
        initTitleView(view, titleViewID == 0 ? null : view.findViewById(titleViewID), null, R.string.xsb_scanner_ScannerResultTitle, R.mipmap.xsb_scanner_result_title_close, null, null);
    }

    public ScannerResultActivity_LayoutAnn(ScannerResultActivity view, int titleViewID, ViewGroup container){
        int layoutID = R.layout.activity_scaner_result;
        // This constructor never calls setContentView; the caller takes the view from getView.
        this.view = view.createSwipeBackView(layoutID);
        initTitleView(view,  titleViewID == 0 ? null : this.view.findViewById(titleViewID), null, R.string.xsb_scanner_ScannerResultTitle, R.mipmap.xsb_scanner_result_title_close, null, null);
    }

    /**
     * 自动找titleView，初始化
     */
    private void initTitleView(ScannerResultActivity activity, View o, String title, int titleResID, int leftImgRes, int[] rightImgRes, int[] rightTitle){
        if (o == null) return;
        // A view of any other class is left alone and is not registered as the title view.
        if (!o.getClass().getName().endsWith("TitleView"))//标题栏
        {
            return;
        }
        // Set before the reflective calls, so it holds even if a later lookup fails.
        activity.setTitleView(o);
        try {
            // Lookups use only methods declared on the view's own class; the first missing one
            // throws, and the catch below skips every remaining call.
            if (titleResID != 0) o.getClass().getDeclaredMethod("setTitle",int.class).invoke(o,titleResID);
            else o.getClass().getDeclaredMethod("setTitle",String.class).invoke(o, title);
            if (leftImgRes != 0){
                // A negative id passes 0 to the setter, while 0 skips the call entirely.
                if (leftImgRes > 0) o.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(o, leftImgRes);
                else if (leftImgRes < 0)
                    o.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(o, 0);
            }
            if (rightImgRes != null){
                // Only arrays of length 1 or 2 are applied; other lengths are ignored.
                if (rightImgRes.length == 1) o.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(o, rightImgRes[0]);
                else if (rightImgRes.length == 2)
                {
                    o.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(o, rightImgRes[0]);
                    o.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(o, rightImgRes[1]);
                }
            }
            if (rightTitle != null){
                // A resource id of 0 becomes null text instead of a looked-up string.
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
