/*
 * A tab strip kept in step with a grid RecyclerView of service rows. The list passed to setList
 * supplies header beans that map tab indexes to adapter positions and back, and bindRecyclerView
 * supplies the grid. scrollRecyclerView moves the grid to a tab's header. When the user drags the
 * grid, the scroll listener highlights the tab whose header is the first visible row.
 * isHighlightTab is set when a drag starts and cleared on idle or when the strip is touched, so
 * only user drags move the highlight.
 */
package com.pribevan.xsb_service.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.List;

public class ServiceTabLayout extends ViewPagerTabLayout {
  private List<ServiceBean> list;
  private RecyclerView rv;
  /**
   * True only between a drag start and the next idle state or strip touch; onScrolled updates the
   * tab only while it is set.
   */
  private boolean isHighlightTab = false;

  public ServiceTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFillViewport(false);
  }

  public void setList(List<ServiceBean> list) {
    this.list = list;
  }

  public void setCurrentTab(int tabPos) {
    if (getContentLayout() != null) {
      // With no tab views there is nothing to select.
      if (getContentLayout().getChildCount() <= 0) {
        return;
      }
      setScrollPosition(tabPos, 0f);
      for (int i = 0; i < getContentLayout().getChildCount(); i++) {
        // Every child of the content layout is cast to TextView, and each is marked selected or
        // not by index.
        TextView view = (TextView) getContentLayout().getChildAt(i);
        if (i == tabPos) {
          selectText(view, true);
        } else {
          selectText(view, false);
        }
      }
    }
  }

  public void scrollRecyclerView(int tabPos, int offset) {
    if (rv != null && getContentLayout() != null) {
      // Falls back to position 0 when no header has this tabPos.
      int destPos = tabPosToServicePos(tabPos);
      RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
        ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(destPos, tabPos == 0 ? 0 : offset);
        // Stops any scroll still in progress so the list stays at the target row.
        rv.stopScroll();
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  public <RV extends RecyclerView> void bindRecyclerView(RV rv) {
    // Without a content layout the RecyclerView is not stored, and scrollRecyclerView later does
    // nothing.
    if (rv != null && getContentLayout() != null) {
      this.rv = rv;
      this.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING: {
              isHighlightTab = true;
              break;
            }
            case RecyclerView.SCROLL_STATE_IDLE: {
              isHighlightTab = false;
              break;
            }
          }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          if (isHighlightTab) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
              LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
              int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
              RecyclerView.Adapter adapter = recyclerView.getAdapter();
              // Only header rows change the tab, so the highlight holds while an item row is
              // first. Example: with headers at positions 0 and 3, dragging until position 3 is
              // first selects tab 1.
              if (adapter != null && adapter.getItemViewType(firstVisibleItemPosition) == ServiceAdapter.TYPE_TITLE) {
                int tabPosition = servicePosToTabPos(firstVisibleItemPosition);
                setCurrentTab(tabPosition);
              }
            }
          }
        }
      });
    }
  }

  //点击tab项之后不需要再更新tab position
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE: {
        // Only DOWN and MOVE clear the flag; every event still goes on to the base class.
        isHighlightTab = false;
        break;
      }
    }
    return super.onTouchEvent(event);
  }

  //tab -> service
  private int tabPosToServicePos(int tabPos) {
    // Linear search over the headers; returns 0 when the list is unset, empty or has no matching
    // header.
    if (list != null && !list.isEmpty()) {
      for (ServiceBean bean : list) {
        if (bean.isHeader && bean.tabPos == tabPos) {
          return bean.servicePos;
        }
      }
    }
    return 0;
  }

  //service -> tab
  private int servicePosToTabPos(int servicePos) {
    // Reverse of tabPosToServicePos; returns 0 when no header sits at servicePos.
    if (list != null && !list.isEmpty()) {
      for (ServiceBean bean : list) {
        if (bean.isHeader && bean.servicePos == servicePos) {
          return bean.tabPos;
        }
      }
    }
    return 0;
  }
}
