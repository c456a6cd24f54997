/*
 * Builds the message-center layout for MineMessageActivity. It either installs the layout as the
 * activity's content or, with a container, only builds it and exposes it through getView. A title
 * view, when an id is given, is configured by looking up its setters by name through reflection.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

public class MineMessageActivity_LayoutAnn {
    public View view;

    public MineMessageActivity_LayoutAnn(MineMessageActivity activity) {
        this(activity, 0);
    }

    /**
     * When createSwipeBackView returns a view, that view is used as the content. Otherwise the
     * plain layout resource is set.
     */
    public MineMessageActivity_LayoutAnn(MineMessageActivity activity, int titleViewId) {
        int layoutId = R.layout.xsb_mine_activity_message_center;
        if (layoutId == 0) {
            layoutId = activity.layoutId();
        }
        View contentView = activity.createSwipeBackView( layoutId );
        if (contentView != null) {
            activity.setContentView( contentView );
        } else {
            activity.setContentView( layoutId );
        }
        // A titleViewId of 0 skips title setup. The one-argument constructor always passes 0.
        initTitleView( activity, (titleViewId == 0 ? null : activity.findViewById( titleViewId )), null, R.string.xsb_mine_message_center, 0, null, null );
    }

    public MineMessageActivity_LayoutAnn(MineMessageActivity activity, int titleViewId, ViewGroup container) {
        int layoutId = R.layout.xsb_mine_activity_message_center;
        // The view is built but not attached to the activity, and the title view is looked up
        // inside it rather than in the activity. Callers take the result from getView.
        view = activity.createSwipeBackView( layoutId );
        initTitleView( activity, (titleViewId == 0 ? null : view.findViewById( titleViewId )), null, R.string.xsb_mine_message_center, 0, null, null );
    }

    public View getView() {
        return view;
    }

    /**
     * Returns early unless the view's class name ends with "TitleView". getDeclaredMethod only
     * finds methods declared on that exact class. Any lookup or invocation failure is caught and
     * printed, and the setters after it are skipped.
     */
    private void initTitleView(MineMessageActivity activity, View titleView, String titleText, int resTitleText, int imageLeftOne, int[] imageRightGroup, int[] textRightGroups) {
        if (titleView == null) {
            return;
        }
        if (!titleView.getClass().getName().endsWith( "TitleView" )) {
            return;
        }
        activity.setTitleView( titleView );
        try {
            // A non-zero string resource takes precedence. Otherwise the String title is used,
            // which may be null.
            if (resTitleText != 0) {
                titleView.getClass().getDeclaredMethod( "setTitle", int.class ).invoke( titleView, resTitleText );
            } else {
                titleView.getClass().getDeclaredMethod( "setTitle", String.class ).invoke( titleView, titleText );
            }

            // A positive image id is set as given, a negative one is passed as 0, and 0 leaves the
            // left image untouched.
            if (imageLeftOne != 0) {
                if (imageLeftOne > 0) {
                    titleView.getClass().getDeclaredMethod( "setLeftOneImge", int.class ).invoke( titleView, imageLeftOne );
                } else if (imageLeftOne < 0) {
                    titleView.getClass().getDeclaredMethod( "setLeftOneImge", int.class ).invoke( titleView, 0 );
                }
            }

            // Only arrays of length 1 or 2 are applied; other lengths are ignored.
            if (imageRightGroup != null) {
                if (imageRightGroup.length == 1) {
                    titleView.getClass().getDeclaredMethod( "setRightOneImge", int.class ).invoke( titleView, imageRightGroup[0] );
                } else if (imageRightGroup.length == 2) {
                    titleView.getClass().getDeclaredMethod( "setRightOneImge", int.class ).invoke( titleView, imageRightGroup[0] );
                    titleView.getClass().getDeclaredMethod( "setRightTwoImge", int.class ).invoke( titleView, imageRightGroup[1] );
                }
            }

            if (textRightGroups != null) {
                if (textRightGroups.length == 1) {
                    // A 0 entry becomes null text rather than a resource lookup.
                    titleView.getClass().getDeclaredMethod( "setRightOneText", String.class )
                            .invoke( titleView, textRightGroups[0] != 0 ? activity.getString( textRightGroups[0] ) : null );

                } else if (textRightGroups.length == 2) {
                    titleView.getClass().getDeclaredMethod( "setRightOneText", String.class )
                            .invoke( titleView, textRightGroups[0] != 0 ? activity.getString( textRightGroups[0] ) : null );
                    titleView.getClass().getDeclaredMethod( "setRightTwoText", String.class )
                            .invoke( titleView, textRightGroups[1] != 0 ? activity.getString( textRightGroups[1] ) : null );
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace( e );
        }
    }
}
