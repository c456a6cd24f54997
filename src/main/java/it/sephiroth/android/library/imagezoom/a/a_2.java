/*
 * Draws a Bitmap as a Drawable at the canvas origin, using a dithered, bitmap-filtering Paint that
 * also carries alpha, color filter and anti-alias settings. Intrinsic and minimum sizes come from
 * fields c and d, which are set only by the constructor, so replacing the bitmap through a(Bitmap)
 * keeps the size taken from the first bitmap.
 */
package it.sephiroth.android.library.imagezoom.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class a_2 extends Drawable implements it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable {
    protected Bitmap a;
    protected int c;
    protected int d;
    protected Paint b;

    public a_2(Bitmap bitmap) {
        this.a = bitmap;

        // A null bitmap gives a 0 by 0 size, and draw then paints nothing.
        if (null != this.a) {
            c = this.a.getWidth();
            d = this.a.getHeight();
        } else {
            c = 0;
            d = 0;
        }

        b = new Paint();
        b.setDither(true);
        b.setFilterBitmap(true);
    }


    public void a(Bitmap bitmap) {
        this.a = bitmap;
    }

    public a_2(Resources res, InputStream is) {
        // If the stream cannot be decoded, decodeStream yields null and this ends up as the 0 by 0
        // case.
        this(BitmapFactory.decodeStream(is));
    }

    @Override
    public void draw(Canvas canvas) {
        // Recycled bitmaps cannot be drawn, so they are skipped like null ones.
        if ((null != a) && (!a.isRecycled())) {
            canvas.drawBitmap(a, 0, 0, b);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        b.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        b.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return c;
    }

    @Override
    public int getIntrinsicHeight() {
        return d;
    }

    @Override
    public int getMinimumWidth() {
        return c;
    }

    @Override
    public int getMinimumHeight() {
        return d;
    }

    public void a(boolean aa) {
        b.setAntiAlias(aa);
        // Anti-aliasing only affects later draws, so a redraw is requested.
        invalidateSelf();
    }

    @Override
    public Bitmap getBitmap() {
        return a;
    }

    public Paint b() {
        return b;
    }
}
