package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribevan.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * banner 的圆点指示器：每个真实页一个点，翻页时交给 IndicatorAdapter 突出当前点
 */
public class BannerIndicatorLayout extends LinearLayout {
  private IndicatorAdapter adapter;
  private ViewPager viewPager;
  private final List<View> reUseViews = new ArrayList<>();
  private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      dispatchScrolled(position, positionOffset, positionOffsetPixels);
    }
  };

  public BannerIndicatorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
  }

  public void setAdapter(IndicatorAdapter adapter) {
    this.adapter = adapter;
  }

  // 解除与 ViewPager 的绑定并移除圆点，圆点留作复用
  public void resetBannerView() {
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(pageListener);
      viewPager = null;
    }
    for (int i = 0; i < getChildCount(); i++) {
      reUseViews.add(getChildAt(i));
    }
    removeAllViews();
  }

  public void setupWithViewPager(ViewPager pager) {
    resetBannerView();
    PagerAdapter pagerAdapter = pager == null ? null : pager.getAdapter();
    if (adapter == null || pagerAdapter == null) {
      return;
    }
    // 循环的 banner 页数是虚拟的，圆点按真实数据
    List<?> data = pagerAdapter instanceof BasePagerAdapter ? ((BasePagerAdapter<?>) pagerAdapter).getData() : null;
    int count = data != null ? data.size() : pagerAdapter.getCount();
    for (int i = 0; i < count; i++) {
      View reUseView = reUseViews.isEmpty() ? null : reUseViews.remove(reUseViews.size() - 1);
      addView(adapter.getView(i, reUseView, this));
    }
    viewPager = pager;
    pager.addOnPageChangeListener(pageListener);
    dispatchScrolled(pager.getCurrentItem(), 0f, 0);
  }

  private void dispatchScrolled(int position, float positionOffset, int positionOffsetPixels) {
    int count = getChildCount();
    if (adapter == null || count == 0) {
      return;
    }
    int current = position % count;
    adapter.onPagerScrolled(current, getChildAt(current), positionOffset, positionOffsetPixels,
        getChildAt((current + 1) % count), current + positionOffset);
  }

  public interface IndicatorAdapter {
    // 第 position 个圆点，reUseView 为上次留下可复用的圆点
    View getView(int position, View reUseView, ViewGroup parent);

    // 当前点 currentView 向下一个点 nextView 滑动了 positionOffset
    void onPagerScrolled(int position, View currentView, float positionOffset, int positionOffsetPixels, View nextView, float offsetSum);
  }
}
