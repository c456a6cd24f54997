package com.pribevan.xsb_uploader_video.i;

import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.List;

/**
 * 视频上传回调
 */
public interface IUploadVideoListener {
    void onUploadVideoSuccess(List<UploadedVideo> videos);

    void onUploadVideoFailed(String message);

    void onUploadVideoCanceled();
}
