package com.pribevan.xsb_mine.bean;

/**
 * 热点推送列表项
 */
public class PushNotifiesBean {
    public String title;
    public String content;
    public String url;
    public long sort_number;
}
