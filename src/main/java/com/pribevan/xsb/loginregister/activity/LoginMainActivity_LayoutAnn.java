/*
 * Sets up the SMS login layout and title bar for a LoginMainActivity. The one- and two-argument
 * constructors install the layout as the content view, wrapped by createSwipeBackView when it
 * returns a view. The container form only creates the view through createSwipeBackView and stores
 * it for getView. All three then pass the found title view to initTitleView, which configures it
 * by reflection with a close icon and no title text.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb.loginregister.R;

public class LoginMainActivity_LayoutAnn {

	/**
	 * Assigned only by the container constructor; the other constructors leave it null, so getView
	 * returns null after them.
	 */
	public View view;

	public LoginMainActivity_LayoutAnn(LoginMainActivity activity) {
        // With titleViewId 0 no title view is looked up, so initTitleView returns at once and
        // setTitleView is never called.
        this(activity, 0);
    }

	/**
	 * @param titleViewId titleView的id
	 */
	public LoginMainActivity_LayoutAnn(LoginMainActivity activity, int titleViewId) {
        int layoutId = R.layout.loginregister_activity_sms_login;
        if (layoutId == 0) {
            layoutId = activity.layoutId();
        }
        // When no swipe-back view comes back, the layout id is set as content directly.
        View view = activity.createSwipeBackView(layoutId);
        if (view != null) {
          activity.setContentView(view);
        } else {
          activity.setContentView(layoutId);
        }
        View titleView = (titleViewId == 0) ? null : activity.findViewById(titleViewId);
        initTitleView(activity, titleView, null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
	}

	/**
	 * @param titleViewId titleView的id
	 */
	public LoginMainActivity_LayoutAnn(LoginMainActivity activity, int titleViewId, ViewGroup container) {
        view = activity.createSwipeBackView(R.layout.loginregister_activity_sms_login);
        View titleView = (titleViewId == 0) ? null : view.findViewById(titleViewId);
        initTitleView(activity, titleView, null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
	}

	private void initTitleView(final LoginMainActivity activity, final View titleView, String title, int titleId,
                               int leftImgId, int[] rightImgIds, int[] rightTextIds) {
        // Nothing is configured unless the view exists and its class name ends with "TitleView".
        if (titleView == null) return;
        if (!titleView.getClass().getName().endsWith("TitleView")) return;
        activity.setTitleView(titleView);
        try {
            if (titleId != 0) {
                // getDeclaredMethod finds only methods declared on the view's exact class, not
                // inherited ones; a missing method or a failed invocation lands in the catch below
                // and skips every remaining step.
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleId);
            } else titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            // A positive leftImgId sets that image, a negative one passes 0, and zero leaves the
            // left image alone; with the constructors' arguments, setTitle(String) receives null
            // and setLeftOneImge receives the close icon id.
            if (leftImgId != 0) {
                if (leftImgId > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImgId);
                } else if (leftImgId < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }
            }
            if (rightImgIds != null) {
                // Only arrays of length one or two are applied; any other length is ignored.
                if (rightImgIds.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgIds[0]);
                } else if (rightImgIds.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgIds[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImgIds[1]);
                }
            }
            if (rightTextIds != null) {
                if (rightTextIds.length == 1) {
                    // A text id of 0 becomes null instead of being resolved through getString.
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextIds[0] == 0 ? null : activity.getString(rightTextIds[0]));
                } else if (rightTextIds.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextIds[0] == 0 ? null : activity.getString(rightTextIds[0]));
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextIds[1] == 0 ? null : activity.getString(rightTextIds[1]));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

	public View getView() {
        return view;
    }
}
