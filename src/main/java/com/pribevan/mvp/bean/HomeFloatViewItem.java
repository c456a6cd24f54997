package com.pribevan.mvp.bean;

/**
 * 首页悬浮框的一项
 */
public class HomeFloatViewItem {
    public String img_url;
    public HomeFloatViewItemTurnTo turn_to;
}
