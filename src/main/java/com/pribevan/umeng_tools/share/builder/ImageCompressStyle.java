package com.pribevan.umeng_tools.share.builder;

import com.umeng.socialize.media.UMImage;

/**
 * 分享图片的压缩方式
 */
public enum ImageCompressStyle {
    /**
     * 按尺寸压缩
     */
    SCALE(UMImage.CompressStyle.SCALE),
    /**
     * 按质量压缩
     */
    QUALITY(UMImage.CompressStyle.QUALITY);

    private UMImage.CompressStyle mCompressStyle;

    ImageCompressStyle(UMImage.CompressStyle compressStyle) {
        mCompressStyle = compressStyle;
    }

    public UMImage.CompressStyle getCompressStyle() {
        return mCompressStyle;
    }
}
