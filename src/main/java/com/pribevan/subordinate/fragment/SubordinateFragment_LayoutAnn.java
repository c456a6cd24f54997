/*
 * Sets up a SubordinateFragment's layout and optional title view. The constructors either set
 * news_fragment_local as the fragment's content or inflate it into view, then look up a title view
 * by id and hand it to initTitleView. initTitleView accepts only views whose class name ends in
 * TitleView, registers that view with the fragment, and calls title-bar setters by reflection.
 * With the arguments these constructors pass, only the String setTitle call runs, and it runs with
 * a null title.
 */
package com.pribevan.subordinate.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class SubordinateFragment_LayoutAnn {


    /**
     * Passes 0, so no title view is looked up and initTitleView returns at once.
     */
    public SubordinateFragment_LayoutAnn(SubordinateFragment frg) {
        this(frg, 0);
    }


    public SubordinateFragment_LayoutAnn(SubordinateFragment frg, int titleViewId) {
        // Falls back to frg.layoutId() only when the layout id is 0. With this constructor, view
        // stays null.
        frg.setContentView(R.layout.news_fragment_local != 0 ? R.layout.news_fragment_local : frg.layoutId());
        View titleView = titleViewId == 0 ? null : frg.findViewById(titleViewId);
        initTitleView(frg, titleView, null, 0, 0, null, null);
    }


    public SubordinateFragment_LayoutAnn(SubordinateFragment frg, int titleViewId, ViewGroup container) {
        // Inflates without attaching to container; the caller gets the root through getView.
        view = frg.getLayoutInflater().inflate(R.layout.news_fragment_local, container, false);
        View titleView = titleViewId == 0 ? null : view.findViewById(titleViewId);
        initTitleView(frg, titleView, null, 0, 0, null, null);
    }

    public View view;

    public View getView() {
        return view;
    }

    /**
     * init Title modules
     */
    private void initTitleView(SubordinateFragment frg, View titleView, String mainTitle, int mainTitleResId, int leftOneImage, int[] rightImages, int[] rightTexts) {
        if (titleView == null) {
            return;
        }
        Class<?> titleClass = titleView.getClass();
        // make sure the class is TitleView
        if (!titleClass.getName().endsWith("TitleView")) {
            return;
        }
        frg.setTitleView(titleView);
        try {
            //set maintitle
            if (mainTitleResId != 0) {
                // getDeclaredMethod finds only methods declared on the view's own class. An
                // inherited setter throws NoSuchMethodException, which is caught below.
                Method md = titleClass.getDeclaredMethod("setTitle", int.class);
                md.invoke(titleView, mainTitleResId);
            } else {
                Method md = titleClass.getDeclaredMethod("setTitle", String.class);
                md.invoke(titleView, mainTitle);
            }
            //set left one image
            if (leftOneImage != 0) {
                // A positive id sets that image, a negative one passes 0, and 0 leaves the image
                // untouched.
                if (leftOneImage > 0) {
                    Method md = titleClass.getDeclaredMethod("setLeftOneImge", int.class);
                    md.invoke(titleView, leftOneImage);
                } else if (leftOneImage < 0) {
                    Method md = titleClass.getDeclaredMethod("setLeftOneImge", int.class);
                    md.invoke(titleView, 0);
                }
            }
            //set rightImage
            if (rightImages != null) {
                // Only arrays of length 1 or 2 are applied; any other length is ignored.
                if (rightImages.length == 1) {
                    Method md = titleClass.getDeclaredMethod("setRightOneImge", int.class);
                    md.invoke(titleView, rightImages[0]);
                } else if (rightImages.length == 2) {
                    Method md = titleClass.getDeclaredMethod("setRightOneImge", int.class);
                    md.invoke(titleView, rightImages[0]);
                    md = titleClass.getDeclaredMethod("setRightTwoImge", int.class);
                    md.invoke(titleView, rightImages[1]);
                }
            }
            //set rightText
            if (rightTexts != null) {
                if (rightTexts.length == 1) {
                    Method md = titleClass.getDeclaredMethod("setRightOneText", String.class);
                    // A 0 entry sends null instead of a string resource.
                    md.invoke(titleView, rightTexts[0] != 0 ? frg.getString(rightTexts[0]) : null);
                } else if (rightTexts.length == 2) {
                    titleClass.getDeclaredMethod("setRightOneText", String.class).
                            invoke(titleView, rightTexts[0] != 0 ? frg.getString(rightTexts[0]) : null);
                    Method md = titleClass.getDeclaredMethod("setRightTwoText", String.class);
                    md.invoke(titleView, rightTexts[1] != 0 ? frg.getString(rightTexts[1]) : null);
                }
            }

        } catch (Exception e) {
            // A reflection failure is printed and skips the remaining setters, but the title view
            // stays registered on the fragment.
            ThrowableExtension.printStackTrace(e);
        }
    }

}
