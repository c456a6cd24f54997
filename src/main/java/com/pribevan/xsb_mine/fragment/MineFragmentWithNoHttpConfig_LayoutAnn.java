/*
 * Sets up the layout for a MineFragmentWithNoHttpConfig and, when a title view id is given,
 * configures that title view by reflection. Two constructors set the parent's content view, while
 * the container constructor inflates the layout and keeps it in the view field. Every constructor
 * then passes the found title view to initTitleView, which registers it on the parent and calls
 * its setters by name.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

import java.lang.reflect.Method;

public class MineFragmentWithNoHttpConfig_LayoutAnn {
    /**
     * Assigned only by the container constructor, so getView returns null after the other two.
     */
    public View view;

    public View getView() {
        return view;
    }

    public MineFragmentWithNoHttpConfig_LayoutAnn(com.pribevan.xsb_mine.fragment.
            MineFragmentWithNoHttpConfig parentThis) {
        // Passing id 0 means no title view is looked up, so initTitleView returns at once.
        this(parentThis, 0);
    }

    public MineFragmentWithNoHttpConfig_LayoutAnn(com.pribevan.xsb_mine.fragment.
            MineFragmentWithNoHttpConfig parentThis, int titleViewId) {
        int layoutId = R.layout.xsb_mine_fragment;

        // The parent's own layoutId() is used only if the resource constant is 0.
        parentThis.setContentView(layoutId == 0 ? parentThis.layoutId() : layoutId);
        initTitleView(parentThis, titleViewId == 0 ? null : parentThis.findViewById(titleViewId), null, 0, -1, new int[]{R.mipmap.personalpage_icon_setting} , null);
    }

    public MineFragmentWithNoHttpConfig_LayoutAnn(com.pribevan.xsb_mine.fragment.
            MineFragmentWithNoHttpConfig parentThis, int titleViewId, ViewGroup container) {
        // With attachToRoot false, the container only supplies layout params, so the caller must
        // add the returned view.
        this.view = parentThis.getLayoutInflater().inflate(R.layout.xsb_mine_fragment, container, false);
        // These arguments give setTitle(String) a null title, turn -1 into setLeftOneImge(0), set
        // one right image and skip right text.
        initTitleView(parentThis, titleViewId == 0 ? null : this.view.findViewById(titleViewId), null, 0, -1, new int[]{R.mipmap.personalpage_icon_setting}, null);
    }

    private void initTitleView(MineFragmentWithNoHttpConfig parent, View titleView, String title, int
            titleId, int leftOneImgId, int[] rightImgId, int[] rightText) {
        if (titleView == null)
            return;
        if (!titleView.getClass().getName().endsWith("TitleView"))
            return;

        parent.setTitleView(titleView);

        try {
            //标题
            Method method;
            if (titleId != 0) {
                // getDeclaredMethod finds only methods declared on the exact class, not inherited
                // ones, so a subclass without these setters fails here.
                method = titleView.getClass().getDeclaredMethod("setTitle", int.class);
                method.invoke(titleView, titleId);
            } else {
                method = titleView.getClass().getDeclaredMethod("setTitle", String.class);
                method.invoke(titleView, title);
            }
            //左边图片
            if (leftOneImgId != 0) {
                // A positive id sets an image, a negative one passes 0, and 0 skips the call.
                if (leftOneImgId > 0) {
                    method = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    method.invoke(titleView, leftOneImgId);
                } else if (leftOneImgId < 0) {
                    method = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
                    method.invoke(titleView, 0);
                }
            }
            //右边图片
            if (rightImgId != null) {
                // Arrays of any other length are ignored.
                if (rightImgId.length == 1) {
                    method = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    method.invoke(titleView, rightImgId[0]);
                } else if (rightImgId.length == 2) {
                    method = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
                    method.invoke(titleView, rightImgId[0]);
                    method = titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class);
                    method.invoke(titleView, rightImgId[1]);
                }
            }
            //右边文字
            if (rightText != null) {
                if (rightText.length == 1) {
                    method = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                    // Entries are string resource ids, and 0 gives null instead of a resource
                    // lookup.
                    method.invoke(titleView, rightText[0] == 0 ? null : parent.getString(rightText[0]));
                } else if (rightText.length == 2) {
                    method = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
                    method.invoke(titleView, rightText[0] == 0 ? null : parent.getString(rightText[0]));
                    method = titleView.getClass().getDeclaredMethod("setRightTwoText", String.class);
                    method.invoke(titleView, rightText[1] == 0 ? null : parent.getString(rightText[1]));
                }
            }
        } catch (Exception e) {
            // A failed lookup stops the remaining setters, but the title view stays registered on
            // the parent.
            ThrowableExtension.printStackTrace(e);
        }

    }

}
