package com.pribevan.xsb_uploader_image.i;

import com.pribevan.mvp.view.IBaseView;

/**
 * 图片上传的view，上传结果由 @MvpNetResult 方法接收
 */
public interface IUploadImageView extends IBaseView {
    void onUploadImageCanceled();
}
