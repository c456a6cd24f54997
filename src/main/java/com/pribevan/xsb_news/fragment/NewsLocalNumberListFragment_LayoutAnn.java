/*
 * Sets up the fragment's page layout and optional title bar. Each constructor builds the layout
 * through the fragment's createSwipeBackView and either installs it as the content view or keeps
 * it in view for getView. It then looks up a title view by id and passes it to initTitleView,
 * which calls that view's setters by name through reflection, so any view whose class name ends in
 * TitleView works.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

/**
 * <p>布局注入器</p>
 */
public class NewsLocalNumberListFragment_LayoutAnn {

	/**
	 * Holds the root built by the container constructor; the other two constructors leave it null.
	 */
	public View view;

	public NewsLocalNumberListFragment_LayoutAnn(NewsLocalNumberListFragment target) {
		// Passing 0 as the title id skips the lookup, so initTitleView gets null and returns at
		// once.
		this(target, 0);
	}

	public NewsLocalNumberListFragment_LayoutAnn(NewsLocalNumberListFragment target, int titleView) {
		int layoutId = R.layout.news_fragment_localnumber_pager;
		// A zero resource id falls back to the layout id the fragment reports itself.
		if (layoutId == 0) {
			layoutId = target.layoutId();
		}
		// the layout becomes the fragment's content view; the field is left unset here
		View view = target.createSwipeBackView(layoutId);
		if (null != view) {
			target.setContentView(view);
		} else {
			target.setContentView(layoutId);
		}

		View tv = null;
		if (titleView != 0) {
			tv = target.findViewById(titleView);
		}
		initTitleView(target, tv, null, 0, 0, null, null);
	}

	public NewsLocalNumberListFragment_LayoutAnn(NewsLocalNumberListFragment target, int titleView, ViewGroup container) {
		// This root is kept for getView rather than set as the content view, and the title lookup
		// runs against it, so it must be non-null whenever titleView is non-zero.
		view = target.createSwipeBackView(R.layout.news_fragment_localnumber_pager);

		View tv = null;
		if (titleView != 0) {
			tv = view.findViewById(titleView);
		}
		initTitleView(target, tv, null, 0, 0, null, null);
	}

	public View getView() {
		return view;
	}
	
	private void initTitleView(NewsLocalNumberListFragment target, View tv, String title, int titleRes, int leftOne, int[] rightImgs, int[] rightTxts) {
		
		// Any other view is neither registered with the fragment nor configured.
		if (null == tv || !tv.getClass().getName().endsWith("TitleView")) {
			return;
		}
		target.setTitleView(tv);
		try {
			
			String methodName = "setTitle";
			// A non-zero string resource wins over the literal title; with titleRes 0 and title
			// null, setTitle(String) is called with null.
			if(titleRes != 0) {
				
				Method method = tv.getClass().getDeclaredMethod(methodName, new Class[]{ int.class });
				method.invoke(tv, titleRes);
			} else {
				
				Method method = tv.getClass().getDeclaredMethod(methodName, new Class[]{ String.class });
				method.invoke(tv, title);
			}
			
			methodName = "setLeftOneImge";
			// A positive value sets the left image, a negative one passes 0, and zero makes no
			// call.
			if (leftOne > 0) {
				
				Method method = tv.getClass().getDeclaredMethod(methodName, new Class[]{ int.class });
				method.invoke(tv, leftOne);
			} else if (leftOne < 0) {
				
				Method method = tv.getClass().getDeclaredMethod(methodName, new Class[]{ int.class });
				method.invoke(tv, 0);
			}
			
			methodName = "setRightOneImge";
			String methodName2 = "setRightTwoImge";
			// Arrays of length 1 or 2 fill the right slots in order; other lengths are ignored,
			// and a text id of 0 passes null.
			if(null != rightImgs) {
				if(rightImgs.length == 1) {
					
					Method method = tv.getClass().getDeclaredMethod(methodName, new Class[]{ int.class });
					method.invoke(tv, rightImgs[0]);
				} else if(rightImgs.length == 2) {
					
					Method method = tv.getClass().getDeclaredMethod(methodName, new Class[]{ int.class });
					method.invoke(tv, rightImgs[0]);
					
					method = tv.getClass().getDeclaredMethod(methodName2, new Class[]{ int.class });
					method.invoke(tv, rightImgs[1]);
				}
			}
			
			methodName = "setRightOneText";
			methodName2 = "setRightTwoText";
			if(null != rightTxts) {
				if(rightTxts.length == 1) {
					
					Method method = tv.getClass().getDeclaredMethod(methodName, new Class[]{ String.class });
					method.invoke(tv, rightTxts[0] == 0 ? null : target.getString(rightTxts[0]));
				} else if(rightTxts.length == 2) {
					
					Method method = tv.getClass().getDeclaredMethod(methodName, new Class[]{ String.class });
					method.invoke(tv, rightTxts[0] == 0 ? null : target.getString(rightTxts[0]));
					
					method = tv.getClass().getDeclaredMethod(methodName2, new Class[]{ String.class });
					method.invoke(tv, rightTxts[1] == 0 ? null : target.getString(rightTxts[1]));
				}
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
}
