package com.pribevan.xsb_uploader_media;

import android.os.Looper;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_uploader_image.ImageUploader;
import com.pribevan.xsb_uploader_image.i.IUploadImageListener;
import com.pribevan.xsb_uploader_video.VideoUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.pribevan.xsb_uploader_video.i.IUploadVideoListener;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaUploaderTest {

    private Object[] result;

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void imagesAreUploadedAndServedBackAtTheirUrls() throws IOException {
        File first = file("a.jpg", "first image");
        File second = file("b.jpg", "second image");
        new ImageUploader().upload(Arrays.asList(first.getPath(), second.getPath()), imageResult());
        await();
        List<?> urls = (List<?>) result[0];
        assertEquals(2, urls.size());
        assertArrayEquals(FileUtils.readFileToByteArray(first), download((String) urls.get(0)));
        assertArrayEquals(FileUtils.readFileToByteArray(second), download((String) urls.get(1)));
    }

    @Test
    public void anUnreadableImageReportsTheFailure() {
        new ImageUploader().upload(Arrays.asList("/no/such/image.jpg"), imageResult());
        await();
        assertTrue(String.valueOf(result[0]), result[0] instanceof String);
    }

    @Test
    public void videoGetsItsTokenIsUploadedAndCompleted() throws IOException {
        File video = file("clip.mp4", "video bytes");
        new VideoUploader().upload(video.getPath(), new IUploadVideoListener() {
            @Override
            public void onUploadVideoSuccess(List<UploadedVideo> videos) {
                result = new Object[]{videos};
            }

            @Override
            public void onUploadVideoFailed(String message) {
                result = new Object[]{message};
            }

            @Override
            public void onUploadVideoCanceled() {
            }
        }, UploadType.TYPE_VIDEO);
        await();
        UploadedVideo uploaded = ((List<UploadedVideo>) result[0]).get(0);
        assertNotNull(uploaded.video_id);
        assertArrayEquals(FileUtils.readFileToByteArray(video), download(uploaded.video_url));
    }

    @Test
    public void mediaUploaderUploadsImagesThenVideos() throws IOException {
        new MediaUploader().upload(file("c.jpg", "cover").getPath(), file("d.mp4", "movie").getPath(), new UploadCallback() {
            @Override
            public void onUploadSuccess(List<String> imgPaths, List<UploadedVideo> videoList) {
                result = new Object[]{imgPaths, videoList};
            }

            @Override
            public void onUploadFailed(int code, String msg) {
                result = new Object[]{msg};
            }

            @Override
            public void onUploadCanceled() {
            }
        }, UploadType.TYPE_IMAGE_AND_VIDEO);
        await();
        assertEquals("cover", new String(download((String) ((List<?>) result[0]).get(0)), "UTF-8"));
        assertEquals("movie", new String(download(((List<UploadedVideo>) result[1]).get(0).video_url), "UTF-8"));
    }

    private IUploadImageListener imageResult() {
        return new IUploadImageListener() {
            @Override
            public void onUploadImageSuccess(List<String> urls) {
                result = new Object[]{urls};
            }

            @Override
            public void onUploadImageFailed(String message, int code) {
                result = new Object[]{message};
            }

            @Override
            public void onUploadImageCanceled() {
            }
        };
    }

    private File file(String name, String content) throws IOException {
        File file = new File(XSBCoreApplication.getInstance().getCacheDir(), name);
        FileUtils.writeStringToFile(file, content, "UTF-8");
        return file;
    }

    private static byte[] download(String url) throws IOException {
        return IOUtils.toByteArray(new URL(url));
    }

    private void await() {
        for (int i = 0; i < 1000 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertNotNull("no answer", result);
    }
}
