package com.pribevan.xsb.settings.response;

/**
 * 关于我们的版权信息：年份与中英文版权方
 */
public class CopyRightInfoResponse {
    public String time;
    public String copyrightEnglish;
    public String copyrightChinese;
}
