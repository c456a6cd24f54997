/*
 * Sets up the service screen's layout for a ServiceActivity and can configure a title bar by
 * calling its setters through reflection. The two-argument constructor makes the layout the
 * activity's content, while the three-argument one only builds the view and keeps it for getView.
 * Both pass an optional root view to initTitleView.
 */
package com.pribevan.xsb_service.activities;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_service.R;

public class ServiceActivity_LayoutAnn {
  public View view;

  public ServiceActivity_LayoutAnn(ServiceActivity context) {
    this(context, 0);
  }

  public ServiceActivity_LayoutAnn(ServiceActivity context, int rootId) {
    int layoutId = R.layout.service_activity_main;
    // If the resource constant were 0, the activity's own layoutId() is used instead.
    if (layoutId == 0) {
      layoutId = context.layoutId();
    }
    // The swipe-back wrapper is preferred as content; if it is null, the raw layout id is set
    // instead.
    View layoutRootView = context.createSwipeBackView(layoutId);
    if (layoutRootView != null) {
      context.setContentView(layoutRootView);
    } else {
      context.setContentView(layoutId);
    }
    // A rootId of 0 skips the title setup; otherwise the title text comes from service_title.
    initTitleView(context, rootId == 0 ? null : context.findViewById(rootId), null, R.string.service_title, 0, null, null);
  }

  public ServiceActivity_LayoutAnn(ServiceActivity context, int rootId, ViewGroup container) {
    int layoutId = R.layout.service_activity_main;
    this.view = context.createSwipeBackView(layoutId);
    initTitleView(context, rootId == 0 ? null : view.findViewById(rootId), null, R.string.service_title, 0, null, null);
  }

  private void initTitleView(ServiceActivity context,
      View rootView,
      String title,
      int titleRes,
      int leftOneImg,
      int[]rightImges,
      int []rightTexts) {
    // Does nothing unless it is given a view whose class name ends in TitleView.
    if (rootView == null)
      return;
    Class<? extends View> titleClz = rootView.getClass();
    if (!titleClz.getName().endsWith("TitleView"))
      return;
    context.setTitleView(rootView);
    // Any reflective failure is caught and printed, and setters that already ran stay applied;
    // getDeclaredMethod finds only methods declared on the runtime class itself.
    try {
      if(titleRes != 0){
        rootView.getClass().getDeclaredMethod("setTitle",int.class).invoke(rootView,titleRes);
      }else{
        rootView.getClass().getDeclaredMethod("setTitle",String.class).invoke(rootView,title);
      }

      // 0 leaves the left image alone and a positive id sets it; any negative value, e.g. -1,
      // calls setLeftOneImge(0).
      if (leftOneImg != 0) {
        if(leftOneImg > 0) {
            rootView.getClass()
                .getDeclaredMethod("setLeftOneImge",int.class)
                .invoke(rootView, leftOneImg);
        }else if(leftOneImg < 0) {
            rootView.getClass()
                .getDeclaredMethod("setLeftOneImge",int.class)
                .invoke(rootView, 0);
        }
      }
      if (rightImges != null) {
        if(rightImges.length == 1){
            rootView.getClass()
                .getDeclaredMethod("setRightOneImge",int.class)
                .invoke(rootView, rightImges[0]);
        }else if(rightImges.length == 2){
            rootView.getClass()
                .getDeclaredMethod("setRightOneImge",int.class)
                .invoke(rootView, rightImges[0]);
            rootView.getClass()
                .getDeclaredMethod("setRightTwoImge",int.class)
                .invoke(rootView, rightImges[1]);
        }
      }
      // Only text arrays of length 1 or 2 are applied, as with images; an entry of 0 passes null
      // instead of a resolved string.
      if(rightTexts == null)return;
        if(rightTexts.length == 1){
            rootView.getClass()
                .getDeclaredMethod("setRightOneText",String.class)
                .invoke(rootView, rightTexts[0]==0?null:context.getString(rightTexts[0]));
        }else if(rightTexts.length == 2){
            rootView.getClass()
                .getDeclaredMethod("setRightOneText",String.class)
                .invoke(rootView, rightTexts[0]==0?null:context.getString(rightTexts[0]));
            rootView.getClass()
                .getDeclaredMethod("setRightTwoText",String.class)
                .invoke(rootView, rightTexts[1]==0?null:context.getString(rightTexts[1]));
        }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public View getView() {
    return view;
  }
}
