/*
 * Sets spacing around items of a three-column service grid. The offsets are chosen from the column
 * index stored on the ServiceBean tagged to each item view.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

public class ServiceGridDecoration extends RecyclerView.ItemDecoration {

  /**
   * Pixel sizes converted from 14 dp below each item, 10 dp on both sides of the middle column and
   * 19 dp at the outer edges.
   */
  private int spacingV, spacingH, spacingM;

  public ServiceGridDecoration(Context context) {
    this.spacingV = ScreenUtils2.dip2px(context, 14);
    this.spacingH = ScreenUtils2.dip2px(context, 10);
    this.spacingM = ScreenUtils2.dip2px(context, 19);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (view.getTag(R.id.item_data) instanceof ServiceBean) {
      ServiceBean bean = (ServiceBean) view.getTag(R.id.item_data);
      // itemPosition is the item's index modulo spanCount; any other value, such as the -1 set on
      // headers, matches no case and outRect is left as passed in.
      switch (bean.itemPosition) {
        case 0://第一列
          outRect.set(spacingM, 0, 0, spacingV);
          break;
        case 1://中间列
          outRect.set(spacingH, 0, spacingH, spacingV);
          break;
        case 2://第三列
          outRect.set(0, 0, spacingM, spacingV);
          break;
      }
    } else {
      // Views without a ServiceBean tag get no spacing.
      outRect.set(0, 0, 0, 0);
    }
  }
}
