/*
 * Sets the activity's content to the merge layout, or inflates that layout into a parent for the
 * three-argument constructor, then sets up a title view by reflection. When root_id is 0, no title
 * view is looked up and initTitleView returns at once. Otherwise the view with that id is found;
 * if its class name ends in TitleView, it is registered with setTitleView and given a title and
 * back icon through reflective calls to its setters. Reflection errors are printed and ignored, so
 * a missing setter leaves the title only partly set up.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb.loginregister.R;

import java.lang.reflect.Method;

public class AccountMergeActivity_LayoutAnn {
	 /**
	  * Holds the inflated layout only for the parent constructor; it stays null for the other two.
	  */
	 public View view;
	
	/**
	 * Root id 0 means the content is set but no title view is set up.
	 */
	public AccountMergeActivity_LayoutAnn(AccountMergeActivity context) {
		this(context,0);
	}
	
	 public AccountMergeActivity_LayoutAnn(AccountMergeActivity context,int root_id) {
       	int layoutId = R.layout.loginregister_activity_account_merge;
         context.setContentView(layoutId == 0 ? context.layoutId() : layoutId);

		View titleView;
        if (root_id ==0){
            titleView = null;
        }else {
            titleView = context.findViewById(root_id);
        }
		// With title_res 0 and a null title_str, initTitleView calls setTitle(String) with null,
		// and the positive left_res is set as the back icon.
		int title_res=0;
		int left_res=R.mipmap.app_navigation_icon_back_dark;
		String title_str = null;


				// Both arrays are null, so no right icons or texts are set.
				int[] img_resIds = null;


				int[] text_resIds = null;


		initTitleView(context,titleView, title_str, title_res,left_res, img_resIds, text_resIds);
     }

	 public AccountMergeActivity_LayoutAnn(AccountMergeActivity context, int root_id, ViewGroup parent) {
		 // Inflated with attachToRoot false, so the caller must add getView() to a parent itself.
		 view = context.getLayoutInflater().inflate(R.layout.loginregister_activity_account_merge, parent, false);

		 View titleView;
		 if (root_id ==0){
            titleView = null;
          }else {
            // Here the title view is searched inside the inflated view, not in the activity.
            titleView = view.findViewById(root_id);
          }
		 int title_res=0;
		 int left_res=R.mipmap.app_navigation_icon_back_dark;
		 String title_str = null;


		 int[] img_resIds = null;


		 int[] text_resIds = null;


		 initTitleView(context,titleView, title_str, title_res,left_res, img_resIds, text_resIds);
     }

	private void initTitleView(final AccountMergeActivity context,View titleView,
		String title_str,int title_res,int left_res,
		final int[] right_imgs,final int[] right_texts){
		if (titleView == null) return;
		// getDeclaredMethod finds only methods declared on the view's exact class, not inherited
		// ones.
		if (titleView.getClass().getName().endsWith("TitleView")){
			context.setTitleView(titleView);
			try {
				// A non-zero string resource takes priority over title_str.
				if (title_res !=0) {
					Method title=titleView.getClass().getDeclaredMethod("setTitle",int.class);
					title.invoke(titleView, title_res);
				} else {
					Method title=titleView.getClass().getDeclaredMethod("setTitle",String.class);
					title.invoke(titleView, title_str);
				}
				if (left_res !=0) {
                    // A positive left_res is set as the icon, a negative one clears it by passing
                    // 0, and 0 leaves it untouched.
                    if (left_res > 0){
                        Method left=titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class);
                        left.invoke(titleView, left_res);
                    } else if (left_res < 0){
                        Method left=titleView.getClass().getDeclaredMethod("setLeftOneImge",int.class);
                        left.invoke(titleView, 0);
                    }
				}
				// Arrays of length one or two set one or two right icons; other lengths are
				// ignored.
				if (right_imgs !=null) {
					if (right_imgs.length ==1){
						Method right=titleView.getClass().getDeclaredMethod("setRightOneImge",int.class);
						right.invoke(titleView, right_imgs[0]);
					} else if(right_imgs.length ==2){
						titleView.getClass().getDeclaredMethod("setRightOneImge",int.class).invoke(titleView,right_imgs[0]);
						titleView.getClass().getDeclaredMethod("setRightTwoImge",int.class).invoke(titleView,right_imgs[1]);
					}
				}
				if (right_texts !=null) {
					if (right_texts.length ==1){
						// A 0 entry passes null text; any other entry is read as a string
						// resource.
						titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,
								right_texts[0] ==0?null:context.getString(right_texts[0]));
					} else if(right_texts.length ==2){
						titleView.getClass().getDeclaredMethod("setRightOneText",String.class).invoke(titleView,
								right_texts[0] ==0?null:context.getString(right_texts[0]));
						titleView.getClass().getDeclaredMethod("setRightTwoText",String.class).invoke(titleView,
								right_texts[1] ==0?null:context.getString(right_texts[1]));
					}
				}
			}catch (Exception e){
				 // Any reflective failure is printed here and skips the setters that follow it.
				 ThrowableExtension.printStackTrace(e);
			}
		}
	}

	/**
	 * Null unless the parent constructor was used.
	 */
	public View getView() {
		return view;
	}
}
