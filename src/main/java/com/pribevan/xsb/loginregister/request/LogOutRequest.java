package com.pribevan.xsb.loginregister.request;

/**
 * 退出登录请求参数（无参数）
 */
public class LogOutRequest {
}
