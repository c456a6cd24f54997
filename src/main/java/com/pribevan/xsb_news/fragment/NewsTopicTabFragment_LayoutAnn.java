/*
 * Sets up the view for a NewsTopicTabFragment from the news_fragment_newstopic_tab layout and
 * optionally hooks a title view into it. One constructor installs the layout through
 * setContentView on the fragment, and the other inflates it without attaching and stores the
 * result in view. Each then calls initTitleView, which accepts only a view whose class name ends
 * in "TitleView", registers it with the fragment and calls its setters by name through reflection.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsTopicTabFragment_LayoutAnn {
    /** contentView  */
    public View view;

    public NewsTopicTabFragment_LayoutAnn(final NewsTopicTabFragment activity) {
        // With an id of 0 no title view is looked up.
        this(activity, 0);
    }

    public NewsTopicTabFragment_LayoutAnn(final NewsTopicTabFragment activity,
            int titleViewId) {
        int layoutId = R.layout.news_fragment_newstopic_tab;
        // The fallback to layoutId() applies only if the resource id were 0.
        activity.setContentView(layoutId == 0 ? activity.layoutId() : layoutId);
        // All constructors pass null and zero for the title arguments, so only setTitle(String) is
        // called, and it receives null.
        initTitleView(activity,
                titleViewId == 0 ? null : activity.findViewById(titleViewId),
                null, 0, 0, null, null);
    }

    public NewsTopicTabFragment_LayoutAnn(final NewsTopicTabFragment topPager, int titleViewId,
            ViewGroup root) {
        // Because attachToRoot is false, root only provides layout parameters and the caller
        // attaches view.
        view = topPager.getLayoutInflater().inflate(
                R.layout.news_fragment_newstopic_tab, root, false);
        initTitleView(topPager,
                titleViewId == 0 ? null : view.findViewById(titleViewId),
                null, 0, 0, null, null);
    }

    private void initTitleView(final NewsTopicTabFragment topPager,
            View titleView, String title, @StringRes int titleRes,
            @DrawableRes int iconRes, @DrawableRes int[] iconsRes,
            @StringRes int[] textRes) {
        // A null view or any class whose name does not end in "TitleView" is skipped without any
        // effect.
        if (null == titleView
                || !titleView.getClass().getName().endsWith("TitleView"))
            return;
        // The view is registered first, so the fragment holds it even when a reflective call
        // fails.
        topPager.setTitleView(titleView);
        try {
            // Each setter must be declared on the view's own class, because getDeclaredMethod does
            // not search superclasses.
            if (titleRes != 0)
                titleView.getClass().getDeclaredMethod("setTitle", int.class)
                        .invoke(titleView, titleRes);
            else
                titleView.getClass()
                        .getDeclaredMethod("setTitle", String.class)
                        .invoke(titleView, title);
            if (iconRes != 0) {
                // With a negative iconRes the left image is set to 0, which clears it.
                if (iconRes > 0)
                    titleView.getClass()
                            .getDeclaredMethod("setLeftOneImge", int.class)
                            .invoke(titleView, iconRes);
                else if (iconRes < 0)
                    titleView.getClass()
                            .getDeclaredMethod("setLeftOneImge", int.class)
                            .invoke(titleView, 0);
            }
            if (iconsRes != null) {

                // Right images are set only for arrays of length one or two.
                if (iconsRes.length == 1)
                    titleView.getClass()
                            .getDeclaredMethod("setRightOneImge", int.class)
                            .invoke(titleView, iconsRes[0]);
                else if (iconsRes.length == 2) {
                    titleView.getClass()
                            .getDeclaredMethod("setRightOneImge", int.class)
                            .invoke(titleView, iconsRes[0]);
                    titleView.getClass()
                            .getDeclaredMethod("setRightTwoImge", int.class)
                            .invoke(titleView, iconsRes[1]);
                }
            }
            if (textRes != null) {
                if (textRes.length == 1)
                    titleView.getClass()
                            .getDeclaredMethod("setRightOneText", String.class)
                            .invoke(titleView, textRes[0] == 0 ? null
                                    : topPager.getString(textRes[0]));
                else {
                    // Text arrays longer than two, or empty, are ignored, and a 0 id becomes a
                    // null text.
                    if (textRes.length != 2)
                        return;
                    titleView.getClass()
                            .getDeclaredMethod("setRightOneText", String.class)
                            .invoke(titleView, textRes[0] == 0 ? null
                                    : topPager.getString(textRes[0]));
                    titleView
                            .getClass()
                            .getDeclaredMethod("setRightTwoText", String.class)
                            .invoke(titleView, textRes[1] == 0 ? null
                                    : topPager.getString(textRes[1]));
                }
            }

        } catch (Exception e) {
            // Exceptions are printed and the remaining setters are skipped.
            e.printStackTrace();
        }
    }

    public View getView() {
        return view;
    }
}
