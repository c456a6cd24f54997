package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 我的活动 列表项（按新闻列表展示）
 */
public class MineActivityBean extends NewsBean {
}
