package com.pribevan.xsb.loginregister.response;

import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

/**
 * 退出登录的返回（退出后的匿名账号和session）
 */
public class LogoutResponse {
    public Account account;
    public Session session;
}
