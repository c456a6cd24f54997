/*
 * Sets up the screen for NewsLocalNumberDetailActivity: it picks the layout, installs it as
 * content (wrapped in the host's swipe-back view when one is returned) and sets a white back icon
 * and white share icon on the title bar. The two-argument constructor attaches the layout to the
 * host window, while the three-argument one only builds the view and keeps it for getView. Title
 * setup calls setters by reflection, so it needs a view whose class name ends in TitleView and
 * whose own class declares them.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

public class NewsLocalNumberDetailActivity_LayoutAnn {
   public View view;

   public NewsLocalNumberDetailActivity_LayoutAnn(NewsLocalNumberDetailActivity host) {
      this(host,  0);
   }

   public NewsLocalNumberDetailActivity_LayoutAnn(NewsLocalNumberDetailActivity host, int bindTitleView) {
      // Uses the fixed layout when its id is non-zero, otherwise the host's layoutId().
      int layoutId = R.layout.news_activity_newslocalnumber_detail !=0? R.layout.news_activity_newslocalnumber_detail: host.layoutId();
      View swipBackView = host.createSwipeBackView(layoutId);
      if (swipBackView != null) {
         host.setContentView(swipBackView);
      } else {
         host.setContentView(layoutId);
      }
      // A bindTitleView of 0 passes no view, so initTitleView does nothing.
      initTitleView(host, bindTitleView == 0 ? null : host.findViewById(bindTitleView), null, 0, R.mipmap.app_navigation_icon_back_white, new int[]{R.mipmap.app_navigation_icon_share_white}, null);
   }

   public NewsLocalNumberDetailActivity_LayoutAnn(NewsLocalNumberDetailActivity host, int bindTitleView, ViewGroup viewGroup) {
      // Builds the view without making it the content view; the caller takes it from getView.
      this.view = host.createSwipeBackView(R.layout.news_activity_newslocalnumber_detail );
      initTitleView(host, bindTitleView == 0 ? null : this.view.findViewById(bindTitleView), null, 0, R.mipmap.app_navigation_icon_back_white, new int[]{R.mipmap.app_navigation_icon_share_white}, null);
   }

   public View getView() {
      return this.view;
   }

   private void initTitleView(NewsLocalNumberDetailActivity host, View titleView, String titleStr, int titleResId, int leftOneImgResId, int[] rightButtonImgResIds, int[] rightButtonTextResIds) {
      // Runs only for a non-null view whose class name ends in TitleView; any other view returns
      // with no change.
      if (titleView != null && titleView.getClass().getName().endsWith("TitleView")) {
         host.setTitleView(titleView);
         try {
            // A non-zero title resource wins; otherwise the string is passed, which is null in
            // both calls here.
            if (titleResId != 0) {
               titleView.getClass().getDeclaredMethod("setTitle", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{titleResId});
            } else {
               titleView.getClass().getDeclaredMethod("setTitle", new Class[]{String.class}).invoke(titleView, new Object[]{titleStr});
            }

            // 0 leaves the back icon alone, a positive id sets it, and a negative id clears it by
            // passing 0.
            if (leftOneImgResId != 0) {
               if (leftOneImgResId > 0) {
                  titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{leftOneImgResId});
               } else {
                  if (leftOneImgResId <= 0) {
                     titleView.getClass().getDeclaredMethod("setLeftOneImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{0});
                  }
               }
            }

            // One id sets the first right image, two set both; other lengths are ignored.
            if (rightButtonImgResIds != null) {
               if (rightButtonImgResIds.length == 1) {
                  titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{Integer.valueOf(rightButtonImgResIds[0])});
               } else {
                  if (rightButtonImgResIds.length == 2) {
                     titleView.getClass().getDeclaredMethod("setRightOneImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{Integer.valueOf(rightButtonImgResIds[0])});
                     titleView.getClass().getDeclaredMethod("setRightTwoImge", new Class[]{Integer.TYPE}).invoke(titleView, new Object[]{Integer.valueOf(rightButtonImgResIds[1])});
                  }
               }
            }

            if (rightButtonTextResIds != null) {
               if (rightButtonTextResIds.length == 1) {
                  // A zero text id is passed as null instead of being looked up.
                  titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, new Object[]{rightButtonTextResIds[0] != 0?host.getString(rightButtonTextResIds[0]):null});
               } else {
                  // Any length other than 1 or 2 ends setup here.
                  if (rightButtonTextResIds.length != 2) {
                     return;
                  }

                  titleView.getClass().getDeclaredMethod("setRightOneText", new Class[]{String.class}).invoke(titleView, new Object[]{rightButtonTextResIds[0] == 0?null:host.getString(rightButtonTextResIds[0])});
                  titleView.getClass().getDeclaredMethod("setRightTwoText", new Class[]{String.class}).invoke(titleView, new Object[]{rightButtonTextResIds[1] != 0?host.getString(rightButtonTextResIds[1]):null});
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      } else {
         return;
      }
   }
}
