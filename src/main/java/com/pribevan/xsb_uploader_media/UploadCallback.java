/*
 * Receives one final outcome: success lists (imgPaths null for video-only runs, videoList null for
 * image-only), a failure code and message, or cancellation.
 */
package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.List;

/**
 * description：  上传回调
 */

public interface UploadCallback {
    /**
     * imgPaths null for video-only runs; videoList null for image-only runs.
     */
    void onUploadSuccess(List<String> imgPaths, List<UploadedVideo> videoList);

    void onUploadFailed(int code, String msg);

    void onUploadCanceled();
}
