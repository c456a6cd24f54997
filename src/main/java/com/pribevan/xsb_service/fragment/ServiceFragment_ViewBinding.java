/*
 * Wires the views of a ServiceFragment layout into the fragment's fields and later clears them.
 * The constructor looks up each view by id under the given root and assigns it to the matching
 * field. unbind nulls those same fields so the fragment stops holding the views. unbind is meant
 * to run once, after construction.
 */
package com.pribevan.xsb_service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import mandy.com.refreshlib.coreview.RefreshLayout;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, where it is set to null so that a repeated unbind can be detected.
   */
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class, and its error names the quoted field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
    target.appBarContainer = Utils.findRequiredViewAsType(source, R.id.app_bar_container, "field 'appBarContainer'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", MyViewPager.class);
    target.tabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs_container, "field 'tabsContainer'", LinearLayout.class);
    target.stl_service_tab = Utils.findRequiredViewAsType(source, R.id.stl_service_tab, "field 'stl_service_tab'", ServiceTabLayout.class);
    target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", RecyclerView.class);
    // tab_divider is stored as a plain View, so no type is checked for it.
    target.tab_divider = Utils.findRequiredView(source, R.id.tab_divider, "field 'tab_divider'");
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerIndicatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second call finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.appBarContainer = null;
    target.appBar = null;
    target.bannerContainer = null;
    target.vpBanner = null;
    target.tabsContainer = null;
    target.stl_service_tab = null;
    target.rv_service = null;
    target.tab_divider = null;
    target.bannerIndicator = null;
  }
}
