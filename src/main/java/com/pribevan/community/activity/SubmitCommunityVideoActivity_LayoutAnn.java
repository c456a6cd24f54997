/*
 * Sets the video-posting screen's layout as its content. It wraps the layout in the activity's
 * swipe-back view when one is returned, otherwise uses the layout directly. The title bar is then
 * set up by reflection: title text, left icon and one right icon. The three-argument constructor
 * only builds the wrapped view into the view field, read through getView, without setting content.
 */
package com.pribevan.community.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class SubmitCommunityVideoActivity_LayoutAnn {
    public View view;

    public SubmitCommunityVideoActivity_LayoutAnn(SubmitCommunityVideoActivity context) {
        this(context, 0);
    }

    /**
     * A zero layout id falls back to the activity's own layoutId().
     */
    public SubmitCommunityVideoActivity_LayoutAnn(SubmitCommunityVideoActivity context, int titleViewId) {
        int layoutId = R.layout.news_activity_community_submit_video;//布局
        if (layoutId == 0) {
            layoutId = context.layoutId();
        }
        // A null swipe-back view means the layout id is set directly.
        View swipeView = context.createSwipeBackView(layoutId);
        if (swipeView != null) {
            context.setContentView(swipeView);
        } else {
            context.setContentView(layoutId);
        }
        // The title bar is set up only for a non-zero titleViewId. The one-argument constructor
        // passes 0, so it skips this step.
        initTitleView(context, titleViewId != 0 ? context.findViewById(titleViewId) : null, "发布视频", 0, R.mipmap.news_community_submit_video_left, new int[]{R.mipmap.news_submit_community_video_title_right}, null);//头部
    }

    public SubmitCommunityVideoActivity_LayoutAnn(SubmitCommunityVideoActivity context, int titleViewId, ViewGroup parent) {
        view = context.createSwipeBackView(R.layout.news_activity_community_submit_video);
        initTitleView(context, (titleViewId != 0 ? view.findViewById(titleViewId) : null), "发布视频", 0, R.mipmap.news_community_submit_video_left, new int[]{R.mipmap.news_submit_community_video_title_right}, null);//头部
    }

    /**
     * The bar is used only if its class name ends in "TitleView", and it is registered on the
     * activity before any setters run. getDeclaredMethod finds only methods declared on that exact
     * class. A non-zero title resource id wins over the title text. A positive left id sets the
     * icon, a negative one passes 0, and zero leaves it alone. Right icon and text arrays are
     * applied only at length 1 or 2, with text id 0 giving null. The first reflective failure is
     * printed and skips the remaining setters.
     */
    private void initTitleView(final SubmitCommunityVideoActivity context, View titleView, String mTitle, int mTitleId, int mLftBId, int[] mRtBId, int[] mRtTId) {
        //titleView 为标题栏，如果不设置title、lftIcon、rightIcons、rightTexts的对应值即默认为没有
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }
        context.setTitleView(titleView);
        try {
            if (mTitleId != 0) {
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, mTitleId);
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, mTitle);
            }
            if (mLftBId != 0) {
                if (mLftBId > 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, mLftBId);
                } else if (mLftBId < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }
            }
            if (mRtBId != null) {
                if (mRtBId.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, mRtBId[0]);
                } else if (mRtBId.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, mRtBId[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, mRtBId[1]);
                }
            }
            if (mRtTId != null) {
                if (mRtTId.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, mRtTId[0] != 0 ? context.getString(mRtTId[0]) : null);
                } else if (mRtTId.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, mRtTId[0] != 0 ? context.getString(mRtTId[0]) : null);
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, mRtTId[1] != 0 ? context.getString(mRtTId[1]) : null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return view;
    }
}
