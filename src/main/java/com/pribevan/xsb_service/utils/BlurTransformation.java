/*
 * A Glide bitmap transformation that blurs the bitmap in place with RenderScript's intrinsic
 * Gaussian blur. The RenderScript context is created in the constructor and destroyed at the end
 * of transform.
 */
package com.pribevan.xsb_service.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    /**
     * Passed straight to ScriptIntrinsicBlur.setRadius, which accepts values above 0 up to 25.
     */
    private float radius;//最大25
    private RenderScript renderScript;

    public BlurTransformation(Context context, float radius) {
        this.renderScript = RenderScript.create(context);
        this.radius = radius;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Output takes the input's type, so the result keeps the bitmap's size and pixel layout;
        // U8_4 matches four 8-bit channels per pixel, as in ARGB_8888.
        Allocation input = Allocation.createFromBitmap(renderScript, toTransform);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blur.setInput(input);
        blur.setRadius(radius);
        blur.forEach(output);
        // The blurred pixels are written back into toTransform, so the returned bitmap is the
        // input object; pool, outWidth and outHeight are not used.
        output.copyTo(toTransform);
        input.destroy();
        output.destroy();
        blur.destroy();
        renderScript.destroy();
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
