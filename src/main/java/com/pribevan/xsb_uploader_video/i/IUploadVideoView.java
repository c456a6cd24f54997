/*
 * Callbacks that report how a video upload ended: canceled, failed with a message, or succeeded
 * with the video.
 */
package com.pribevan.xsb_uploader_video.i;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

public interface IUploadVideoView extends IBaseView {

    void onUploadVideoCanceled();

    void onUploadVideoFailed(String message);

    void onUploadVideoSuccess(UploadedVideo video);

}
