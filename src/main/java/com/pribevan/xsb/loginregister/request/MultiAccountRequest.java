package com.pribevan.xsb.loginregister.request;

/**
 * 查看多账号登录信息请求参数
 */
public class MultiAccountRequest {
    //认证token
    public String auth_token;
    //认证类型
    public int auth_type;
    //认证用户id
    public String auth_uid;
}
