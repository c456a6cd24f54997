/*
 * Builds the root view for HomeNewsTabLocalNumberFragment from the news_fragment_live layout,
 * either as the target's content view or as an inflated view held in a field. It can then adopt a
 * title view, which must be a class whose name ends in "TitleView", and configure it by looking up
 * its setter methods reflectively by name. Each constructor calls initTitleView with null text and
 * zero or null resources, so in practice the title view is registered and setTitle(String) is
 * called with null.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

public class HomeNewsTabLocalNumberFragment_LayoutAnn {
	public View view;

	/**
	 * Passes 0 as the title view id, so no title view is looked up or registered.
	 */
	public HomeNewsTabLocalNumberFragment_LayoutAnn(HomeNewsTabLocalNumberFragment target){
		this(target, 0);
	}

	public HomeNewsTabLocalNumberFragment_LayoutAnn(HomeNewsTabLocalNumberFragment target,int titleViewId){
		// target.layoutId() is used only if the generated layout constant equals zero; otherwise
		// news_fragment_live is set directly on the target.
		target.setContentView(com.pribevan.xsb_news.R.layout.news_fragment_live == 0 ? target.layoutId() : com.pribevan.xsb_news.R.layout.news_fragment_live);
		initTitleView(target, titleViewId == 0 ? null : (View) target.findViewById(titleViewId), null, 0, 0, null, null);
	}

	public HomeNewsTabLocalNumberFragment_LayoutAnn(HomeNewsTabLocalNumberFragment target,int titleViewId,ViewGroup container){
		// Inflates with attachToRoot false, so the caller must add the view to the container
		// itself; only this constructor fills the view field, so getView returns null after the
		// other two.
		view = target.getLayoutInflater().inflate(com.pribevan.xsb_news.R.layout.news_fragment_live, container,false);
		initTitleView(target, titleViewId == 0 ? null : (View) view.findViewById(titleViewId), null, 0, 0, null, null);
	}

	/**
	 * Only a view whose runtime class name ends in "TitleView" is accepted; anything else, or
	 * null, returns without registering it on the target.
	 */
	private void initTitleView(HomeNewsTabLocalNumberFragment target,View titleView,String title,int titleResid,int leftImgResid , int[] rightImgResid, int[] rightTextResid){
		if(null != titleView) {
			String className = titleView.getClass().getName();
			if (!className.endsWith("TitleView")) {
				return;
			}

			target.setTitleView(titleView);
			try {
				if (titleResid != 0) {
					// getDeclaredMethod finds only methods declared on the title view's own class,
					// not inherited ones, so a missing setter lands in the catch block.
					Method m = titleView.getClass().getDeclaredMethod("setTitle", int.class);
					m.invoke(titleView,titleResid);
				} else {
					Method m = titleView.getClass().getDeclaredMethod("setTitle", String.class);
					m.invoke(titleView,title);
				}

				if(leftImgResid!=0){
					// A negative id means "clear": for example, leftImgResid of -1 calls
					// setLeftOneImge(0), while 0 skips the left image entirely.
					if(leftImgResid > 0) {
						Method m = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
						m.invoke(titleView, leftImgResid);
					}else if(leftImgResid < 0){
						Method m = titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class);
						m.invoke(titleView, 0);
					}
				}

				if(rightImgResid!=null){
					// Arrays of any length other than 1 or 2 are ignored, as is a null array.
					if(rightImgResid.length == 1) {
						Method m = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
						m.invoke( titleView, rightImgResid[0]);
					}else if(rightImgResid.length == 2){
						Method m = titleView.getClass().getDeclaredMethod("setRightOneImge", int.class);
						m.invoke( titleView,rightImgResid[0]);
						m = titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class);
						m.invoke( titleView,rightImgResid[1]);
					}
				}

				if(rightTextResid!=null){
					if(rightTextResid.length == 1) {
						Method m = titleView.getClass().getDeclaredMethod("setRightOneText", String.class );
						// A zero string id becomes null text instead of a getString lookup.
						m.invoke( titleView, rightTextResid[0] == 0 ? null: target.getString(rightTextResid[0]));
					}else if(rightTextResid.length == 2){
						Method m = titleView.getClass().getDeclaredMethod("setRightOneText", String.class);
						m.invoke( titleView,rightTextResid[0] == 0 ? null: target.getString(rightTextResid[0]));
						m = titleView.getClass().getDeclaredMethod("setRightTwoText", String.class);
						m.invoke( titleView,rightTextResid[1] == 0 ? null: target.getString(rightTextResid[1]));
					}
				}
			}catch (Exception e) {
				// Failures are printed and swallowed, so setTitleView has already taken effect and
				// any setters invoked before the failure stay applied.
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
		}
	}

	public View getView(){
		return view;
	}
}
