/*
 * Installs the community video grid layout on its activity and sets up the title bar by
 * reflection. The one- and two-argument constructors make the layout the activity's content,
 * preferring a swipe-back wrapper when the activity builds one; the three-argument constructor
 * only builds the view and keeps it in view. Afterwards each constructor passes the title view, if
 * any, to initTitleView, which registers it on the activity and invokes its setters by name.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class CommunityVideoListActivity_LayoutAnn {

    /**
     * Remains null unless the three-argument constructor ran, because the two-argument one assigns
     * a local of the same name.
     */
    public View view; //当前使用的layout的view

    public CommunityVideoListActivity_LayoutAnn(CommunityVideoListActivity activity) {
        this(activity, 0);
    }

    public CommunityVideoListActivity_LayoutAnn(CommunityVideoListActivity activity, int titleViewId) {
        // The activity's layoutId() is used only if the generated id is 0.
        int layoutId = R.layout.news_activity_community_video_grid != 0 ? R.layout.news_activity_community_video_grid : activity.layoutId();
        View view = activity.createSwipeBackView(layoutId);
        if (view != null) activity.setContentView(view);
        else activity.setContentView(layoutId);
        initTitleView(activity, titleViewId != 0 ? activity.findViewById(titleViewId) : null, null, 0, 0, null, null);
    }

    public CommunityVideoListActivity_LayoutAnn(CommunityVideoListActivity activity, int titleViewId, ViewGroup viewGroup) {
        view = activity.createSwipeBackView(R.layout.news_activity_community_video_grid);
        // The lookup runs on the built view because no content view was set on this path.
        initTitleView(activity, titleViewId != 0 ? view.findViewById(titleViewId) : null, null, 0, 0, null, null);
    }

    private void initTitleView(CommunityVideoListActivity activity, View titleView, String title, int titleStringId, int leftOneImgeId, int[] rightImgeIds, int[] rightStringIds) {
        if (titleView != null) {
            // A view whose class name lacks the TitleView suffix causes an early return before
            // setTitleView.
            if (!titleView.getClass().getName().endsWith("TitleView")) return;
            activity.setTitleView(titleView);
            try {
                // A non-zero string id picks the int overload; otherwise the String overload gets
                // title, which every constructor here passes as null.
                if (titleStringId != 0) titleView.getClass().getDeclaredMethod("setTitle", new Class[]{int.class}).invoke(titleView, titleStringId);
                else titleView.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(titleView, title);
                if (leftOneImgeId != 0)
                    if (leftOneImgeId > 0)
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(titleView, leftOneImgeId);
                    else if (leftOneImgeId < 0)
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{int.class}).invoke(titleView, 0);
                // Only one or two image ids are applied; e.g. three ids set nothing.
                if (rightImgeIds != null)
                    if (rightImgeIds.length == 1)
                        titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(titleView, rightImgeIds[0]);
                    else if (rightImgeIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{int.class}).invoke(titleView, rightImgeIds[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{int.class}).invoke(titleView, rightImgeIds[1]);
                    }
                // An id of 0 sends null text instead of calling getString(0).
                if (rightStringIds != null)
                    if (rightStringIds.length == 1)
                        titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, rightStringIds[0] != 0 ? activity.getString(rightStringIds[0]) : null);
                    else if (rightStringIds.length == 2) {
                        titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, rightStringIds[0] != 0 ? activity.getString(rightStringIds[0]) : null);
                        titleView.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(titleView, rightStringIds[1] != 0 ? activity.getString(rightStringIds[1]) : null);
                    }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /** 获取当前使用的layout的view */
    public View getView() {
        return view;
    }
}
