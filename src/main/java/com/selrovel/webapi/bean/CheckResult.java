package com.selrovel.webapi.bean;

/**
 * 手机号/第三方账号是否已注册
 */
public class CheckResult {

    private boolean registered;

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
