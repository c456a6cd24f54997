package com.pribevan.xsb_mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.pribevan.xsb.loginregister.LoginTestSupport;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServer;

import static com.pribevan.xsb.loginregister.LoginTestSupport.*;
import static com.pribevan.xsb_mine.MineTest.choose;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs in a JVM of its own (pom.xml): the camera's file lies under the static MediaConfig.DCIM_DIR, which the first
 * test to load it sets from its own temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAvatarTest {

    private final LoginTestSupport app = new LoginTestSupport();

    @After
    public void tearDown() {
        app.destroyAll();
    }

    @Test
    public void anAvatarFromTheAlbumOrTheCameraIsCroppedUploadedAndSet() throws Exception {
        registerOnThePassport("13800000067");
        app.signIn("13800000067");
        StubServer.Request firstLogin = StubServer.lastRequest("zbtxz/first_login");
        MineInfoActivity info = app.open(MineInfoActivity.class, app.route("/mine/info", null));
        await(() -> StubServer.lastRequest("zbtxz/first_login") != firstLogin); // asked once the switches are in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the album: the picker's picture is uploaded and becomes the account's avatar
        click(info, R.id.rl_avatar);
        choose(0);
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("/imagepicker", album.intent.getData().getPath());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture(new File(info.getCacheDir(), "album.png"), 300, 200).getPath());
        StubServer.Request before = StubServer.lastRequest("account/update_portrait");
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", picked));
        await(() -> StubServer.lastRequest("account/update_portrait") != before);
        String uploaded = StubServer.lastRequest("account/update_portrait").param("icon_url");
        assertTrue(uploaded, uploaded.startsWith(StubServer.fileUrl("")));
        await(() -> uploaded.equals(XSBCoreApplication.getInstance().getAccount().image_url));

        // the camera: its picture is cropped square, then uploaded the same way
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(capture, camera);
        click(info, R.id.rl_avatar);
        choose(1);
        ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        picture(com.pribevan.xsb_mine.utils.ImageUtils2.imageFile, 400, 300);
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("/imagepicker/crop", crop.intent.getData().getPath());
        Activity cropper = app.open(imagepicker.ImageCropActivity.class, new Intent(crop.intent));
        Intent cropped = shadowOf(cropper).getResultIntent();
        Bitmap square = BitmapFactory.decodeFile(cropped.getStringArrayListExtra("extra_result_selection_path").get(0));
        assertEquals(square.getWidth(), square.getHeight());
        shadowOf(info).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), cropped);
        await(() -> !uploaded.equals(StubServer.lastRequest("account/update_portrait").param("icon_url")));
        String second = StubServer.lastRequest("account/update_portrait").param("icon_url");
        await(() -> second.equals(XSBCoreApplication.getInstance().getAccount().image_url));
    }

    static File picture(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

}
