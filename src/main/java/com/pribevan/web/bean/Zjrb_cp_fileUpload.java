package com.pribevan.web.bean;

/**
 * 网页上传文件参数
 */
public class Zjrb_cp_fileUpload {
    public String localfile;//本地文件
    public String filename;//文件名字
    public String inputname;//服务器检验参数名
    public String serviceurl;//服务器地址
    public String uploadMode;//上传方式，default 为直接上传到服务器地址
    public String extend;//其他参数（json）
    public String _cp_event;//回调事件

    @Override
    public String toString() {
        return "Zjrb_cp_fileUpload{" + "localfile='" + localfile + '\'' + ", filename='" + filename + '\'' + ", inputname='"
                + inputname + '\'' + ", serviceurl='" + serviceurl + '\'' + ", uploadMode='" + uploadMode + '\'' + ", extend='"
                + extend + '\'' + ", _cp_event='" + _cp_event + '\'' + '}';
    }
}
