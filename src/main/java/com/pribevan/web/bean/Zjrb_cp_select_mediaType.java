package com.pribevan.web.bean;

/**
 * 选择的图片或视频，回调给网页
 */
public class Zjrb_cp_select_mediaType {
    public String address;//本地路径
    public long duration;//视频时长，图片为 -1
    public String base64;//缩略图
    public String mediaType;//媒体类型（文件扩展名）
}
