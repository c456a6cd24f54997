/*
 * Encodes a string as a black and white QR bitmap of the requested size. It can draw a logo in the
 * middle, scaled to a fifth of the width, and then writes the result as a JPEG at quality 100 to a
 * file path. It returns true only when compress succeeds; empty input and encoding or IO errors
 * return false.
 */
package com.tormenix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    public static boolean createQrCode(String str,int width,int height,Bitmap bitmap,String filePath){
        // Null or empty text is rejected before any encoding work.
        if (str == null || "".equals(str)) {
            return false;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置成utf-8不然有些中文不能识别
        // The high level leaves room for the logo that overlapLogo draws over the center of the
        // code.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 指定纠错等级,越高容错率越大 L 7,M 15,Q 25,H 30
        hints.put(EncodeHintType.MARGIN,0);//设置空白边界
        try {

            BitMatrix bitMatrix = new QRCodeWriter().encode(str,
                    BarcodeFormat.QR_CODE, width, height,hints);
            // Pixels are stored row by row: with width 200, module (3, 2) lands at index 2*200+3 =
            // 403.
            int[] pixels = new int[width*height];
            // 按行列把矩阵坐标转换为一维像素数组的下标
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and all others opaque white, so the
                        // bitmap has no transparency.
                        pixels[y * width + x] = 0xff000000;
                    }else{
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }
            Bitmap qrCode = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            qrCode.setPixels(pixels, 0, width, 0, 0, width, height);
            if (bitmap!= null) {
                qrCode = overlapLogo(qrCode, bitmap);
            }

            // A null bitmap from overlapLogo short-circuits to false, and compress itself reports
            // whether the write succeeded.
            return qrCode != null && qrCode.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(filePath));
        } catch (WriterException | IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return false;
    }



    /**
     * Returns null for a missing or zero-sized QR bitmap. It returns the QR bitmap unchanged when
     * the logo is missing or has zero width or height, and otherwise returns a new bitmap with the
     * logo drawn on top.
     */
    private static Bitmap overlapLogo(Bitmap qrCodeBitmap,Bitmap logo){
        if(qrCodeBitmap == null){
            return null ;
        }
        if(logo == null ){
            return qrCodeBitmap;
        }
        int bWidth = qrCodeBitmap.getWidth() ;
        int bHeight = qrCodeBitmap.getHeight() ;
        int lWidth = logo.getWidth() ;
        int lHeight = logo.getHeight() ;
        if(bWidth == 0 ||bHeight == 0 ){
            return null ;
        }

        if(lWidth == 0){
            return qrCodeBitmap ;
        }
        if(lHeight == 0){
            return qrCodeBitmap ;
        }

        // Scale factor that makes the logo one fifth of the QR width. For a 500 px code and a 200
        // px logo it is 500/5/200 = 0.5, so the logo is drawn 100 px wide.
        float dst = ((float)bWidth* 1.0f / 5f)/lWidth ;
        Bitmap newb = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newb);
            canvas.drawBitmap(qrCodeBitmap, 0, 0, null); //从坐标（0，0）开始划二维码
            // Scaling pivots on the center. The logo drawn at its unscaled centered position below
            // therefore shrinks toward the middle and stays centered.
            canvas.scale(dst, dst, bWidth/2, bHeight/2); //计算目标缩放比例

            canvas.drawBitmap(logo, (bWidth-lWidth)/2, (bHeight - lHeight)/2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return newb;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return null;
    }
}
