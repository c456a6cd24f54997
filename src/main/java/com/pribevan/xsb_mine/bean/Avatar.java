package com.pribevan.xsb_mine.bean;

/**
 * 推荐头像
 */
public class Avatar {
    public long id;
    public String image_url;
    //是否为当前头像
    public boolean default_flag;
    //列表中是否选中
    public boolean selected;
}
