package com.pribevan.xsb_uploader_image.i;

import java.util.List;

/**
 * 图片上传回调
 */
public interface IUploadImageListener {
    void onUploadImageSuccess(List<String> urls);

    void onUploadImageFailed(String message, int code);

    void onUploadImageCanceled();
}
