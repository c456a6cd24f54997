/*
 * Carries one push message: id, type, title, text, image and link.
 */
package com.pribevan.xsb_main.bean;

public class PushBean {
    public String id;
    public long time = -1;
    public int push_type; //推送的类型
    public String content;
    public String img_url;
    public String title;
    public String url;

}
