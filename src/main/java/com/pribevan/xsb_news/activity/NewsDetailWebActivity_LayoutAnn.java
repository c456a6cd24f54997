/*
 * Builds the content view of NewsDetailWebActivity and configures its title bar. The first two
 * constructors set the news detail web layout as content, preferring the swipe-back wrapper the
 * activity returns. The three-argument form builds that wrapper into the view field without
 * setting it as content. Every path then passes the found title view to initTitleView, which sets
 * it on the activity and configures it by reflection with a share text on the right.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

    /** 主布局  */
public class NewsDetailWebActivity_LayoutAnn  { 
	public View view;

	 
	public NewsDetailWebActivity_LayoutAnn(NewsDetailWebActivity context)
	{
		// Passing 0 means no title view is looked up, so initTitleView returns at once.
		this(context, 0);
	}

	public NewsDetailWebActivity_LayoutAnn(NewsDetailWebActivity context, int titleViewId)
	{
		int layoutId=R.layout.news_activity_news_detail_web;
		// Falls back to the activity's own layoutId only if the resource id is 0.
		if (layoutId == 0)
		{
			layoutId = context.layoutId();
		}
		// When createSwipeBackView returns null, the layout is set directly as content instead.
		View mainView =  context.createSwipeBackView(layoutId);
		if (mainView != null) {
			context.setContentView(mainView);
		}
		else {
			context.setContentView(layoutId); 
		}
		View titleView = titleViewId == 0 ? null : context.findViewById(titleViewId);

		initTitleView(context,titleView, null, 0, 0, null, new int[]{R.string.news_title_share});
	}

	
	public NewsDetailWebActivity_LayoutAnn(NewsDetailWebActivity context, int isDefineTitlePanel, ViewGroup viewGroup)
	{
		view=context.createSwipeBackView(R.layout.news_activity_news_detail_web);
		initTitleView(context,isDefineTitlePanel == 0 ? null : view.findViewById(isDefineTitlePanel), null, 0, 0, null, new int[]{R.string.news_title_share});
	}

	private void initTitleView(NewsDetailWebActivity context,View titleView, String title, int titleResId, int leftImage, int[] rightImage, int[] rightTvRids) {
		// Acts only on a non-null view whose class name ends with "TitleView"; otherwise even
		// setTitleView is skipped.
		if (titleView == null || !titleView.getClass().getName().endsWith("TitleView") )
			return;
		context.setTitleView(titleView);
		try {
			// With titleResId 0, setTitle(String) is called, receiving null for both callers here.
			if (titleResId != 0) {
				titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleResId);
			}
			else
				titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
			
			if (leftImage != 0) {
				// A positive leftImage sets that image and a negative one passes 0; zero leaves
				// the left image unchanged.
				if (leftImage > 0) {
					titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImage);
				}
				else if (leftImage < 0) {
					titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
				}
			}
			
			if (rightImage != null) {
				if (rightImage.length == 1) {
					titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImage[0]);
				}else if (rightImage.length == 2) {
					titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImage[0]);
					titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImage[1]);
				}
			}
			if (rightTvRids != null) {
				// For example, rightTvRids {news_title_share} calls setRightOneText with the
				// resolved string; an entry of 0 passes null, and more than two entries return
				// without setting any text.
				if (rightTvRids.length == 1) {
					titleView.getClass().getDeclaredMethod("setRightOneText", String.class)
							.invoke(titleView, rightTvRids[0] == 0 ? null : context.getString(rightTvRids[0]));
				} else if (rightTvRids.length == 2) {
					titleView.getClass().getDeclaredMethod("setRightOneText", String.class)
							.invoke(titleView, rightTvRids[0] == 0 ? null : context.getString(rightTvRids[0]));
					titleView.getClass().getDeclaredMethod("setRightTwoText", String.class)
							.invoke(titleView, rightTvRids[1] == 0 ? null : context.getString(rightTvRids[1]));
				} else {
					return;
				}

			}
		} catch (Exception e) {
			// A missing method or a failing invoke is only printed, and the remaining title steps
			// are skipped.
			ThrowableExtension.printStackTrace(e);
		}
		
	}

	public View getView() {
		return view;
	}
 
}
