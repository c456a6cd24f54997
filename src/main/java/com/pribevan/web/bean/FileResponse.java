package com.pribevan.web.bean;

/**
 * 网页文件上传接口的返回结果
 */
public class FileResponse {
    public int code;//0 为成功
    public String message;
    public FileData data;

    /**
     * 上传后的文件
     */
    public static class FileData {
        public String url;//文件地址
    }
}
