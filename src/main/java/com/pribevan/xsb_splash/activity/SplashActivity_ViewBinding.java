/*
 * Binds SplashActivity's view fields and click handling to its layout through ButterKnife's
 * Unbinder contract. The constructor finds each view by id under the given root, stores it in the
 * activity's fields and sends clicks on the countdown and view_tran views to the activity's
 * onClick. unbind undoes this by nulling the fields, removing both listeners and dropping the
 * activity reference, so it can run only once.
 */
package com.pribevan.xsb_splash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_splash.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null to detect a second call.
   */
  private SplashActivity target;

  private View countdownView;
  private View  tranView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException quoting its description string when the id
    // is missing or the view has another type, so layout edits must keep these ids and types.
    target.rl_launch = Utils.findRequiredViewAsType(source, R.id.rl_launch, "field 'rl_launch'", RelativeLayout.class);
    target.rl_splash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rl_splash'", RelativeLayout.class);
    target.civ_ad_image = Utils.findRequiredViewAsType(source, R.id.civ_ad_image, "field 'civ_ad_image'", CircleImageView.class);
    // rtv_countdown is looked up once and used twice: it is cast into the field and also given a
    // click listener.
    View view = Utils.findRequiredView(source, R.id.rtv_countdown, "field 'rtv_countdown' and method 'onClick'");
    target.rtv_countdown = Utils.castView(view, R.id.rtv_countdown, "field 'rtv_countdown'", RoundTextView.class);
    countdownView = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one too closely, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rtv_app_title = Utils.findRequiredViewAsType(source, R.id.rtv_app_title, "field 'rtv_app_title'", RoundTextView.class);
    target.rtv_app_slogan = Utils.findRequiredViewAsType(source, R.id.rtv_app_slogan, "field 'rtv_app_slogan'", RoundTextView.class);
    target.rtv_preload = Utils.findRequiredViewAsType(source, R.id.rtv_preload, "field 'rtv_preload'", RoundTextView.class);
    target.civ_logo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'civ_logo'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.img_BottomTop = Utils.findRequiredViewAsType(source, R.id.img_BottomTop, "field 'img_BottomTop'", ImageView.class);
    target.video_View = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_View'", VideoPlayerView.class);
    // view_tran has no field and is bound only for its click, which goes to the same onClick as
    // the countdown.
    view = Utils.findRequiredView(source, R.id.view_tran, "method 'onClick'");
    tranView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_launch = null;
    target.rl_splash = null;
    target.civ_ad_image = null;
    target.rtv_countdown = null;
    target.rtv_app_title = null;
    target.rtv_app_slogan = null;
    target.rtv_preload = null;
    target.civ_logo = null;
    target.ll_bottom = null;
    target.img_BottomTop = null;
    target.video_View = null;

    countdownView.setOnClickListener(null);
    countdownView = null;
    tranView.setOnClickListener(null);
    tranView = null;
  }
}
