/*
 * A static front for Glide that keeps Glide's own calls but returns GlideRequests from every with
 * overload, so callers get typed request builders; the cache-directory, init and tear-down calls
 * pass straight through.
 */
package com.selrovel.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideApp {
  /**
   * Private, so the class is used only through its static methods.
   */
  private GlideApp() { }
  
  /**
   * @see com.bumptech.glide.Glide#a(Context)
   */
  @Nullable
  public static File getPhotoCacheDir(Context context) {
    // Can return null, as the Nullable mark warns; callers must check before using the directory.
    return Glide.getPhotoCacheDir(context);
  }
  
  /**
   * @see com.bumptech.glide.Glide#getPhotoCacheDir(Context, String)
   */
  @Nullable
  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }
  
  /**
   * @see com.bumptech.glide.Glide#b(Context)
   */
  public static Glide getGlide(Context context) {
    return Glide.get(context);
  }
  
  /**
   * @see com.bumptech.glide.Glide#init(Glide)
   */
  @VisibleForTesting
  public static void init(Glide glide) {
    // init and tearDown replace or clear Glide's global instance and are marked for tests only.
    Glide.init(glide);
  }
  
  /**
   * @see com.bumptech.glide.Glide#a()
   */
  @VisibleForTesting
  public static void tearDown() {
    Glide.tearDown();
  }
  
  /**
   * @see com.bumptech.glide.Glide#c(Context)
   */
  public static GlideRequests with(Context context) {
    // The cast expects Glide to hand out GlideRequests; any other RequestManager here throws
    // ClassCastException at once.
    return (GlideRequests) Glide.with(context);
  }
  
  /**
   * @see com.bumptech.glide.Glide#with(Activity)
   */
  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }
  
  /**
   * @see com.bumptech.glide.Glide#with(FragmentActivity)
   */
  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
  
  /**
   * @see com.bumptech.glide.Glide#with(Fragment)
   */
  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
  
  /**
   * @see com.bumptech.glide.Glide#with(android.support.v4.app.Fragment)
   */
  public static GlideRequests with(android.support.v4.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
  
  /**
   * @see com.bumptech.glide.Glide#with(View)
   */
  public static GlideRequests with(View view) {
    // A View resolves to the requests of its enclosing Fragment or Activity, so its loads follow
    // that lifecycle.
    return (GlideRequests) Glide.with(view);
  }
}
