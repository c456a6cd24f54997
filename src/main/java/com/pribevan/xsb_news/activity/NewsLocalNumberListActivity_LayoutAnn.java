/*
 * Sets up the local-number list activity's layout and title bar. The id-based constructor installs
 * the content view on the activity, preferring a swipe-back wrapper. The container constructor
 * only builds the wrapped view and keeps it for getView. Both then find the title view by id and
 * pass it to initTitleView, which configures it by reflection: setters are looked up by name on
 * the view's own class, so any class whose name ends in TitleView can be used.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class NewsLocalNumberListActivity_LayoutAnn {

    public View view;

    public NewsLocalNumberListActivity_LayoutAnn(final NewsLocalNumberListActivity target) {
        // A title id of 0 means no title view is looked up, so initTitleView returns at once.
        this(target, 0);
    }
    public NewsLocalNumberListActivity_LayoutAnn(final NewsLocalNumberListActivity target, int titleId) {
        int layoutId = R.layout.news_activity_localnumber_list;
        // Falls back to the activity's own layoutId when the resource id is 0.
        if (layoutId == 0)
            layoutId = target.layoutId();
        // createSwipeBackView may return null, in which case the plain layout id is set as content
        // instead.
        View contentView = target.createSwipeBackView(layoutId);
        if (contentView != null)
            target.setContentView(contentView);
        else
            target.setContentView(layoutId);
        // The lookup happens after the content view is set so findViewById can reach the title.
        View titleView = titleId == 0 ? null : target.findViewById(titleId);
        // Only the fixed title text is supplied: with no title id, left image or right items, just
        // the setTitle(String) call runs.
        initTitleView(target, titleView, "地方号", 0, 0, null, null);
    }

    public NewsLocalNumberListActivity_LayoutAnn(final NewsLocalNumberListActivity target, final int titleId, final ViewGroup container) {
        // This view is not attached as the activity's content; callers fetch it through getView,
        // and the title is searched inside it instead of in the activity.
        view = target.createSwipeBackView(R.layout.news_activity_localnumber_list);
        View titleView = titleId == 0 ? null : view.findViewById(titleId);
        initTitleView(target, titleView,"地方号", 0, 0, null, null);
    }

    private void initTitleView(NewsLocalNumberListActivity target,final View titleView, String titleName, final int titleNameId, final int leftOneImage, final int[] rightImages, final int[] rightTexts) {
        if (titleView == null) return;
        // A view whose class name does not end in TitleView is ignored completely, including
        // setTitleView.
        if (titleView.getClass().getName().endsWith("TitleView")) {
            target.setTitleView(titleView);
            try {
                //titleName
                if (titleNameId != 0) {
                    // getDeclaredMethod finds only methods declared on that exact class, not
                    // inherited ones; a missing method throws, is caught below, and skips every
                    // remaining step.
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleNameId);
                } else {
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, titleName);
                }
                //left
                if (leftOneImage != 0) {
                    // A positive value sets that image, a negative one passes 0 to clear it, and 0
                    // leaves the left image untouched.
                    if (leftOneImage > 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftOneImage);
                    } else if (leftOneImage < 0) {
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                    }
                }
                //right images
                if (rightImages != null) {
                    // Only arrays of length 1 or 2 are applied; other lengths change nothing.
                    if (rightImages.length == 1) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImages[0]);
                    } else if (rightImages.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImages[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImages[1]);
                    }
                }
                //right text
                if (rightTexts != null) {
                    if (rightTexts.length == 1) {
                        // A 0 entry becomes null text instead of being resolved with getString.
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTexts[0] == 0 ? null : target.getString(rightTexts[0]));
                    } else if (rightTexts.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTexts[0] == 0 ? null : target.getString(rightTexts[0]));
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTexts[1] == 0 ? null : target.getString(rightTexts[1]));
                    } else return;
                }
            } catch (Exception e) {
                // A reflection failure is printed and swallowed, leaving the title view partly
                // configured up to the failing call.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
    /**
     * @return 以容器方式创建时生成的view
     */
    public View getView() {
        // Stays null unless the container constructor was used.
        return view;
    }
}
