package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.pribevan.xsb_mine.R;
import com.selrovel.glide.GlideApp;
import com.selrovel.glide.ImageRequestBuilder;

import java.security.MessageDigest;

/**
 * 类描述：图片显示封装工具类
 */

public class ImageLoader {

    /**
     * load image
     *
     * @param context
     * @param url
     * @param target
     */
    public static ImageRequestBuilder loadImage(Context context, String url, ImageView target) {
        return loadImage(context, url, target, R.color.color_img_bg_line);
    }

    /**
     * 可优化 ImageView 宽高
     *
     * @param context
     * @param url
     * @param width   ，优化view的宽
     * @param height  ，优化view的高
     * @param target
     * @return
     */
    public static ImageRequestBuilder loadImage(Context context, String url, int width, int height, ImageView target) {
        return loadImage(context, url, width, height, target, R.color.color_img_bg_line);
    }

    /**
     * load image
     *
     * @param context
     * @param url          source
     * @param target
     * @param defaultImage default image
     */
    public static ImageRequestBuilder loadImage(Context context, String url, ImageView target, @DrawableRes int defaultImage) {
        return loadImage(context, url, 0, 0, target, null, defaultImage);
    }

    /**
     * load image
     *
     * @param context
     * @param url          source
     * @param target
     * @param defaultImage default image
     * @return
     */
    public static ImageRequestBuilder loadImage(Context context, String url, int width, int height, ImageView target, @DrawableRes int defaultImage) {
        return loadImage(context, url, width, height, target, null, defaultImage);
    }


    /**
     * load image
     *
     * @param context
     * @param url          source image url
     * @param target       imageView
     * @param options
     * @param defaultImage default image
     */
    public static ImageRequestBuilder loadImage(Context context, String url, int width, int height, ImageView target, com.bumptech.glide.g.f options, @DrawableRes int defaultImage) {
        ImageRequestBuilder<Bitmap> imageRequestBuilder = GlideApp.c(context).m().b(url);
        //占位图
        if (defaultImage != 0) {
            imageRequestBuilder.c(defaultImage).a(defaultImage);
        }
        if (options != null) {
            imageRequestBuilder.b(options);
        }
        // 指定宽高时按该尺寸加载
        if (width != 0 && height != 0 && url != null) {
            com.bumptech.glide.d.b.h strategy = com.bumptech.glide.d.b.h.d;
            com.bumptech.glide.g.g requestOptions = new com.bumptech.glide.g.g().b(width, height).m();
            imageRequestBuilder.a(strategy).b(requestOptions);
        }
        imageRequestBuilder.a(target);
        return imageRequestBuilder;
    }




    /**
     * load as circle image
     *
     * @param context
     * @param url
     * @param target
     */
    public static ImageRequestBuilder loadCircleImage(Context context, String url, ImageView target) {
        return loadCircleImage(context, url, target, R.color.color_img_bg_line);
    }


    /**
     * load circle image
     *
     * @param context
     * @param url
     * @param target
     * @param defaultImage
     */
    public static ImageRequestBuilder loadCircleImage(Context context, String url, ImageView target, @DrawableRes int defaultImage) {
        return loadCircleImage(context, url, target, null, defaultImage);
    }

    /**
     * load circle image
     *
     * @param context
     * @param url
     * @param target
     * @param options
     * @param defaultImage
     */
    public static ImageRequestBuilder loadCircleImage(Context context, String url, ImageView target, com.bumptech.glide.g.f options, @DrawableRes int defaultImage) {
        ImageRequestBuilder<Drawable> requestBuilder = GlideApp.c(context).c(url);
        //placeholder
        if (defaultImage != 0) {
            requestBuilder.c(defaultImage).a(defaultImage);
        }
        if (options != null) {
            requestBuilder.b(options);
        }
        requestBuilder.a(new CircleTransform(context)).a(target);

        return requestBuilder;
    }

    /**
     * load circle
     *
     * @param context
     * @param res
     * @param view
     */
    public static ImageRequestBuilder loadCircleImage(Context context, int res, ImageView view) {
        ImageRequestBuilder<Drawable> requestBuilder = GlideApp.c(context).c(res);
        requestBuilder.a(new CircleTransform(context)).a(view);
        return requestBuilder;
    }

    public final static class CircleTransform extends com.bumptech.glide.d.d.a.g {

        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.d.b.a.e pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropCircle(pool, toTransform);
        }

        private static Bitmap cropCircle(com.bumptech.glide.d.b.a.e pool, Bitmap source) {
            if (source == null) return null;

            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.a(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }

}
