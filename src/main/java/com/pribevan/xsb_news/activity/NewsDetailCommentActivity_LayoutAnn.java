/*
 * Sets the comment screen's content view and configures its title bar. The first two constructors
 * install the layout on the activity, through the swipe-back wrapper when one is returned. The
 * third only builds that view and keeps it for getView. initTitleView then drives the title view
 * by reflection.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class NewsDetailCommentActivity_LayoutAnn {

	public View view;

	public NewsDetailCommentActivity_LayoutAnn(NewsDetailCommentActivity activity) {
		this(activity,0);
	}
	public NewsDetailCommentActivity_LayoutAnn(NewsDetailCommentActivity activity, int titleViewId) {

		int layoutId = R.layout.news_activity_news_comment;
		if (layoutId == 0){
			layoutId = activity.layoutId();
		}
		// A null result means there is no swipe-back wrapper, so the layout id is set directly.
		View contentView=activity.createSwipeBackView(layoutId);
		if (contentView!=null){
			activity.setContentView(contentView);
		}else{activity.setContentView(layoutId);}

		initTitleView(activity,

				titleViewId == 0 ? null : activity.findViewById(titleViewId),

				null,R.string.news_comment_activity_title,0,

				null,

				null);

	}

	public NewsDetailCommentActivity_LayoutAnn(NewsDetailCommentActivity activity, int titleViewId, ViewGroup parent) {

		// The view is not set on the activity here; callers get it through getView, which returns
		// null for the other constructors.
		view = activity.createSwipeBackView(R.layout.news_activity_news_comment);

		initTitleView(activity,

		titleViewId == 0 ? null : view.findViewById(titleViewId),

				null,R.string.news_comment_activity_title,0,

				null,

				null);

	}

	/**
	 * Acts only on a non-null view whose class name ends in "TitleView". getDeclaredMethod finds
	 * only methods declared on that exact class, not inherited ones. Any exception is printed and
	 * swallowed, so a failing call skips the remaining setters.
	 */
	private void initTitleView(NewsDetailCommentActivity activity, View titleView,String title,int titleId,int leftImgeId, int[] rightImge, int[] rightText){ if (titleView != null && titleView.getClass().getName().endsWith("TitleView")){

	activity.setTitleView(titleView);

	try {

		// A non-zero resource id wins over the title string.
		if (titleId != 0){

			titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleId);

		}else{

			titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);

		}

			if (leftImgeId != 0){

				// Positive ids set the left image; a negative id passes 0 instead.
				if (leftImgeId > 0){

			titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImgeId);

				}else if (leftImgeId < 0){

			titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);

			}

		}

			if (rightImge != null){

				// Arrays of length 1 or 2 are applied and other lengths are ignored, the same as
				// with rightText below.
				if (rightImge.length == 1){

			titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImge[0]);

				}else if (rightImge.length == 2){

			titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImge[0]);

			titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImge[1]);

			}

		}

			if (rightText != null){

				if (rightText.length == 1){

			// An entry of 0 passes null instead of a resolved string.
			titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText[0] == 0 ? null : activity.getString(rightText[0]));

				}else if (rightText.length == 2){

			titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightText[0] == 0 ? null : activity.getString(rightText[0]));

			titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightText[1] == 0 ? null : activity.getString(rightText[1]));

			}

		}

	} catch (Exception e) {

	ThrowableExtension.printStackTrace(e);

	}

}

}
	public View getView(){
		return view;
	}
}
