package com.pribevan.web.bean;

import com.pribevan.mvp.utils.UMengToolsInit;

/**
 * 网页自定义分享参数
 */
public class Zjrb_cp_show_share {
    public String title;//标题
    public String link;//链接
    public String imgUrl;//图片链接
    public String shareSummary;//摘要

    public UMengToolsInit.ShareBean getShareBean() {
        return new UMengToolsInit.ShareBean(title, link, imgUrl, shareSummary);
    }
}
