package com.pribevan.xsb_core_net.basebean;

/**
 * 初始化session的返回
 */
public class InitSessionResponse {
    public Session session;
    public Account account;
}
