package com.pribevan.xsb_uploader_media;

/**
 * description：  上传的时候调用者传上来的类型
 */

public interface UploadType {
    //图片
    int TYPE_IMAGE = 1;
    //视频
    int TYPE_VIDEO = 2;
    //图片和视频都上传
    int TYPE_IMAGE_AND_VIDEO = TYPE_IMAGE | TYPE_VIDEO;

    //文件
    int TYPE_FILE = 4;
}
