package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.d.b.h;
import com.bumptech.glide.d.d.a.l;
import com.bumptech.glide.g.b_2;
import com.bumptech.glide.g.f;
import com.bumptech.glide.g.g;
import com.pribevan.xsb_news_common.R;
import com.selrovel.glide.GlideApp;
import com.selrovel.glide.ImageRequestBuilder;

import java.io.File;

public class GlideAppUtils {
    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView) {
        return disPlay(context, url, imageView, R.color.color_img_bg_line);
    }

    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView, @DrawableRes int defResId) {
        return disPlay(context, url, imageView, null, defResId);
    }

    public static ImageRequestBuilder disPlay(Context context, String url, ImageView imageView, f options, @DrawableRes int defResId) {
        if (imageView == null) {
            return null;
        }
        ImageRequestBuilder<Drawable> builder = GlideApp.with(context).c(url);
        if (defResId != 0) {
            builder.c(defResId).a(defResId);
        }
        if (options != null) {
            builder.b(options);
        }
        builder.a(h.a).a(imageView);
        return builder;
    }


    public static void disCirclePlay(String url, ImageView imageView) {
        if (imageView == null){
            return;
        }
        GlideApp.with(imageView.getContext())
                .c(url)
                .b(g.a(new l()))
                .a(imageView);

    }

    public static void disCirclePlay(String url, ImageView imageView, @DrawableRes int defResId) {
        if (imageView == null){
            return;
        }
        GlideApp.with(imageView.getContext())
                .c(url)
                .c(defResId).a(defResId)
                .b(g.a(new l()))
                .a(imageView);
    }

    /**
     * Glide缓存图片获取图片本地路径
     *
     * @param imageUrl 图片的网络地址
     * @return 返回图片本地地址缓存图
     */
    public static String getImgPathFromCache(Context context, String imageUrl) {
        b_2<File> future = GlideApp.with(context)

                .q()
                .b(imageUrl)
                .c();
        try {
            File cacheFile = future.get();
            String path = cacheFile.getAbsolutePath();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
