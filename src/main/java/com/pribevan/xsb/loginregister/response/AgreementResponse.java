package com.pribevan.xsb.loginregister.response;

/**
 * 用户协议、隐私政策地址的返回
 */
public class AgreementResponse {
    //用户协议地址
    public String user_agreement;
    //隐私政策地址
    public String privacy_policy;
}
