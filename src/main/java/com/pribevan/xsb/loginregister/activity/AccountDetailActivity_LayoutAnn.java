/*
 * Sets up the account detail screen's layout and configures its title bar by reflection, calling
 * setter methods looked up by name so there is no compile-time link to the title widget's class.
 * The one- and two-argument constructors set the content view on the activity, preferring a
 * swipe-back wrapper. The three-argument constructor only builds the wrapped view and keeps it for
 * getView. Both paths then pass the title view to initTitleView with a dark back icon and no
 * right-side items.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb.loginregister.R;

import java.lang.reflect.Method;

/**
 * <p>
 * 账号详情
 */
public class AccountDetailActivity_LayoutAnn {

    /**
     * Set only by the three-argument constructor; the other constructors leave it null.
     */
    public View view;

    public AccountDetailActivity_LayoutAnn(AccountDetailActivity activity) {
        // A title view id of 0 means no title view is configured.
        this(activity, 0);
    }

    public AccountDetailActivity_LayoutAnn(AccountDetailActivity activity, int titleViewId) {
        int layoutResID = R.layout.loginregister_activity_account_info;
        // A zero layout resource falls back to the layout id the activity itself supplies.
        if (layoutResID == 0) {
            layoutResID = activity.layoutId();
        }
        // A null swipe-back view means no wrapper is available, so the layout is set by resource
        // id.
        View view = activity.createSwipeBackView(layoutResID);
        if (view != null) {
            activity.setContentView(view);
        } else {
            activity.setContentView(layoutResID);
        }
        // Passes null text and no text id, so setTitle(String) is invoked with null, followed by
        // the back icon only.
        initTitleView(activity, titleViewId == 0 ? null : activity.findViewById(titleViewId), null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);

    }

    public AccountDetailActivity_LayoutAnn(AccountDetailActivity activity, int titleViewId, ViewGroup cctv) {

        view = activity.createSwipeBackView(R.layout.loginregister_activity_account_info);
        // The title is searched inside the built view, not the activity.
        initTitleView(activity, titleViewId == 0 ? null : view.findViewById(titleViewId), null, 0, R.mipmap.app_navigation_icon_back_dark, null, null);
    }

    /**
     * Only views whose class name ends in "TitleView" are used; such a view is registered with the
     * activity before configuration. getDeclaredMethod finds only methods declared on that exact
     * class, not inherited ones. Any reflection failure is printed, and the steps after it are
     * skipped.
     */
    private void initTitleView(AccountDetailActivity activity, View titleView, String titleText, int titleTextId,
                               int leftOneResId, int[] rightImgResIds, int[] rightTextIds) {
        if (titleView != null) {
            if (!titleView.getClass().getName().endsWith("TitleView")) {
                return;
            }
            activity.setTitleView(titleView);
            try {
                // A non-zero title text id takes priority over titleText.
                if (titleTextId != 0) {
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).
                            invoke(titleView, titleTextId);
                } else {
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).
                            invoke(titleView, titleText);
                }
                if (leftOneResId != 0) {
                    // A positive id sets the left icon, a negative id passes 0, and 0 leaves the
                    // icon untouched.
                    if (leftOneResId > 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).
                                invoke(titleView, leftOneResId);
                    } else if (leftOneResId < 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).
                                invoke(titleView, 0);
                    }
                }
                if (rightImgResIds != null) {
                    // Only arrays of length 1 or 2 are applied; other lengths are ignored.
                    if (rightImgResIds.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).
                                invoke(titleView, rightImgResIds[0]);
                    } else if (rightImgResIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).
                                invoke(titleView, rightImgResIds[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).
                                invoke(titleView, rightImgResIds[1]);
                    }
                }
                if (rightTextIds != null) {
                    if (rightTextIds.length == 1) {
                        // String resource ids are resolved through the activity; an id of 0
                        // becomes null.
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).
                                invoke(titleView, rightTextIds[0] != 0 ? activity.getString(rightTextIds[0]) : null);
                    } else if (rightTextIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).
                                invoke(titleView, rightTextIds[0] != 0 ? activity.getString(rightTextIds[0]) : null);
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).
                                invoke(titleView, rightTextIds[1] != 0 ? activity.getString(rightTextIds[1]) : null);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public View getView() {
        return view;
    }

}
