/*
 * Sets the activity's content view to the preview layout and configures its title bar through
 * reflection. The two-argument constructor installs the layout on the activity, preferring the
 * wrapper from createSwipeBackView and otherwise falling back to the raw layout id. The
 * three-argument constructor only builds the view and keeps it for getView. Both pass the found
 * title view, with fixed left and right icons, to initTitleView.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class SubmitCommunityVideoPreviewActivity_LayoutAnn {
    public View view;

    /**
     * With id 0 no title view is looked up, so initTitleView changes nothing.
     */
    public SubmitCommunityVideoPreviewActivity_LayoutAnn(SubmitCommunityVideoPreviewActivity activity) {
        this(activity, 0);
    }

    public SubmitCommunityVideoPreviewActivity_LayoutAnn(SubmitCommunityVideoPreviewActivity activity, int id) {
        int layoutId = R.layout.news_activity_community_submit_preview_video;
        if (layoutId == 0) {
            layoutId = activity.layoutId();
        }
        View view = activity.createSwipeBackView(layoutId);
        if (view != null) {
            activity.setContentView(view);
        } else {
            activity.setContentView(layoutId);
        }
        // The lookup follows setContentView so findViewById can reach the layout just installed.
        View titleView = id == 0 ? null : activity.findViewById(id);
        initTitleView(activity, titleView, null, 0, R.mipmap.news_community_submit_video_preview_left, new int[]{R.mipmap.news_community_submit_video_preview_right}, null);
    }

    /**
     * The built view is not attached to the activity; callers get it through getView.
     */
    public SubmitCommunityVideoPreviewActivity_LayoutAnn(SubmitCommunityVideoPreviewActivity activity, int id, ViewGroup vG) {
        view = activity.createSwipeBackView(R.layout.news_activity_community_submit_preview_video);
        View titleView = id == 0 ? null : view.findViewById(id);
        initTitleView(activity, titleView, null, 0, R.mipmap.news_community_submit_video_preview_left, new int[]{R.mipmap.news_community_submit_video_preview_right}, null);
    }

    /**
     * Acts only on views whose class name ends with TitleView and calls their setters by name.
     * Example: imgIdLeft above 0 sets that resource, below 0 passes 0, and 0 leaves the left icon
     * alone. An imgIdRights of length 1 sets one right icon, length 2 sets two, and other lengths
     * are ignored.
     */
    private void initTitleView(SubmitCommunityVideoPreviewActivity activity, View view, String r_title, int res_title, int imgIdLeft, int[] imgIdRights, int[] titleIds) {
        if (view != null && view.getClass().getName().endsWith("TitleView")) {
            activity.setTitleView(view);
            try {
                // res_title wins when non-zero; otherwise r_title is set, which both constructors
                // pass as null.
                if (res_title != 0) view.getClass().getDeclaredMethod("setTitle", int.class).invoke(view, res_title);
                else
                    view.getClass().getDeclaredMethod("setTitle", String.class).invoke(view, r_title);
                if (imgIdLeft != 0) {
                    if (imgIdLeft > 0)//资源ID
                        view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, imgIdLeft);
                    else if (imgIdLeft < 0) //负数 不显示
                        view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, 0);

                }
                if (imgIdRights != null) {
                    if (imgIdRights.length == 1) {//一个按钮
                        view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, imgIdRights[0]);

                    } else if (imgIdRights.length == 2) {//两个按钮
                        view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, imgIdRights[0]);
                        view.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(view, imgIdRights[1]);
                    }
                }

                if (titleIds != null) {
                    if (titleIds.length == 1) {//一个按钮
                        // A zero id in titleIds becomes null text rather than a string lookup.
                        view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, titleIds[0] != 0 ? activity.getString(titleIds[0]) : null);

                    } else if (titleIds.length == 2) {//两个按钮
                        view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, titleIds[0] != 0 ? activity.getString(titleIds[0]) : null);
                        view.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(view, titleIds[1] != 0 ? activity.getString(titleIds[1]) : null);
                    }
                }

            } catch (Exception e) {
                // Any reflection failure, such as a missing setter, is printed and skips every
                // setter after it.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public View getView() {
        return view;
    }
}
