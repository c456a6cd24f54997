package com.pribevan.xsb.loginregister.request;

/**
 * 多账号合并请求参数
 */
public class AccountMergeRequest {
    //保留的账号id
    public String selected_account_id;
    //被合并的账号id
    public String unselected_account_id;
}
