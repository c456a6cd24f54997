package com.selrovel.webapi.bean;

/**
 * 授权结果：授权码 code 与 token
 */
public class AuthResult {

    private String code;

    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
