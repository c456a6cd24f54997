package com.pribevan.scanner.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Description:识别图片中的二维码（相册选图）
 */
public final class QrCodeDecoder {

    /**
     * 图片最长边，超过则缩小后识别
     */
    private static final int MAX_SIDE = 2048;

    private QrCodeDecoder() {
    }

    /**
     * 识别图片中的二维码
     *
     * @return 识别结果，未识别到返回null
     */
    public static Result decodeBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        Bitmap source = scaleDown(bitmap);
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (source != bitmap) {
            source.recycle();
        }
        LuminanceSource luminanceSource = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        MultiFormatReader multiFormatReader = new MultiFormatReader();
        try {
            return multiFormatReader.decode(new BinaryBitmap(new HybridBinarizer(luminanceSource)), hints);
        }
        catch (ReaderException e) {
            // 换一种二值化方式再试
        }
        finally {
            multiFormatReader.reset();
        }
        QRCodeReader qrCodeReader = new QRCodeReader();
        try {
            return qrCodeReader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(luminanceSource)), hints);
        }
        catch (ReaderException e) {
            return null;
        }
        finally {
            qrCodeReader.reset();
        }
    }

    private static Bitmap scaleDown(Bitmap bitmap) {
        int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / maxSide;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
