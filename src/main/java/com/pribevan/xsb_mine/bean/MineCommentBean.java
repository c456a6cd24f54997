package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 我的评论 / 回复 列表项：评论 + 所属文章的列表图
 */
public class MineCommentBean extends NewsCommentBean {
    public String list_pic;
}
