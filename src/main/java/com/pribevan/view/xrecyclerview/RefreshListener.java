/*
 * Callbacks for refresh start, pull progress with a scrolling flag, and load state.
 */
package com.pribevan.view.xrecyclerview;

public interface RefreshListener {
   void onRefresh();

   void onProgress(int progress, boolean scrolling);

   /**
    * 下拉刷新和上拉加载的状态
    * state 表示当前状态
    */
   void onLoadState(boolean isRefresh, int state);

}
