package com.pribevan.xsb.settings.response;

/**
 * 版权声明（HTML）
 */
public class CopyRightResponse {
    public String copyright_notice;
}
