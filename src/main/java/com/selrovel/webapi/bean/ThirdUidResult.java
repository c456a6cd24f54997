package com.selrovel.webapi.bean;

/**
 * 第三方平台 uid
 */
public class ThirdUidResult {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
