/*
 * Sets up ServiceFragment's content layout and optional title view. Two constructors set
 * fragment_service as the fragment's content. The third inflates it into a container without
 * attaching and keeps the result in view. All of them pass a fixed title string id to
 * initTitleView, which uses reflection to call the setters on the title view.
 */
package com.pribevan.xsb_service.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_service.R;

import java.lang.reflect.Method;

public class ServiceFragment_LayoutAnn {

  public  View view;

  public View getView(){return view;}

  public ServiceFragment_LayoutAnn(final ServiceFragment fragment) {
    this(fragment, 0);  //默认不设置TitleViewId
  }

  public ServiceFragment_LayoutAnn(final ServiceFragment fragment, int titleViewId) {
    // If the layout id were 0, the fragment's own layoutId() would be used instead.
    fragment.setContentView(R.layout.fragment_service==0?fragment.layoutId():R.layout.fragment_service);

    // A titleViewId of 0 means no title lookup, and initTitleView then returns at once.
    View title = titleViewId ==0?null:fragment.findViewById(titleViewId);
    initTitleView(fragment, title, null, R.string.service_title, -1, null, null);
  }

  //将titleviewId作为参数
  public ServiceFragment_LayoutAnn(final ServiceFragment fragment, int titleViewId, ViewGroup container) {

    // Inflated with attachToRoot false, so the caller must add it to a parent. Only this
    // constructor fills view; the others leave getView() returning null.
    view = fragment.getLayoutInflater().inflate(R.layout.fragment_service, container, false);
    View title = titleViewId ==0?null:view.findViewById(titleViewId);
    initTitleView(fragment, title, null, R.string.service_title, -1, null, null);
  }

  private void initTitleView(ServiceFragment fragment, View title, String titleStr, int titleStrID, int leftTvTextID, int[] rightIDs, int[] rightStrIDs) {
    if (title == null )return;
    // Only views whose class name ends in "TitleView" are configured. Any other view is not
    // registered with the fragment.
    if(!title.getClass().getName().endsWith("TitleView"))return;
    fragment.setTitleView(title);
    try {
      // A non-zero string id uses the int setter. Otherwise the String setter receives titleStr,
      // which the constructors pass as null.
      if (titleStrID != 0){
        Method setTitle = title.getClass().getDeclaredMethod("setTitle", int.class);
        setTitle.invoke(title, titleStrID);
      }
      else {
        Method setTitle = title.getClass().getDeclaredMethod("setTitle", String.class);
        setTitle.invoke(title, titleStr);
      }
      // A positive id is passed through, a negative one becomes 0, and 0 skips the call. Both
      // constructors pass -1, so setLeftOneImge is always called with 0.
      if (leftTvTextID != 0) {
        if (leftTvTextID > 0) {
          Method setLeftOneText = title.getClass().getDeclaredMethod("setLeftOneImge", int.class);
          setLeftOneText.invoke(title, leftTvTextID);
        } else if (leftTvTextID < 0) {
          Method setLeftOneText = title.getClass().getDeclaredMethod("setLeftOneImge", int.class);
          setLeftOneText.invoke(title, 0);
        }
      }

      //右侧控件初始化
      if (rightIDs != null) {
        // Only arrays of length 1 or 2 are handled. Any other length is ignored.
        if (rightIDs.length == 1) {
          Method setRightOneImge = title.getClass().getDeclaredMethod("setRightOneImge", int.class);
          setRightOneImge.invoke(title, rightIDs[0]);
        } else if (rightIDs.length == 2) {
          Method setRightOneImge = title.getClass().getDeclaredMethod("setRightOneImge", int.class);
          setRightOneImge.invoke(title, rightIDs[0]);
          Method setRightTwoImge = title.getClass().getDeclaredMethod("setRightTwoImge", int.class);
          setRightTwoImge.invoke(title, rightIDs[1]);
        }
      }
      if (rightStrIDs != null) {
        if (rightStrIDs.length == 1) {
          Method setRightOneText = title.getClass().getDeclaredMethod("setRightOneText", String.class);
          // A string id of 0 sets a null text instead of looking up a resource.
          setRightOneText.invoke(title, rightStrIDs[0]==0?null:fragment.getString(rightStrIDs[0]));
        } else if (rightStrIDs.length == 2) {
          Method setRightOneText = title.getClass().getDeclaredMethod("setRightOneText", String.class);
          setRightOneText.invoke(title, rightStrIDs[0]==0?null:fragment.getString(rightStrIDs[0]));
          Method setRightTwoText = title.getClass().getDeclaredMethod("setRightTwoText", String.class);
          setRightTwoText.invoke(title, rightStrIDs[1]==0?null:fragment.getString(rightStrIDs[1]));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
