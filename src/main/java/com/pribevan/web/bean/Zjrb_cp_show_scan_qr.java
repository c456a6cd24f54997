package com.pribevan.web.bean;

/**
 * 网页扫描二维码参数
 */
public class Zjrb_cp_show_scan_qr {
    public String scanType;//扫描类型
    public int needResult;//0 时由客户端打开扫描结果
    public String _cp_event;//回调事件
}
