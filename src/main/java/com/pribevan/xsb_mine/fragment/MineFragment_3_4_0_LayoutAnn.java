/*
 * Puts the xsb_mine_fragment_mine_3_4_0 layout in place for a MineFragment_3_4_0 and then
 * optionally sets up a title view. The shorter constructors give the layout to the fragment's
 * setContentView and find the title view through the fragment. The ViewGroup constructor inflates
 * the layout into view and finds the title view there. In every case initTitleView drives the
 * title view through reflective setter calls and prints, then ignores, any exception.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

import java.lang.reflect.Method;

public class MineFragment_3_4_0_LayoutAnn {
    /**
     * Only the ViewGroup constructor assigns this; after the other constructors getView returns
     * null.
     */
    public View view;

    public MineFragment_3_4_0_LayoutAnn(MineFragment_3_4_0 activity) {
        this(activity, 0);
    }

    public MineFragment_3_4_0_LayoutAnn(MineFragment_3_4_0 activity, int title_view_id) {
        int layoutID = R.layout.xsb_mine_fragment_mine_3_4_0;
        // The fragment's layoutId() is consulted only if the layout constant equals 0.
        activity.setContentView(layoutID == 0 ? activity.layoutId() : layoutID);
        // Apart from setTitle(String) receiving null, no setter runs, since every other option is
        // null or 0. A title_view_id of 0 means no view is found and nothing is configured.
        initTitleView(activity, title_view_id == 0 ? null : activity.findViewById(title_view_id), null, 0, 0, null, null);
    }

    public MineFragment_3_4_0_LayoutAnn(MineFragment_3_4_0 activity, int title_view_id, ViewGroup parent) {
        // Inflated without attaching to parent, which only supplies layout parameters, so the
        // caller attaches the result.
        view = activity.getLayoutInflater().inflate(R.layout.xsb_mine_fragment_mine_3_4_0, parent, false);
        initTitleView(activity, title_view_id == 0 ? null : view.findViewById(title_view_id), null, 0, 0, null, null);
    }

    // Configures any *TitleView reflectively, so no compile-time dependency on its class is needed.
    private void initTitleView(MineFragment_3_4_0 activity, View title_view, String title_str, int title_id, int left_one_image, int[] right_one_images, int[] right_two_texts_id) {
        // The class-name suffix gates everything, including setTitleView. Setters are found with
        // getDeclaredMethod, which ignores inherited methods, so a subclass that only inherits
        // them ends in the catch.
        if (null != title_view && title_view.getClass().getName().endsWith("TitleView")) {
            activity.setTitleView(title_view);
            try {
                // title_id wins when nonzero; otherwise title_str, which may be null, is passed as
                // a String.
                if (0 != title_id) {
                    Method method = title_view.getClass().getDeclaredMethod("setTitle", int.class);
                    method.invoke(title_view, title_id);
                } else {
                    Method method = title_view.getClass().getDeclaredMethod("setTitle", String.class);
                    method.invoke(title_view, title_str);
                }
                if (0 != left_one_image) {
                    Method method;
                    // Positive ids are set as given, a negative value becomes 0, and 0 skips the
                    // left image entirely.
                    if (left_one_image > 0) {
                        method = title_view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        method.invoke(title_view, left_one_image);
                    } else if (left_one_image < 0) {
                        method = title_view.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                        method.invoke(title_view, 0);
                    }
                }
                if (null != right_one_images) {
                    // Arrays of any length other than 1 or 2 change nothing.
                    if (right_one_images.length == 1) {
                        Method method = title_view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        method.invoke(title_view, right_one_images[0]);
                    } else if (right_one_images.length == 2) {
                        Method method = title_view.getClass().getDeclaredMethod("setRightOneImge", int.class);
                        method.invoke(title_view, right_one_images[0]);
                        method = title_view.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                        method.invoke(title_view, right_one_images[1]);
                    }
                }
                if (null != right_two_texts_id) {
                    if (right_two_texts_id.length == 1) {
                        Method method = title_view.getClass().getDeclaredMethod("setRightOneText", String.class);
                        // A 0 id maps to a null text; other ids are resolved through the
                        // fragment's getString.
                        method.invoke(title_view, right_two_texts_id[0] == 0 ? null : activity.getString(right_two_texts_id[0]));
                    } else if (right_two_texts_id.length == 2) {
                        Method method = title_view.getClass().getDeclaredMethod("setRightOneText", String.class);
                        method.invoke(title_view, right_two_texts_id[0] == 0 ? null : activity.getString(right_two_texts_id[0]));
                        method = title_view.getClass().getDeclaredMethod("setRightTwoText", String.class);
                        method.invoke(title_view, right_two_texts_id[1] == 0 ? null : activity.getString(right_two_texts_id[1]));
                    }
                }
            } catch (Exception e) {
                // A failure anywhere stops the remaining setters, while those already invoked stay
                // applied.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public View getView() {
        return view;
    }
}
