package com.pribevan.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Description:识别线程：在自己的 Looper 上用 zxing 识别预览帧，结果发回 CaptureHandler
 */
public final class DecodeThread extends Thread {

    private final CaptureHandler captureHandler;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureHandler captureHandler) {
        super("ScannerDecodeThread");
        this.captureHandler = captureHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
    }

    /**
     * 识别线程的 Handler（线程启动后可用）
     */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler();
        handlerInitLatch.countDown();
        Looper.loop();
    }

    private final class DecodeHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
            else if (message.what == R.id.quit) {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        }
    }

    /**
     * 识别一帧预览（YUV，横屏），转成竖屏后只识别扫描窗口部分
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        if (data != null && width > 0 && height > 0 && data.length >= width * height) {
            //亮度数据旋转90度
            byte[] rotatedData = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int rotatedWidth = height;
            int rotatedHeight = width;
            int cropWidth = CameraManager.cropWidth > 0 ? Math.min(CameraManager.cropWidth, rotatedWidth) : rotatedWidth;
            int cropHeight = CameraManager.cropHeight > 0 ? Math.min(CameraManager.cropHeight, rotatedHeight) : rotatedHeight;
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, rotatedWidth, rotatedHeight,
                (rotatedWidth - cropWidth) / 2, (rotatedHeight - cropHeight) / 2, cropWidth, cropHeight, false);
            try {
                rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            }
            catch (ReaderException e) {
                rawResult = null;
            }
            finally {
                multiFormatReader.reset();
            }
        }
        if (rawResult != null) {
            Message.obtain(captureHandler, R.id.decode_succeeded, rawResult).sendToTarget();
        }
        else {
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
