/*
 * Sets the search layout on this search activity, or builds it detached, and hands any title view
 * it finds to a reflective setup step. In the two-argument constructor the int parameter named
 * layoutId is used as the title view id, while the content comes from the fixed layout constant,
 * with the swipe-back wrapper preferred. The three-argument constructor stores the built view for
 * getView without making it the content. Every constructor passes null, 0, 0, null, null onward,
 * so only setTitle(String) with null is reached.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

import java.lang.reflect.Method;

/**
 * TitleView 注入类
 */
public class NewsSearch_NewActivity_LayoutAnn{
	public View view;
	public NewsSearch_NewActivity_LayoutAnn(NewsSearch_NewActivity _ac){
		this(_ac,0);
	}
	public NewsSearch_NewActivity_LayoutAnn(NewsSearch_NewActivity _ac,int layoutId){
		int layoutId2 = R.layout.news_activity_news_search;
		// Falls back to the activity's own layout id when the constant is zero.
		if(layoutId2 == 0)
			layoutId2 = _ac.layoutId();
		// local only; this constructor leaves the view field unset
		View view = _ac.createSwipeBackView(layoutId2);
		// Without a swipe-back wrapper the layout is set from its id directly.
		if(view != null)
			_ac.setContentView(view);
		else
			_ac.setContentView(layoutId2);
		// The parameter is a view id here; zero skips the lookup, which runs only after the
		// content is set.
		View titleView =  layoutId == 0?null:_ac.findViewById(layoutId);
		initTitleView(_ac,titleView,null,0,0,null,null);
	}
	public NewsSearch_NewActivity_LayoutAnn(NewsSearch_NewActivity _ac,int layoutId , ViewGroup view2){
		view = _ac.createSwipeBackView(R.layout.news_activity_news_search);
		// Searched inside the detached view because the activity does not contain it yet.
		View titleView =  layoutId == 0?null:view.findViewById(layoutId);
		initTitleView(_ac,titleView,null,0,0,null,null);
	}

	/**
	 * Returns null after the one- or two-argument constructor.
	 */
	public View getView(){return view;}

			/**
			 * TitleView 注解默认实现
			 */
			private void initTitleView(final NewsSearch_NewActivity newSearch, final View titleView, final String title, int titleResId, int leftOneImgId,int[] rightIds,int[] rightTitles) {
				if(titleView != null) {
					// Only a class whose name ends in "TitleView" passes; any other view returns
					// before the activity records it.
					if(!titleView.getClass().getName().endsWith("TitleView"))return;
					newSearch.setTitleView(titleView);
					try {
						// A nonzero resource id calls setTitle(int), and zero calls
						// setTitle(String) with title, each looked up among the class's own
						// declared methods.
						if(titleResId != 0)
							titleView.getClass().getDeclaredMethod("setTitle",int.class).invoke(titleView,titleResId);
						else
							titleView.getClass().getDeclaredMethod("setTitle",String.class).invoke(titleView,title);
						if(leftOneImgId != 0){
							// Positive ids set the left image, negative ones pass 0, and zero
							// leaves it alone.
							if(leftOneImgId > 0)
								titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,leftOneImgId);
                            else if(leftOneImgId < 0)
                                titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(titleView,0);
                        }
						if(rightIds != null){
							// Only lengths one and two are handled.
							if(rightIds.length == 1)
								titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightIds[0]);
							else if(rightIds.length == 2){
								titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,rightIds[0]);
								titleView.getClass().getDeclaredMethod("setRightTwoImge",int.class).invoke(titleView,rightIds[1]);
							}
						}
						if(rightTitles!=null){
							// Zero ids give null text, nonzero ids are resolved through getString.
							if(rightTitles.length == 1)
								titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightTitles[0]!=0?newSearch.getString(rightTitles[0]):null);
							else
							if(rightTitles.length == 2){
								titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,rightTitles[0]!=0?newSearch.getString(rightTitles[0]):null);
								titleView.getClass().getDeclaredMethod("setRightTwoText",String.class).invoke(titleView,rightTitles[1]!=0?newSearch.getString(rightTitles[1]):null);
							}
						}
					}catch (Exception e){
						// A failure stops the remaining setters, but those already called keep
						// their effect.
						ThrowableExtension.printStackTrace(e);
					}
				}
			}


}
