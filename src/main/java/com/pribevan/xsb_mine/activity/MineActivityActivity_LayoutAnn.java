/*
 * Builds the activity-list screen's content view and title bar. It follows the same steps as the
 * about screen's builder and differs only in its layout and title string. With titleID 0 the title
 * is skipped entirely. A nonzero id is searched in the activity, or in the stored wrapper when the
 * three-argument constructor is used.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

public class MineActivityActivity_LayoutAnn {
	public View view;

	public MineActivityActivity_LayoutAnn(MineActivityActivity activity) {
		this(activity, 0);
	}

	public MineActivityActivity_LayoutAnn(MineActivityActivity activity, int titleID) {
		int layoutID = R.layout.xsb_mine_activity_list;
		// Because the layout constant is nonzero, the layoutId() fallback is not taken.
		layoutID = layoutID != 0 ? layoutID : activity.layoutId();
		View swipeView = activity.createSwipeBackView(layoutID);
		if (swipeView != null) {
			activity.setContentView(swipeView);
		}else {
			activity.setContentView(layoutID);
		}
		initTitleView(activity, titleID != 0 ? activity.findViewById(titleID) : null, null, R.string.xsb_mine_activity, 0, null, null);
	}

	public MineActivityActivity_LayoutAnn(MineActivityActivity activity, int titleID, ViewGroup parent) {
		view = activity.createSwipeBackView(R.layout.xsb_mine_activity_list);
		initTitleView(activity, titleID != 0 ? view.findViewById(titleID) : null, null, R.string.xsb_mine_activity, 0, null, null);
	}

	public View getView() {
		return view;
	}

	private void initTitleView(MineActivityActivity activity, View view, String title, int titleId, int leftImgRes, int[] rightImgRes, int[] rightText) {
		// A null view, or one whose class name does not end in TitleView, leaves the title
		// untouched and skips setTitleView.
		if (view == null || !view.getClass().getName().endsWith("TitleView")) {
			return;
		}
		activity.setTitleView(view);
		try {
			if (titleId != 0) {
				view.getClass().getDeclaredMethod("setTitle", int.class).invoke(view, titleId);
			} else {
				view.getClass().getDeclaredMethod("setTitle", String.class).invoke(view, title);
			}
			if (leftImgRes != 0) {
				// A negative leftImgRes sends 0 to setLeftOneImge, while 0 sends nothing at all.
				// Every call in this class passes 0.
				if (leftImgRes > 0) {
					view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, leftImgRes);
				} else if (leftImgRes < 0) {
					view.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(view, 0);
				}
			}
			if (rightImgRes != null) {
				// Only arrays of length 1 or 2 are applied. For example, a three-element array
				// sets no right image at all.
				if (rightImgRes.length == 1) {
					view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, rightImgRes[0]);
				} else if (rightImgRes.length == 2) {
					view.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(view, rightImgRes[0]);
					view.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(view, rightImgRes[1]);
				}
			}
			if (rightText != null) {
				if (rightText.length == 1) {
					// A zero entry sends null text instead of resolving a string resource.
					view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, rightText[0] != 0 ? activity.getString(rightText[0]) : null);
				} else if (rightText.length == 2) {
					view.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(view, rightText[0] != 0 ? activity.getString(rightText[0]) : null);
					view.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(view, rightText[1] != 0 ? activity.getString(rightText[1]) : null);
				}
			}
		} catch (Exception e) {
			// Any reflection failure, such as a missing setter, is printed, and the setters after
			// it are skipped.
			ThrowableExtension.printStackTrace(e);
		}
	}
}
