package com.pribevan.web.bean;

import java.util.List;

/**
 * 网页预览图片参数
 */
public class Zjrb_cp_preview {
    public List<String> imageList;//图片地址
    public int target;//当前显示的图片位置
}
