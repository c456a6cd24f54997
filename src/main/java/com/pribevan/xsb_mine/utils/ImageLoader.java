/*
 * Wraps the GlideApp image requests. Every plain overload funnels into the seven-argument
 * loadImage, which loads the image as a bitmap. Every circle overload ends in Glide's default
 * drawable loading with CircleTransform applied. The shorter overloads fill in
 * R.color.color_img_bg_line as the placeholder, 0 for width and height, or null for the listener.
 * Each method starts the load into the target before returning the builder, so the returned
 * builder does not need to be submitted again.
 */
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
        // Width and height pass through as 0, which skips the size override.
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
    public static ImageRequestBuilder loadImage(Context context, String url, int width, int height, ImageView target, com.bumptech.glide.request.RequestListener options, @DrawableRes int defaultImage) {
        // Loads as a Bitmap. A defaultImage of 0 means no placeholder or error image is set.
        ImageRequestBuilder<Bitmap> imageRequestBuilder = GlideApp.with(context).asBitmap().load(url);
        //占位图
        if (defaultImage != 0) {
            imageRequestBuilder.placeholder(defaultImage).error(defaultImage);
        }
        if (options != null) {
            imageRequestBuilder.listener(options);
        }
        // 指定宽高时按该尺寸加载
        if (width != 0 && height != 0 && url != null) {
            com.bumptech.glide.load.engine.DiskCacheStrategy strategy = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE;
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().override(width, height).centerCrop();
            imageRequestBuilder.diskCacheStrategy(strategy).apply(requestOptions);
        }
        imageRequestBuilder.into(target);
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
    public static ImageRequestBuilder loadCircleImage(Context context, String url, ImageView target, com.bumptech.glide.request.RequestListener options, @DrawableRes int defaultImage) {
        // Unlike loadImage, this path keeps Glide's default Drawable type and ignores any size,
        // because the circle transform sets the output size.
        ImageRequestBuilder<Drawable> requestBuilder = GlideApp.with(context).load(url);
        //placeholder
        if (defaultImage != 0) {
            requestBuilder.placeholder(defaultImage).error(defaultImage);
        }
        if (options != null) {
            requestBuilder.listener(options);
        }
        requestBuilder.transform(new CircleTransform(context)).into(target);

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
        // Loads a local resource id with no placeholder or listener.
        ImageRequestBuilder<Drawable> requestBuilder = GlideApp.with(context).load(res);
        requestBuilder.transform(new CircleTransform(context)).into(view);
        return requestBuilder;
    }

    public final static class CircleTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropCircle(pool, toTransform);
        }

        private static Bitmap cropCircle(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Crops the centred square of the shorter side. For example, a 300×200 source gives
            // size 200, x = 50 and y = 0.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a square ARGB_8888 bitmap from Glide's pool when there is one, and allocates
            // a new one only if the pool returns null.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The shader clamps the square image, and an anti-aliased circle of radius size/2
            // centred in the square paints it. The corners outside the circle keep whatever pixels
            // the result bitmap already had.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }

}
