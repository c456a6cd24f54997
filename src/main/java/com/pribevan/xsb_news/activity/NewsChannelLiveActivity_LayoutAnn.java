/*
 * Gives NewsChannelLiveActivity its content view and title bar for layout
 * news_activity_news_live_channel. One constructor sets the layout on the activity, using the
 * swipe-back wrapper when one is returned. The three-argument constructor only inflates the layout
 * into the view field. All title options are empty, including rightBtnText, so initTitleView only
 * registers the title view and calls setTitle with null.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class NewsChannelLiveActivity_LayoutAnn {
    /**
     * Non-null only after the three-argument constructor.
     */
    public View view;

    public NewsChannelLiveActivity_LayoutAnn(NewsChannelLiveActivity activity) {
        // Delegating with parentViewId 0 means no title view is looked up or registered.
        this(activity, 0);
    }

    public NewsChannelLiveActivity_LayoutAnn(NewsChannelLiveActivity activity, int parentViewId) {
        int layoutId = R.layout.news_activity_news_live_channel;
        // Fallback used only if the resource id is 0: the activity supplies the layout through
        // layoutId().
        if (layoutId == 0) {//use override method to get layout id
            layoutId = activity.layoutId();
        }
        // When createSwipeBackView returns null, the layout id is passed straight to
        // setContentView.
        View contentView = activity.createSwipeBackView(layoutId);
        if (contentView != null) {
            activity.setContentView(contentView);
        } else {
            activity.setContentView(layoutId);
        }
        // Must follow setContentView so the lookup runs against the installed layout.
        View titleView = parentViewId == 0 ? null : activity.findViewById(parentViewId);
        String name = null;
        int nameRid = 0;
        int leftBtnIcon = 0;
        int[] rightBtnIcon = null;
        // Null means both right text branches in initTitleView are skipped, unlike the channel and
        // detail pages.
        int[] rightBtnText = null;
        initTitleView(activity, titleView, name, nameRid, leftBtnIcon, rightBtnIcon, rightBtnText);
    }

    public NewsChannelLiveActivity_LayoutAnn(NewsChannelLiveActivity activity, int parentViewId, ViewGroup LayoutAnnCallbackTest) {
        // Inflated but not attached; the caller is responsible for placing this.view.
        this.view = activity.createSwipeBackView(R.layout.news_activity_news_live_channel);
        View titleView = parentViewId == 0 ? null : this.view.findViewById(parentViewId);
        String name = null;
        int nameRid = 0;
        int leftBtnIcon = 0;
        int[] rightBtnIcon = null;
        int[] rightBtnText = null;
        initTitleView(activity, titleView, name, nameRid, leftBtnIcon, rightBtnIcon, rightBtnText);
    }

    /**
     * Returns early unless the view's class name ends in "TitleView", then registers it via
     * setTitleView. Each setter is looked up with getDeclaredMethod, so it must be declared
     * directly on the runtime class. The first reflective failure ends the remaining setup.
     */
    private void initTitleView(NewsChannelLiveActivity activity, View titleView, String name, int nameRid, int leftBtnIcon, int[] rightBtnIcon, int[] rightBtnText) {
        if (titleView != null) {
            if (!titleView.getClass().getName().endsWith("TitleView")) {
                return;
            }
            activity.setTitleView(titleView);
            try {
                // setTitle
                if (nameRid != 0) {
                    // nameRid takes priority over name when non-zero; with both empty here,
                    // setTitle(String) gets null.
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, nameRid);
                } else {
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, name);
                }

                if (leftBtnIcon != 0) {
                    // A positive icon id is applied, and a negative one clears it by passing 0.
                    if (leftBtnIcon > 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftBtnIcon);
                    } else if (leftBtnIcon < 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                    }
                }

                if (rightBtnIcon != null) {
                    // Only lengths 1 and 2 are handled; any other length sets nothing.
                    if (rightBtnIcon.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightBtnIcon[0]);
                    }

                    else if (rightBtnIcon.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightBtnIcon[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightBtnIcon[1]);
                    }
                }

                if (rightBtnText != null) {
                    if (rightBtnText.length == 1) {
                        // Text ids of 0 become null rather than being resolved with getString.
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightBtnText[0] != 0 ? activity.getString(rightBtnText[0]) : null);
                    }

                    else if (rightBtnText.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightBtnText[0] != 0 ? activity.getString(rightBtnText[0]) : null);
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightBtnText[1] != 0 ? activity.getString(rightBtnText[1]) : null);
                    }
                }
            } catch (Exception e) {
                // Errors are only printed, so title setup fails quietly after setTitleView.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * only set by the {@link #NewsChannelLiveActivity_LayoutAnn(NewsChannelLiveActivity, int, ViewGroup)} constructor
     */
    public View getView() {
        return this.view;
    }
}
