package com.pribevan.xsb_mine.bean;

/**
 * 通知列表项
 */
public class MessageWrapper {
    public Message account_notice_dto;
}
