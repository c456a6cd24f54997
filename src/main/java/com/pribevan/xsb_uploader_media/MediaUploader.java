/*
 * Uploads a set of images, a set of videos, or both, and reports one final outcome through
 * UploadCallback. The branch comes from which lists are non-empty: images go through
 * ImageUploader, videos through VideoUploader, and for both, videos start only after the images
 * succeed. Every live MediaUploader is kept in the static instances list so cancelAll can reach
 * it. An uploader is added on construction and on each upload, and removed by release when an
 * outcome is reported or nothing is to be sent.
 */
package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_image.ImageUploader;
import com.pribevan.xsb_uploader_image.i.IUploadImageListener;
import com.pribevan.xsb_uploader_video.VideoUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.pribevan.xsb_uploader_video.i.IUploadVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：  同时上传图片和视频
 */
public final class MediaUploader {

    /**
     * Shared by all MediaUploader objects and only touched while holding the MediaUploader.class
     * lock.
     */
    private static List<MediaUploader> instances;

    private ImageUploader imageUploader;
    private VideoUploader videoUploader;

    /**
     * Registers at construction, so cancelAll can reach an uploader even before its first upload.
     */
    public MediaUploader() {
        synchronized (MediaUploader.class) {
            if (instances == null) {
                instances = new ArrayList<>();
            }
            instances.add(this);
        }
    }

    /**
     * 开始上传
     *
     * @param imgPath   单个图片路径
     * @param videoPath 单个视频路径
     * @param callback  上传回调
     * @param type      上传类型
     */
    public void upload(String imgPath, String videoPath, UploadCallback callback, int type) {
        // Each single path is wrapped in a one-item list; a null path gives a list holding null,
        // which counts as non-empty below.
        upload(new ArrayList<String>() {{
            add(imgPath);
        }}, new ArrayList<String>() {{
            add(videoPath);
        }}, callback, type);
    }

    /**
     * 开始上传
     *
     * @param imgPath   单个图片路径
     * @param videoPath 视频列表
     * @param callback  上传回调
     * @param type      上传类型
     */
    public void upload(String imgPath, List<String> videoPath, UploadCallback callback, int type) {
        upload(new ArrayList<String>() {{
            add(imgPath);
        }}, videoPath, callback, type);
    }

    /**
     * 开始上传
     *
     * @param imgPaths  图片列表
     * @param videoPath 单个视频路径
     * @param callback  上传回调
     * @param type      上传类型
     */
    public void upload(List<String> imgPaths, String videoPath, UploadCallback callback, int type) {
        upload(imgPaths, new ArrayList<String>() {{
            add(videoPath);
        }}, callback, type);
    }
    /**
     * 开始上传
     *
     * @param imgPaths  图片列表
     * @param videoPaths 视频列表
     * @param callback  上传回调
     * @param type      上传类型
     */
    public void upload(List<String> imgPaths, List<String> videoPaths, UploadCallback callback, int type) {
        synchronized (this) {
            // If either child uploader is mid-run the request is refused with code -1000 and the
            // running upload is left untouched.
            if (imageUploader != null && imageUploader.isUploading() || (videoUploader != null && videoUploader.isUploading())) {//有文件在文件上传的时候，再上传就不处理
                if (callback != null) {
                    callback.onUploadFailed(-1000, "\u5df2\u7ecf\u6709\u6587\u4ef6\u6b63\u5728\u4e0a\u4f20");
                }
                return;
            }
        }

        // A null list and an empty list are treated alike.
        boolean imgIsEmpty = imgPaths == null || imgPaths.size() == 0;
        boolean videoIsEmpty = videoPaths == null || videoPaths.size() == 0;
        if (imgIsEmpty && videoIsEmpty) {//图片和视频都为空则直接返回回调
            // Nothing will be uploaded, so the uploader leaves instances right away and the caller
            // gets code -2000.
            release();
            if (callback != null) {
                callback.onUploadFailed(-2000, "\u6ca1\u6709\u6587\u4ef6\u8981\u4e0a\u4f20");
            }
        } else {
            // Re-adds this uploader if an earlier outcome released it, without creating a
            // duplicate entry.
            register();
            // The branch depends only on which lists are empty; type is never checked here and is
            // passed on only to VideoUploader.
            if (!imgIsEmpty && videoIsEmpty) {//只上传图片
                if (imageUploader == null) {
                    imageUploader = new ImageUploader();
                }
                imageUploader.upload(imgPaths, new IUploadImageListener() {
                    @Override
                    public void onUploadImageSuccess(List<String> imgPaths) {
                        release();
                        if (callback != null) {
                            callback.onUploadSuccess(imgPaths, null);
                        }
                    }

                    @Override
                    public void onUploadImageFailed(String msg, int failCount) {
                        release();
                        if (callback != null) {
                            // The image failure count is handed to the caller as the code, unlike
                            // the fixed negative codes used elsewhere.
                            callback.onUploadFailed(failCount, msg);
                        }
                    }

                    @Override
                    public void onUploadImageCanceled() {
                        release();
                        if (callback != null) {
                            callback.onUploadCanceled();
                        }
                    }
                });
            } else if (imgIsEmpty) {//只上传视频
                if (videoUploader == null) {
                    videoUploader = new VideoUploader();
                }
                videoUploader.upload(videoPaths, new IUploadVideoListener() {
                    @Override
                    public void onUploadVideoSuccess(List<UploadedVideo> videoList) {
                        release();
                        if (callback != null) {
                            callback.onUploadSuccess(null, videoList);
                        }
                    }

                    @Override
                    public void onUploadVideoFailed(String msg) {
                        release();
                        if (callback != null) {
                            // Every video failure is reported with code -1.
                            callback.onUploadFailed(-1, msg);
                        }
                    }

                    @Override
                    public void onUploadVideoCanceled() {
                        release();
                        if (callback != null) {
                            callback.onUploadCanceled();
                        }
                    }
                }, type);
            } else {//图片和视频都上传，先传图片在传视频
                if (imageUploader == null) {
                    imageUploader = new ImageUploader();
                }
                imageUploader.upload(imgPaths, new IUploadImageListener() {
                    @Override
                    public void onUploadImageSuccess(List<String> imgPaths) {
                        // Created here only when images have succeeded, so a failed or cancelled
                        // image step never creates a video uploader.
                        if (videoUploader == null) {
                            videoUploader = new VideoUploader();
                        }
                        videoUploader.upload(videoPaths, new IUploadVideoListener() {
                            @Override
                            public void onUploadVideoSuccess(List<UploadedVideo> videoList) {
                                release();
                                if (callback != null) {
                                    // imgPaths here is the list ImageUploader passed to
                                    // onUploadImageSuccess, which hides the method parameter of
                                    // the same name.
                                    callback.onUploadSuccess(imgPaths, videoList);
                                }
                            }

                            @Override
                            public void onUploadVideoFailed(String msg) {
                                // If the videos fail after the images succeeded, the caller
                                // receives only a code and message; the uploaded image paths are
                                // not passed on.
                                release();
                                if (callback != null) {
                                    callback.onUploadFailed(-1, msg);
                                }
                            }

                            @Override
                            public void onUploadVideoCanceled() {
                                release();
                                if (callback != null) {
                                    callback.onUploadCanceled();
                                }
                            }
                        }, type);
                    }

                    @Override
                    public void onUploadImageFailed(String msg, int failCount) {
                        release();
                        if (callback != null) {
                            callback.onUploadFailed(failCount, msg);
                        }
                    }

                    @Override
                    public void onUploadImageCanceled() {
                        release();
                        if (callback != null) {
                            callback.onUploadCanceled();
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the class lock because instances is shared by all objects; contains keeps one entry per
     * uploader.
     */
    private void register() {
        synchronized (MediaUploader.class) {
            if (instances == null) {
                instances = new ArrayList<>();
            }
            if (!instances.contains(this)) {
                instances.add(this);
            }
        }
    }

    /**
     * Called before every terminal callback, so an uploader whose upload has ended is no longer
     * cancelled by cancelAll.
     */
    private void release() {
        synchronized (MediaUploader.class) {
            if (instances != null) {
                instances.remove(this);
            }
        }
    }

    /**
     * 取消所有上传
     */
    public static void cancelAll() {
        synchronized (MediaUploader.class) {
            if (instances != null) {
                // Iterates over a copy, so any removal from instances triggered during cancel
                // cannot disturb the loop; the class lock is reentrant for the same thread.
                for (MediaUploader instance : new ArrayList<>(instances)) {
                    instance.cancel();
                }
                // Empties the registry even for uploaders that had nothing running.
                instances.clear();
            }
        }
    }


    /**
     * Only stops child uploaders that report they are uploading; no callback is sent from here
     * directly.
     */
    public void cancel() {
        if (imageUploader != null && imageUploader.isUploading()) {
            imageUploader.cancel();
        }
        if (videoUploader != null && videoUploader.isUploading()) {
            videoUploader.cancelUpload();
        }
    }
}
