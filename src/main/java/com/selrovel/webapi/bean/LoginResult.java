package com.selrovel.webapi.bean;

/**
 * 登录/初始化结果，在 {@link AuthResult} 基础上带会话 id 与手机号
 */
public class LoginResult extends AuthResult {

    private String sessionId;

    private String phone;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
