package com.pribevan.xsb_news_common.bean;

/**
 * 横版列表的一条稿件
 */
public class NewsHorizontalListBean {
    public String title;//标题
    public String url;//稿件链接，点击跳转
    public Long sort_number;//排序号，即发布时间（毫秒），也是加载更多的起点
}
