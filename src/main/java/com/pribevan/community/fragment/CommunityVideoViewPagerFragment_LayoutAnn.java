/*
 * Sets up the fragment's layout and title bar. The first two constructors set the fragment's
 * content view, while the third inflates the same layout for a container and keeps it in view. All
 * three configure the title view with a fixed left icon and a single right close icon. The title
 * setters are called by reflection, so a view whose class name does not end in TitleView, or any
 * reflection failure, leaves the title partly or wholly unconfigured without throwing.
 */
package com.pribevan.community.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class CommunityVideoViewPagerFragment_LayoutAnn {
    public CommunityVideoViewPagerFragment_LayoutAnn(CommunityVideoViewPagerFragment fragment) {
        this(fragment, 0);
    }

    public CommunityVideoViewPagerFragment_LayoutAnn(CommunityVideoViewPagerFragment fragment, int titleViewResId) {
        int layoutResId = R.layout.news_fragment_community_viewpager;
        // A zero layout id would fall back to fragment.layoutId().
        fragment.setContentView(layoutResId == 0 ? fragment.layoutId() : layoutResId);
        // A title id of 0 means there is no title view, and initTitleView returns at once.
        initTitleView(fragment, titleViewResId == 0 ? null : fragment.findViewById(titleViewResId), null, 0,
                R.mipmap.videopage_navigation_btn_video_nomal_white,
                new int[]{R.mipmap.app_navigation_icon_close_white}, null);
    }

    public View view;

    public CommunityVideoViewPagerFragment_LayoutAnn(CommunityVideoViewPagerFragment fragment, int titleViewResId, ViewGroup container) {
        // Inflated without attaching to the container; the caller adds it, and getView exposes it.
        view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_community_viewpager, container, false);
        initTitleView(fragment, titleViewResId == 0 ? null : view.findViewById(titleViewResId), null, 0,
                R.mipmap.videopage_navigation_btn_video_nomal_white,
                new int[]{R.mipmap.app_navigation_icon_close_white}, null);
    }

    // 标题栏的方法通过反射调用，只处理类名以 TitleView 结尾的控件
    private void initTitleView(CommunityVideoViewPagerFragment fragment, View titleView, String title, int titleResId,
            int leftImageBtnResId, int[] rightImageBtnResIds, int[] rightTextResIds) {
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView"))
            return;
        // setTitleView runs before any setter, so the fragment keeps the view even if a later
        // reflective call fails.
        fragment.setTitleView(titleView);
        try {
            // getDeclaredMethod finds only methods declared on the view's own class, not inherited
            // ones.
            Class<?> titleClass = titleView.getClass();
            // A title resource takes priority over the string; with 0 here, setTitle(String) is
            // called with null.
            if (titleResId != 0)
                titleClass.getDeclaredMethod("setTitle", int.class).invoke(titleView, titleResId);
            else
                titleClass.getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            // A positive id sets the left icon, a negative one clears it with 0, and 0 leaves it
            // as it is.
            if (leftImageBtnResId > 0)
                titleClass.getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImageBtnResId);
            else if (leftImageBtnResId < 0)
                titleClass.getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
            // Only arrays of length 1 or 2 are applied; any other length is ignored.
            if (rightImageBtnResIds != null) {
                if (rightImageBtnResIds.length == 1) {
                    titleClass.getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImageBtnResIds[0]);
                } else if (rightImageBtnResIds.length == 2) {
                    titleClass.getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImageBtnResIds[0]);
                    titleClass.getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImageBtnResIds[1]);
                }
            }
            if (rightTextResIds != null) {
                if (rightTextResIds.length == 1) {
                    // A text id of 0 becomes null text rather than a resource lookup.
                    titleClass.getDeclaredMethod("setRightOneText", String.class)
                            .invoke(titleView, rightTextResIds[0] == 0 ? null : fragment.getString(rightTextResIds[0]));
                } else if (rightTextResIds.length == 2) {
                    titleClass.getDeclaredMethod("setRightOneText", String.class)
                            .invoke(titleView, rightTextResIds[0] == 0 ? null : fragment.getString(rightTextResIds[0]));
                    titleClass.getDeclaredMethod("setRightTwoText", String.class)
                            .invoke(titleView, rightTextResIds[1] == 0 ? null : fragment.getString(rightTextResIds[1]));
                }
            }
        } catch (Exception e) {
            // The first failure is printed and every setter after it is skipped.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Null unless the container constructor was used.
     */
    public View getView() {
        return view;
    }
}
