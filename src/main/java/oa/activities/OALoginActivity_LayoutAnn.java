/*
 * Sets up OALoginActivity's layout and title bar. The two-argument constructor builds the content
 * through createSwipeBackView and falls back to the plain layout id when that returns null. It
 * then configures the title view. The three-argument constructor only builds the view, stores it
 * for getView and does not set the activity's content. initTitleView accepts a view whose class
 * name ends in "TitleView". It calls that view's setters by reflection and prints any failure
 * instead of throwing it.
 */
package oa.activities;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb.loginregister.R;

public class OALoginActivity_LayoutAnn {

    /**
     * 最外层view
     **/
    public View view;


    public OALoginActivity_LayoutAnn(OALoginActivity host) {
        // A title_view of 0 skips the lookup, so initTitleView gets null and returns at once.
        this(host, 0);
    }

    public OALoginActivity_LayoutAnn(OALoginActivity host, int title_view) {
        // Starts as the fixed layout resource; host.layoutId() is used only when this value is 0.
        int layout = R.layout.loginregister_activity_oa_login;
        View contentView;
        if (layout != 0) {
            // If no swipe-back view comes back, the layout id is set directly instead.
            contentView = host.createSwipeBackView(layout);
            if (contentView != null) {
                host.setContentView(contentView);
            } else {
                host.setContentView(layout);
            }
        } else {
            layout = host.layoutId();
            contentView = host.createSwipeBackView(layout);
            if (contentView != null) {
                host.setContentView(contentView);
            } else {
                host.setContentView(layout);
            }
        }
        // Arguments: no title string, title id 0 (so setTitle(String) gets null), the close icon
        // on the left, and no right images or texts.
        initTitleView(host, title_view == 0 ? null : host.findViewById(title_view), null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
    }

    public OALoginActivity_LayoutAnn(OALoginActivity host, int title_view, ViewGroup container) {
        // The view is built but never attached to the host, and the title view is looked up inside
        // this view, not the activity.
        this.view = host.createSwipeBackView(R.layout.loginregister_activity_oa_login);
        initTitleView(host, title_view == 0 ? null : view.findViewById(title_view), null, 0, R.mipmap.app_navigation_icon_close_dark, null, null);
    }

    private void initTitleView(OALoginActivity host, View titleView, String title, @StringRes int titleId, @DrawableRes int leftOneImage, int[] rightImage, @StringRes int[] rightText) {
        if (titleView == null) {
            return;
        }
        // The check matches the class name, not instanceof, and host.setTitleView is reached only
        // after it passes.
        if (!titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }

        host.setTitleView(titleView);
        // getDeclaredMethod finds only methods declared on the title view's own class, not
        // inherited ones.
        try {
            // A nonzero titleId wins over the title string; for example, 0 here selects
            // setTitle(String).
            if (titleId != 0) {
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleId);
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            }
            // A positive id sets that drawable, a negative one passes 0, and 0 leaves the left
            // image untouched.
            if (leftOneImage != 0) {
                if (leftOneImage > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftOneImage);
                } else if (leftOneImage < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }
            }
            if (rightImage != null) {
                // Only arrays of length 1 or 2 are applied; any other length is ignored.
                if (rightImage.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImage[0]);
                } else if (rightImage.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImage[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImage[1]);
                }
            }
            if (rightText != null) {
                if (rightText.length == 1) {
                    // A zero resource id becomes null text rather than a getString lookup.
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText[0] != 0 ? host.getString(rightText[0]) : null);
                } else if (rightText.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText[0] != 0 ? host.getString(rightText[0]) : null);
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightText[1] != 0 ? host.getString(rightText[1]) : null);
                }
            }
        } catch (Exception e) {
            // The first reflection failure ends the remaining setters, but the host already holds
            // the title view.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 获取最外层view
     **/
    public View getView() {
        return view;
    }
}
