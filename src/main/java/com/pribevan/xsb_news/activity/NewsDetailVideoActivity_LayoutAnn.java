/*
 * Sets the activity's content to the news detail layout and configures its title view. The layout
 * is wrapped in a swipe-back view when one is created. The title view is driven by reflection, so
 * any class whose name ends in TitleView and declares the expected setters works. The
 * three-argument constructor only builds the view and keeps it for getView.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class NewsDetailVideoActivity_LayoutAnn {
	public View view;

	public NewsDetailVideoActivity_LayoutAnn(NewsDetailVideoActivity instance ){
		// A title id of 0 means no title view is looked up, so initTitleView returns at once.
		this(instance, 0);
	}

	public NewsDetailVideoActivity_LayoutAnn(NewsDetailVideoActivity instance , int titileId){
		int layoutId = R.layout.news_activity_news_detail;
		// Falls back to the activity's own layoutId() when the resource id is zero.
		if (layoutId == 0) {
			layoutId = instance.layoutId();
		}
		View contenView = instance.createSwipeBackView(layoutId);
		if (contenView != null) {
			instance.setContentView(contenView);
		} else {
			instance.setContentView(layoutId);
		}
		View titileView =titileId == 0 ? null: instance.findViewById(titileId);
		initTitleView(instance,titileView,null,0,0,null,new int[]{R.string.news_title_share});
	}

	public NewsDetailVideoActivity_LayoutAnn(NewsDetailVideoActivity instance , int titileId, ViewGroup rootView){
		// Builds the view without setting it as content; getView returns null for objects made by
		// the other constructors.
		view = instance.createSwipeBackView(R.layout.news_activity_news_detail);
		View titileView = titileId == 0 ? null: view.findViewById(titileId);;
		initTitleView(instance,titileView,null,0,0,null,new int[]{R.string.news_title_share});
	}

	private void initTitleView( NewsDetailVideoActivity instance , View titleView, String title,int titleResId, int leftResId,int[] rightResId,int[] rightTextResId) {
		// getDeclaredMethod only finds methods declared on the title view's own class, not
		// inherited ones. Any missing method or failing call jumps to the catch, keeping the
		// setters that already ran.
		if (titleView == null || !titleView.getClass().getName().endsWith("TitleView")) {
			return;
		}
		instance.setTitleView(titleView);
		try {
			//设置标题
			if (titleResId != 0) {
				titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleResId);
			} else {
				titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
			}
			if (leftResId != 0) {
				if (leftResId > 0) {
					titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftResId);
				} else if (leftResId < 0) {
					// A negative id clears the left image by passing 0.
					titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
				}
			}
			if (rightResId != null) {
				// Only arrays of length 1 or 2 are applied; any other length sets no right images
				// or texts.
				if (rightResId.length == 1) {
					titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightResId[0]);
				} else if (rightResId.length == 2) {
					titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightResId[0]);
					titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightResId[1]);
				}
			}
			if (rightTextResId != null) {
				if (rightTextResId.length == 1) {
					// A zero string id sets null text instead of resolving a resource.
					titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextResId[0]==0?null:instance.getString(rightTextResId[0]));
				} else if (rightTextResId.length ==2)  {
					titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextResId[0]==0?null:instance.getString(rightTextResId[0]));
					titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextResId[1]==0?null:instance.getString(rightTextResId[1]));
				}
			}
		} catch (Exception e) {
		ThrowableExtension.printStackTrace(e);
		}
	}

	public View getView() {
		return view;
	}
}
