/*
 * Static helpers that load a URL into an ImageView through the app's Glide API, showing one fixed
 * colour both as placeholder and on error. The blur variant also applies a BlurTransformation.
 */
package com.pribevan.xsb_service.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.widget.ImageView;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_service.R;
import com.selrovel.glide.GlideApp;
import com.selrovel.glide.ImageRequestBuilder;

public class ImageUtils {

  public static void loadImage(Context context, String Url, ImageView ivImage) {
    ImageRequestBuilder<Drawable> builder = GlideApp.with(context).load(Url);
    // When load returns null nothing is requested, and the view keeps whatever it already shows.
    if (builder != null) {
      builder.placeholder(R.color.color_img_bg_line).error(R.color.color_img_bg_line).into(ivImage);
    }
  }

  public static void loadImageWithBlur(Context context, String Url, ImageView ivImage, @FloatRange(from = 0, to = 25) float radius) {
    ImageRequestBuilder<Drawable> builder = GlideApp.with(context).load(Url);
    if (builder != null) {
      // radius is treated as dp and turned into pixels by ScreenUtils2.dip2px before it reaches
      // the blur; each call builds a new BlurTransformation and so a new RenderScript context.
      builder.placeholder(R.color.color_img_bg_line).error(R.color.color_img_bg_line).transform(new BlurTransformation(context, ScreenUtils2.dip2px(context, radius))).into(ivImage);
    }
  }
}
