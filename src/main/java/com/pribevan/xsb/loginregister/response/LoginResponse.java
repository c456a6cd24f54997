package com.pribevan.xsb.loginregister.response;

import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

/**
 * 登录的返回
 */
public class LoginResponse {
    //登录账号
    public Account account;
    //登录后的session
    public Session session;
    //下载链接
    public String download_link;
}
