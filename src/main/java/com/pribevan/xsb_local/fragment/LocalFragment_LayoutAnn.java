/*
 * Builds LocalFragment's layout and lets a title view inside it be configured by reflection. The
 * two-argument constructor sets news_fragment_local as the fragment's content, while the
 * three-argument one inflates it into view against the container without attaching, for getView to
 * return. Both look up the view at contentLayoutId and pass it to initTitleView with no title
 * text, no left icon and no right items.
 */
package com.pribevan.xsb_local.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class LocalFragment_LayoutAnn {
	public View view;
	
	public LocalFragment_LayoutAnn(LocalFragment fragment)
	{
		this(fragment, 0);
	}
	
	public LocalFragment_LayoutAnn(
		LocalFragment fragment, int contentLayoutId) {
		int layoutId = R.layout.news_fragment_local;
		if (layoutId == 0) {
			layoutId = fragment.layoutId();
		}
		fragment.setContentView(layoutId);
		// Passing titleId 0 makes initTitleView call setTitle(String) with null, and leftImg 0
		// with null arrays skips every icon and text setter, so only setTitleView and the title
		// reset take effect.
		initTitleView(fragment, contentLayoutId == 0 ? null : fragment.findViewById(contentLayoutId), null, 0, 0, null, null);
	}
	
	public LocalFragment_LayoutAnn(
		LocalFragment fragment, int contentLayoutId, ViewGroup container) {
		view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_local, container, false);
		initTitleView(fragment, contentLayoutId == 0 ? null : view.findViewById(contentLayoutId), null, 0, 0, null, null);
	}

	public View getView() {
		return view;
	}
	
	private void initTitleView(LocalFragment target, View titleView, String title, int titleId, int leftImg, int[] rightImgs, int[] rightTexts) {
		if(titleView == null || !titleView.getClass().getName().endsWith("TitleView")) {
			return;
		}
		target.setTitleView(titleView);
		try {
			if(titleId != 0) {
				titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleId);
			} else {
				titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
			}
			if(leftImg != 0) {
				if(leftImg > 0) {
					titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImg);
				} else if(leftImg < 0) {
					titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
				}
			}
			if(rightImgs != null) {
				// Arrays of any length other than 1 or 2 set no right icons.
				if(rightImgs.length == 1) {
					titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgs[0]);
				} else if(rightImgs.length == 2) {
					titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImgs[0]);
					titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImgs[1]);
				}
			}
			if(rightTexts != null) {
				if(rightTexts.length == 1) {
					titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTexts[0] != 0 ? target.getString(rightTexts[0]) : null);
				} else if(rightTexts.length == 2) {
					titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTexts[0] != 0 ? target.getString(rightTexts[0]) : null);
					titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTexts[1] != 0 ? target.getString(rightTexts[1]) : null);
				} else {
					return;
				}
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
}
