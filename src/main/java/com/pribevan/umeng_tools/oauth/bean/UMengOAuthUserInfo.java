package com.pribevan.umeng_tools.oauth.bean;

/**
 * 第三方授权得到的用户信息，字段名与友盟 getPlatformInfo 返回的 map 的 key 一致（由 BeanMapUtil 按 setXxx 填入）
 */
public class UMengOAuthUserInfo {

    private String uid;
    private String accessToken;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "UMengOAuthUserInfo{uid='" + uid + "', accessToken='" + accessToken + "'}";
    }
}
