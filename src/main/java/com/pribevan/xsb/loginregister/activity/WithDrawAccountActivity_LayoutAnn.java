/*
 * Builds the withdraw screen's view and wires up an optional custom title bar for it. The
 * two-argument constructor installs the layout as the activity's content, wrapped in a swipe-back
 * view when one is returned. The three-argument constructor only inflates the layout into the view
 * field and does not set it as content. Both configure the title bar through initTitleView, which
 * works by reflection on the found view's runtime class.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb.loginregister.R;

import java.lang.reflect.Method;

public class WithDrawAccountActivity_LayoutAnn {
    /**
     * Holds the inflated layout only when the constructor taking a container is used; the other
     * constructors leave it null.
     */
    public View view;

    public View getView() {
        return view;
    }

    public WithDrawAccountActivity_LayoutAnn(final WithDrawAccountActivity activity, int titleId, ViewGroup container) {
        // The layout is inflated but not set as the activity's content, so the title view is
        // searched inside this view rather than the activity.
        view = activity.createSwipeBackView(
                R.layout.loginregister_activity_withdraw );
        // A titleId of 0 skips the title bar entirely; otherwise the title text is null, the left
        // button gets the dark back icon and no right buttons are set.
        initTitleView( activity, titleId==0?null:view.findViewById( titleId ),null, 0,
                R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    public WithDrawAccountActivity_LayoutAnn(final WithDrawAccountActivity activity, int titleId) {
        int layoutId = R.layout.loginregister_activity_withdraw;
        // Falls back to the activity's own layoutId() when the resource id is 0.
        if(layoutId==0){
            layoutId = activity.layoutId();
        }
        View swipeBackView = activity.createSwipeBackView(
                layoutId );
        // A null swipe-back view means the plain layout id is set directly instead.
        if( swipeBackView != null ){
            activity.setContentView( swipeBackView );
        }else {
            activity.setContentView(layoutId);
        }
        // The content view must already be set here, or activity.findViewById could not find the
        // title view.
        initTitleView( activity, titleId==0?null:activity.findViewById( titleId ),null, 0,
                R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    public WithDrawAccountActivity_LayoutAnn(final WithDrawAccountActivity activity) {
        // Passes titleId 0, so this constructor never configures a title bar.
        this(activity,0);
    }

    /**
     * 初始化自定义标题栏
     *
     * @param title          标题
     * @param titleId        标题  资源ID
     * @param leftOneImgId   左侧第一按钮图片ID
     * @param rightImgIds    右侧按钮图片id,最多两个
     * @param rightStringIds 右侧按钮描述字符串id，最多两个按钮
     */
    private void initTitleView(final WithDrawAccountActivity activity, final View titleView, String title, int titleId,
                               int leftOneImgId, int[] rightImgIds, int[] rightStringIds) {

        // Without a title view there is nothing to configure.
        if( null == titleView ) {
            return;
        }
        // Only views whose runtime class name ends in "TitleView" are treated as title bars; any
        // other view is silently ignored.
        if( !titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }
        //设置TitleView
        activity.setTitleView(titleView);
        // 反射各控件
        try {
            // 标题
            if (titleId != 0) {
                // getDeclaredMethod finds only methods declared on the runtime class itself, not
                // inherited ones; a missing method throws, is caught below, and skips all later
                // steps.
                Method setText = titleView.getClass().getDeclaredMethod("setTitle", int.class);
                setText.invoke(titleView, titleId);
            } else {
                Method setText = titleView.getClass().getDeclaredMethod("setTitle", String.class);
                setText.invoke(titleView, title);
            }

            // 左1按钮
            if (leftOneImgId != 0) {
                // A positive id sets that image, while a negative id calls the same setter with 0
                // instead.
                if (leftOneImgId > 0) {
                    Method setLeftOneImage = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    setLeftOneImage.invoke(titleView, leftOneImgId);
                } else if (leftOneImgId < 0) {
                    Method setLeftOneImage = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    setLeftOneImage.invoke(titleView, 0);
                }
            }

            // 右按钮图片信息
            if (rightImgIds != null) {
                // Only arrays of length 1 or 2 are applied; any other length sets no right images.
                if (rightImgIds.length == 1) {
                    Method setRightOneImage = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    setRightOneImage.invoke(titleView, rightImgIds[0]);
                } else if (rightImgIds.length == 2) {
                    Method setRightOneImage = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    setRightOneImage.invoke(titleView, rightImgIds[0]);
                    setRightOneImage = titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                    setRightOneImage.invoke(titleView, rightImgIds[1]);
                }
            }

            // 右按钮文字信息
            if (rightStringIds != null) {
                if (rightStringIds.length == 1) {
                    Method setRightOneText = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                    // A string id of 0 passes null text rather than looking up a resource.
                    setRightOneText.invoke( titleView, rightStringIds[0]==0?null:activity.getString( rightStringIds[0] ) );

                } else if (rightStringIds.length == 2) {
                    Method setRightOneText = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                    setRightOneText.invoke( titleView, rightStringIds[0]==0?null:activity.getString( rightStringIds[0] ) );
                    setRightOneText = titleView.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    setRightOneText.invoke( titleView, rightStringIds[1]==0?null:activity.getString( rightStringIds[1] ) );
                }
            }
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed; setTitleView has already run, so
            // the title bar stays registered even if only partly configured.
            e.printStackTrace();
        }
    }
}
