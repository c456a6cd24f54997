package com.pribevan.xsb_mine.bean;

/**
 * 列表项（字段随使用它的页面补充）
 */
public class MineCommentBean {
}
