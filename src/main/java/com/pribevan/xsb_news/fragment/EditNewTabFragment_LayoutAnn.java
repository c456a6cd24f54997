/*
 * Builds the content view for EditNewTabFragment and sets up its title bar through reflection. The
 * one- and two-argument constructors put the channel-management layout on the fragment; they use a
 * swipe-back view when createSwipeBackView returns one and otherwise the plain layout id. The
 * three-argument constructor only creates the swipe-back view and keeps it in the field view,
 * returned by getView. Both paths pass the channel-management title and a single close icon to
 * initTitleView. initTitleView acts only on a view whose class name ends in "TitleView" and calls
 * its setters by method name.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class EditNewTabFragment_LayoutAnn {
    public View view;
    public View getView() {
        return view;
    }

    public EditNewTabFragment_LayoutAnn(EditNewTabFragment fragment) {
        // Title view id 0 means no title lookup, so initTitleView gets null and returns at once.
        this(fragment,0);
    }
    public EditNewTabFragment_LayoutAnn(EditNewTabFragment fragment, int titleViewId) {
        int layoutId = R.layout.news_fragment_edit_news_tab;
        // The layout id comes from the generated R class, so this fallback to the fragment's own
        // layoutId is reached only if that constant is 0.
        if (layoutId == 0)
            layoutId = fragment.layoutId();

        View view = fragment.createSwipeBackView(layoutId);
        if (view != null) {
            fragment.setContentView( view );
        }else {
            fragment.setContentView( layoutId );
        }

        // The title view is looked up in the content just set on the fragment; in the
        // three-argument constructor it is looked up in the created view instead.
        View titleView = titleViewId == 0 ? null : fragment.findViewById( titleViewId );
        
        // Arguments in order: no default title text, the title string resource, leftImage -1 to
        // clear the left icon, one right icon, and no right texts.
        initTitleView( fragment,
                titleView,
                null,
                R.string.news_edit_newsTab_title,
                -1,
                new int[]{R.mipmap.app_navigation_icon_close_dark},
                null );
        
    }

    public EditNewTabFragment_LayoutAnn(EditNewTabFragment fragment, int titleViewId, ViewGroup group) {
        view = fragment.createSwipeBackView( R.layout.news_fragment_edit_news_tab );
        View titleView = titleViewId == 0 ? null : view.findViewById( titleViewId );
        initTitleView(fragment,
                titleView,
                null,
                R.string.news_edit_newsTab_title,
                -1,
                new int[]{R.mipmap.app_navigation_icon_close_dark},
                null );
    }

    private void initTitleView(EditNewTabFragment fragment,
                               View titleView,
                               String defaulTitle,
                               int titleStrId,
                               int leftImage,
                               int[] rights,
                               int[] rightStrings) {

        if (titleView == null)
            return;

        // The class is matched by name rather than by type, so any class whose name ends in
        // "TitleView" and has the expected setters is configured.
        if (!titleView.getClass().getName().endsWith( "TitleView" )) {
            //不是TitleView 不处理
            return;
        }

        fragment.setTitleView( titleView );

        try {
            // A nonzero resource id selects setTitle(int); otherwise setTitle(String) receives
            // defaulTitle, which may be null.
            if (titleStrId != 0) {
                titleView.getClass().getDeclaredMethod( "setTitle", int.class ).invoke( titleView, titleStrId );
            } else {
                titleView.getClass().getDeclaredMethod( "setTitle", String.class ).invoke( titleView, defaulTitle );
            }

            if (leftImage != 0) {
                // Positive values set that image, negative values pass 0 to the same setter, and 0
                // leaves the left icon untouched. Here -1 takes the negative branch.
                if (leftImage > 0)
                    titleView.getClass().getDeclaredMethod( "setLeftOneImge", int.class ).invoke( titleView, leftImage );
                else if (leftImage < 0)
                    titleView.getClass().getDeclaredMethod( "setLeftOneImge", int.class ).invoke( titleView, 0 );
            }

            if (rights != null) {
                // Only arrays of length 1 or 2 are applied; any other length is ignored.
                if (rights.length == 1)
                    titleView.getClass().getDeclaredMethod( "setRightOneImge", int.class ).invoke( titleView, (rights[0]) );
                else if (rights.length == 2) {
                    titleView.getClass().getDeclaredMethod( "setRightOneImge", int.class ).invoke( titleView, rights[0] );
                    titleView.getClass().getDeclaredMethod( "setRightTwoImge", int.class ).invoke( titleView, rights[1] );
                }
            }

            if (rightStrings != null) {
                // Entries are string resource ids, and a 0 entry sends null text to the setter.
                if (rightStrings.length == 1)
                    titleView.getClass().getDeclaredMethod( "setRightOneText", String.class ).invoke( titleView, rightStrings[0] == 0 ? null : fragment.getString( rightStrings[0] ) );
                else if (rightStrings.length == 2) {
                    titleView.getClass().getDeclaredMethod( "setRightOneText", String.class ).invoke( titleView, rightStrings[0] == 0 ? null : fragment.getString( rightStrings[0] ) );
                    titleView.getClass().getDeclaredMethod( "setRightTwoText", String.class ).invoke( titleView, rightStrings[1] == 0 ? null : fragment.getString( rightStrings[1] ) );
                }
            }

        } catch (Exception e) {
           // A missing setter or a failed call is printed, and setup stops at that point. Title
           // settings applied before the failing call stay in place.
           ThrowableExtension.printStackTrace(e);
        }

    }

}
