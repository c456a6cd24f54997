/*
 * Sets up CommunityVideoViewPagerFragment_New's layout and title bar. One constructor sets the
 * community pager layout as the fragment's content; the other inflates that layout under a given
 * parent without attaching it and keeps it for getView. Both then look up the title view by id and
 * configure it by reflection, with a camera icon on the left and a single close icon on the right.
 */
package com.pribevan.community.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_news.R;

public class CommunityVideoViewPagerFragment_New_LayoutAnn {
	public View view;
	public CommunityVideoViewPagerFragment_New_LayoutAnn(CommunityVideoViewPagerFragment_New fragment) {
		// A title id of zero means no title view is looked up, so initTitleView returns at once.
		this(fragment,0);
	}
    /**
     * @param fragment
     * @param titleViewRFId 标题控件的资源ID
     */
	public CommunityVideoViewPagerFragment_New_LayoutAnn(CommunityVideoViewPagerFragment_New fragment, int titleViewRFId) {
		int layoutId = R.layout.news_fragment_community_viewpager;
		fragment.setContentView(layoutId==0?fragment.layoutId():layoutId);
		initTitleView(fragment,titleViewRFId == 0 ? null:fragment.findViewById(titleViewRFId),null,0,R.mipmap.videopage_navigation_btn_video_nomal_white, new int[]{R.mipmap.app_navigation_icon_close_white}, null);
	}

    /**
     * @param fragment
     * @param titleViewRFId 标题控件的资源ID
     * @param mFragmentView 布局加载时使用的父容器
     */
	public CommunityVideoViewPagerFragment_New_LayoutAnn(CommunityVideoViewPagerFragment_New fragment, int titleViewRFId,ViewGroup mFragmentView) {
		// attachToRoot is false, so the layout is only returned through getView and not added to
		// mFragmentView.
		this.view = fragment.getLayoutInflater().inflate(R.layout.news_fragment_community_viewpager,mFragmentView,false);
		initTitleView(fragment,titleViewRFId == 0 ? null:view.findViewById(titleViewRFId),null,0,R.mipmap.videopage_navigation_btn_video_nomal_white, new int[]{R.mipmap.app_navigation_icon_close_white}, null);
	}

	private void initTitleView(CommunityVideoViewPagerFragment_New fragment,View v, String title, int stringID, int returnDrawableID, int[] rightDrawableIDs,int[] rightTexts) {
		// Does nothing for a missing view or for one whose class name does not end in TitleView;
		// only a matching view is registered on the fragment.
		if(v == null || !v.getClass().getName().endsWith("TitleView")) return;
		fragment.setTitleView(v);
		try {
			// A nonzero stringID takes priority over title; otherwise setTitle(String) is called,
			// even with null, as both constructors pass.
			if(stringID != 0){
				v.getClass().getDeclaredMethod("setTitle",int.class).invoke(v,stringID);
			}else {
				v.getClass().getDeclaredMethod("setTitle",String.class).invoke(v,title);
			}
			// Left icon: a positive id is applied, a negative one clears it by passing 0, and zero
			// leaves it unchanged.
			if(returnDrawableID != 0){
                if(returnDrawableID > 0){
                    v.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(v,returnDrawableID);
                }else if(returnDrawableID < 0){
                    v.getClass().getDeclaredMethod("setLeftOneImge",int.class).invoke(v,0);
                }
			}
			// Arrays of length 1 or 2 fill right slot one, then slot two; any other length is
			// ignored. A text id of 0 becomes a null text.
			if(rightDrawableIDs != null){
				if(rightDrawableIDs.length == 1){
					v.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(v,rightDrawableIDs[0]);
				}else if(rightDrawableIDs.length == 2){
					v.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(v,rightDrawableIDs[0]);
					v.getClass().getDeclaredMethod("setRightTwoImge",int.class).invoke(v,rightDrawableIDs[1]);
				}
			}
			if(rightTexts != null){
				if(rightTexts.length == 1){
					v.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(v,rightTexts[0] == 0 ? null:fragment.getString(rightTexts[0]));
				}else if(rightTexts.length == 2){
					v.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(v,rightTexts[0] == 0 ? null:fragment.getString(rightTexts[0]));
					v.getClass().getDeclaredMethod("setRightTwoText",String.class).invoke(v,rightTexts[1] == 0 ? null:fragment.getString(rightTexts[1]));
				}
			}
		} catch (Exception e) {
			// A missing method or failed invocation is printed, and the remaining steps are
			// skipped, so the title can be left partly set up.
			ThrowableExtension.printStackTrace(e);
		}
	}

	public View getView(){
		return this.view;
	}
}
