/*
 * Turns AppBarLayout offset callbacks into three states and calls onStateChanged only when the
 * state differs from the last one seen. Subclasses override onStateChanged, and onOffsetChanged is
 * final.
 */
package com.pribevan.xsb_news.appbar;

import android.support.design.widget.AppBarLayout;

/**
 * 对Appbar的状态监听
 *  EXPANDED,//完全展开
 *  COLLAPSED,//完全收缩
 *  IDLE//展开到收缩的滑动过渡状态下
 */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

  public enum OffsetState {
    EXPANDED,
    COLLAPSED,
    IDLE
  }

  /**
   * Starts as IDLE, so a first callback mid-scroll does not fire onStateChanged.
   */
  private OffsetState state = OffsetState.IDLE;

  public OffsetState getState() {
    return state;
  }

  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    if (verticalOffset == 0) {
      if (state != OffsetState.EXPANDED) {
        onStateChanged(appBarLayout, OffsetState.EXPANDED);
        //展开到完全展开的状态
      }
      state = OffsetState.EXPANDED;
    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
      if (state != OffsetState.COLLAPSED) {
        onStateChanged(appBarLayout, OffsetState.COLLAPSED);
        //收缩到完全收缩的状态
      }
      state = OffsetState.COLLAPSED;
    } else {
      if (state != OffsetState.IDLE) {
        onStateChanged(appBarLayout, OffsetState.IDLE);
        //收缩或展开过程中的状态
      }
      state = OffsetState.IDLE;
    }
  }

  /**
   * The default does nothing; the state field is updated after this call returns.
   */
  public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
  }
}
