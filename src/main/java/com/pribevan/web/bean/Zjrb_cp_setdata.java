package com.pribevan.web.bean;

/**
 * 网页存取数据参数
 */
public class Zjrb_cp_setdata {
    public String key;
    public String value;
    public int storage;//0 是内存，1 是永久存储
}
