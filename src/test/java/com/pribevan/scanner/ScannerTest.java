package com.pribevan.scanner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.scanner.ui.ScannerActivity;
import com.pribevan.scanner.ui.ScannerResultActivity;
import com.pribevan.xsb.loginregister.LoginTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR scanner opened by its route: camera frames (the host's camera hands them in) and album pictures are decoded
 * with zxing; a route or URL opens its page, other text the result screen, a picture without a code the error dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScannerTest.DeviceMediaStore.class)
public class ScannerTest {

    /** the device's MediaStore reads the picture itself (Robolectric's answers a blank one) */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final LoginTestSupport support = new LoginTestSupport();

    private ScannerActivity open(Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JumpUtils.activityJump(support.caller(), R.string.ScannerActivityPath, bundle);
        Intent intent = shadowOf(support.caller()).getNextStartedActivity();
        ScannerActivity scanner = support.open(ScannerActivity.class, intent);
        SurfaceView preview = scanner.findViewById(R.id.capture_preview);
        // the host creates the preview surface
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return scanner;
    }

    /** the camera's next preview frame (NV21, landscape) shows this text as a QR code, or nothing */
    private void frame(String text) throws Exception {
        Point size = CameraManager.get().getCameraResolution();
        byte[] data = new byte[size.x * size.y * 3 / 2];
        java.util.Arrays.fill(data, (byte) 0xff);
        if (text != null) {
            int side = Math.min(size.x, size.y) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int left = (size.x - side) / 2;
            int top = (size.y - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        data[(top + y) * size.x + left + x] = 0;
                    }
                }
            }
        }
        java.lang.reflect.Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        shadowOf((Camera) field.get(CameraManager.get())).invokePreviewCallback(data);
        // the decode thread answers on the main looper
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        LoginTestSupport.idle();
    }

    private Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aFrameWithARouteOpensItsPageAndOtherTextTheResultScreen() throws Exception {
        ScannerActivity scanner = open(new Bundle());
        frame(null);
        assertTrue(!scanner.isFinishing());
        frame("xsb://xsb.app/news/detail?id=1001");
        Intent page = started(scanner);
        assertEquals("/news/detail", page.getData().getPath());
        assertEquals("1001", page.getData().getQueryParameter("id"));
        assertTrue(scanner.isFinishing());

        ScannerActivity second = open(new Bundle());
        frame("扫码看新闻 第二条");
        Intent result = started(second);
        assertEquals(ScannerResultActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(result, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertEquals("扫码看新闻 第二条", result.getStringExtra(ScannerResultActivity.ScannerResultActivityKey));

        // a web page's scan (handlerResultTypeKey 0) gets the text back
        Bundle forPage = new Bundle();
        forPage.putInt(ScannerActivity.handlerResultTypeKey, 0);
        ScannerActivity third = open(forPage);
        frame("xsb://xsb.app/news/detail?id=1002");
        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
        assertEquals("xsb://xsb.app/news/detail?id=1002",
                shadowOf(third).getResultIntent().getStringExtra(ScannerActivity.SCANNER_RESULT_KEY));
        assertTrue(third.isFinishing());
    }

    @Test
    public void anAlbumPictureIsDecodedAndOneWithoutACodeShowsTheErrorDialog() throws Exception {
        ScannerActivity scanner = open(new Bundle());
        scanner.findViewById(R.id.iv_ChoosePic).performClick();
        scanner.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = started(scanner);
        assertEquals("/imagepicker", picker.getData().getPath());
        assertEquals(1, picker.getIntExtra("MaxSelectable", 0));

        pick(scanner, picker, picture(null));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        error.findViewById(R.id.scaner_error_ok).performClick();
        assertTrue(!error.isShowing());

        pick(scanner, picker, picture("https://news.example.com/a/1003.html"));
        Intent web = started(scanner);
        assertEquals("https://news.example.com/a/1003.html", web.getDataString());
        assertTrue(scanner.isFinishing());
    }

    private void pick(Activity scanner, Intent picker, Uri picture) {
        ArrayList<Uri> selection = new ArrayList<>();
        selection.add(picture);
        Intent data = new Intent().putParcelableArrayListExtra("extra_result_selection", selection);
        shadowOf(scanner).receiveResult(picker, Activity.RESULT_OK, data);
        LoginTestSupport.idle();
    }

    private Uri picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    if (code.get(x, y)) {
                        bitmap.setPixel(80 + x, 30 + y, Color.BLACK);
                    }
                }
            }
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
