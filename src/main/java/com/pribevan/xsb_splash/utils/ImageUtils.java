/*
 * Loads a splash ad image from a URL into an ImageView through Glide, with an optional fallback
 * drawable and an optional request listener.
 */
package com.pribevan.xsb_splash.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.selrovel.glide.GlideApp;
import com.selrovel.glide.ImageRequestBuilder;

public class ImageUtils {

    /**
     * 加载广告页图片
     */
    public static void loadADImage(Context context, String url, ImageView targetImageView, @DrawableRes int defaultImageId, RequestListener target) {
        ImageRequestBuilder<Drawable> requestBuilder = GlideApp.with(context).load(url);
        // A resource id of zero means no placeholder or error image is set.
        if (defaultImageId != 0) {
            requestBuilder.placeholder(defaultImageId) //占位图
                    .error(defaultImageId); //报错图
        }
        if (target != null) {
            requestBuilder.listener(target);
        }
        // DiskCacheStrategy.DATA keeps the downloaded source data on disk, so a repeated ad URL
        // can load without fetching it again.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA)
               .into(targetImageView);
    }

}
