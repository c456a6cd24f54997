package com.core.network.api;

/**
 * 请求方式，POST_UPLOAD 为带文件的 multipart 请求
 */
public enum ApiType {
    GET, POST, POST_UPLOAD
}
