/*
 * Wraps Glide image loading for ImageViews. The three disPlay overloads all lead to the
 * five-argument version, which builds a request with an optional placeholder/error drawable and
 * listener, caches everything on disk, and starts the load into the view. disCirclePlay loads an
 * image with a circle-crop transform. getImgPathFromCache downloads an image and waits for the
 * path of its cached file.
 */
package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.xsb_news_common.R;
import com.selrovel.glide.GlideApp;
import com.selrovel.glide.ImageRequestBuilder;

import java.io.File;

public class GlideAppUtils {
    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView) {
        // The color resource color_img_bg_line is the default drawable, shown both while loading
        // and when loading fails.
        return disPlay(context, url, imageView, R.color.color_img_bg_line);
    }

    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView, @DrawableRes int defResId) {
        return disPlay(context, url, imageView, null, defResId);
    }

    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView, RequestListener options, @DrawableRes int defResId) {
        // A null view returns null before any request is built, so callers that use the returned
        // builder must null-check it.
        if (imageView == null) {
            return null;
        }
        ImageRequestBuilder<Drawable> builder = GlideApp.with(context).load(url);
        // A resource id of 0 means no placeholder. Any other id is used for both the loading and
        // error states.
        if (defResId != 0) {
            builder.placeholder(defResId).error(defResId);
        }
        if (options != null) {
            builder.listener(options);
        }
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk. into()
        // starts the load before the builder is returned.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        return builder;
    }


    public static void disCirclePlay(String url, ImageView imageView) {
        if (imageView == null){
            return;
        }
        // The request manager is taken from the view's own context, so no Context argument is
        // needed.
        GlideApp.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);

    }

    public static void disCirclePlay(String url, ImageView imageView, @DrawableRes int defResId) {
        if (imageView == null){
            return;
        }
        GlideApp.with(imageView.getContext())
                .load(url)
                .placeholder(defResId).error(defResId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * Glide缓存图片获取图片本地路径
     *
     * @param imageUrl 图片的网络地址
     * @return 返回图片本地地址缓存图
     */
    public static String getImgPathFromCache(Context context, String imageUrl) {
        // submit() runs the download in the background. future.get() below blocks the calling
        // thread until it finishes, so call this off the main thread.
        FutureTarget<File> future = GlideApp.with(context)

                .downloadOnly()
                .load(imageUrl)
                .submit();
        try {
            File cacheFile = future.get();
            String path = cacheFile.getAbsolutePath();
            return path;
        } catch (Exception e) {
            // Any failure, including an interrupted wait or a failed download, is printed and
            // returned as a null path.
            e.printStackTrace();
            return null;
        }
    }

}
