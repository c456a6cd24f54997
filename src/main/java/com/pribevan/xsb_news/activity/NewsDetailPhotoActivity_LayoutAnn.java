/*
 * Sets up the photo screen's content view and fills in its title bar by reflection. The
 * two-argument constructor sets the photo layout as the activity's content, wrapped in the
 * swipe-back view when one is created. The three-argument constructor only builds the wrapped view
 * and keeps it for getView, without setting content. Both pass a possible title view and a single
 * share-text id to initTitleView. initTitleView changes anything only when the view's class name
 * ends in "TitleView".
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class NewsDetailPhotoActivity_LayoutAnn {
    public View view;

    public NewsDetailPhotoActivity_LayoutAnn(NewsDetailPhotoActivity activity)
    {
        this(activity, 0);
    }
    public NewsDetailPhotoActivity_LayoutAnn(NewsDetailPhotoActivity activity, int parentId)
    {
        // Uses the photo layout when its resource id is non-zero, and otherwise falls back to the
        // activity's own layoutId().
        int contentViewId = R.layout.news_activity_news_detail_photo != 0 ? R.layout.news_activity_news_detail_photo : activity.layoutId();
        // A non-null swipe-back wrapper becomes the content; otherwise the layout id is set
        // directly.
        View mSwipeBackContentView = activity.createSwipeBackView(contentViewId);
        if (mSwipeBackContentView != null) {
            activity.setContentView(mSwipeBackContentView);
        } else {
            activity.setContentView(contentViewId);
        }

        String titleViewText = null;
        int titleViewTextId = 0;
        int leftViewId = 0;
        int[] rightViewIds = null;
        int[] rightViewTextIds = {R.string.news_title_share};
        // parentId 0 gives a null view, so the title bar is left untouched.
        initTitleView(activity, parentId == 0 ? null : activity.findViewById(parentId), titleViewText, titleViewTextId, leftViewId, rightViewIds, rightViewTextIds);
    }
    public NewsDetailPhotoActivity_LayoutAnn(NewsDetailPhotoActivity activity, int layoutId, ViewGroup parent)
    {
        // This view is not set as content; callers take it through getView.
        view = activity.createSwipeBackView(R.layout.news_activity_news_detail_photo);

        String titleName = null;
        int titleNameId = 0;
        int menuLeftId = 0;
        int[] menuRight = null;
        int[] menuRightName = {R.string.news_title_share};
        initTitleView(activity, layoutId == 0 ? null : view.findViewById(layoutId), titleName, titleNameId, menuLeftId, menuRight, menuRightName);

    }
    
    private void initTitleView(NewsDetailPhotoActivity activity, View view, String title, int titleId, int menuLeft, int[] menuRight, int[] menuRightName)
    {

        // The view is registered as the activity's title view only when its class name ends in
        // "TitleView".
        if (view != null && view.getClass().getName().endsWith("TitleView")) {
            activity.setTitleView(view);

            try {
                // A non-zero titleId takes priority; otherwise the title string is passed, even
                // when it is null.
                if (titleId != 0) {
                    Method methodSetTitle = view.getClass().getDeclaredMethod("setTitle", int.class);
                    methodSetTitle.invoke(view, titleId);
                } else
                {
                    Method methodSetTitle = view.getClass().getDeclaredMethod("setTitle", String.class);
                    methodSetTitle.invoke(view, title);
                }

                // A positive id sets that left icon, a negative one passes 0, and 0 leaves the
                // icon alone.
                if (menuLeft != 0) {
                    if(menuLeft > 0)
                    {
                        Method methodSetMenuLeft = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        methodSetMenuLeft.invoke(view, menuLeft);
                    } else if(menuLeft < 0)
                    {
                        Method methodSetMenuLeft = view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        methodSetMenuLeft.invoke(view, 0);
                    }
                }

                // Only arrays of length 1 or 2 are applied; other lengths are ignored. The same
                // holds for the text ids below.
                if (menuRight != null) {
                    if(menuRight.length == 1)
                    {
                        Method methodSetMenuLeft = view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        methodSetMenuLeft.invoke(view, menuRight[0]);
                    } else if(menuRight.length == 2)
                    {
                        Method methodSetMenuLeft = view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        methodSetMenuLeft.invoke(view, menuRight[0]);
                        methodSetMenuLeft = view.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                        methodSetMenuLeft.invoke(view, menuRight[1]);
                    }
                }
                if (menuRightName != null) {
                    if(menuRightName.length == 1)
                    {
                        Method methodSetMenuLeft = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                        // A text id of 0 is passed as null text instead of being looked up.
                        methodSetMenuLeft.invoke(view, menuRightName[0] == 0 ? null : activity.getString(menuRightName[0]));
                    } else if(menuRightName.length == 2)
                    {
                        Method methodSetMenuLeft
                                = view.getClass().getDeclaredMethod("setRightOneText", String.class);
                        methodSetMenuLeft.invoke(view, menuRightName[0] == 0 ? null : activity.getString(menuRightName[0]));
                        methodSetMenuLeft = view.getClass().getDeclaredMethod("setRightTwoText", String.class);
                        methodSetMenuLeft.invoke(view, menuRightName[1] == 0 ? null : activity.getString(menuRightName[1]));
                    }
                }

            }
            catch (Exception e)
            {
                // getDeclaredMethod finds only methods declared on the view's own class, not
                // inherited ones. A missing setter stops the remaining setters, and the exception
                // is only printed.
                e.printStackTrace();
            }

        }
    }
    public View getView()
    {
        return view;
    }
}
