package com.pribevan.xsb.loginregister.response;

/**
 * 获取access token的返回
 */
public class AccessTokenResponse {
    public String access_token;
}
