package com.pribevan.xsb_mine.media;

import com.pribevan.mvp.view.IBaseView;

/**
 * 可选择图片/视频的页面
 */
public interface IPhotoPickerView extends IBaseView {
    /**
     * 可选的资源类型
     */
    enum MediaType {Image, Video, All}
}
