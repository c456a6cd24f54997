package com.pribevan.xsb.settings.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.loginregister.request.LogOutRequest;
import com.pribevan.xsb.loginregister.response.LogoutResponse;
import com.pribevan.xsb.loginregister.service.LoginServiceHolder;
import com.pribevan.xsb_core_net.basebean.RT;

/**
 * 退出登录的任务：POST zbtxz/log_out（与登录模块同一接口），返回退出后的匿名账号和 session
 */
public class LogoutTaskFactory {
    private static final LogoutTaskFactory SERVICE = new LogoutTaskFactory();

    public static LogoutTaskFactory getService() {
        return SERVICE;
    }

    public BaseTask<RT<LogoutResponse>> logout() {
        return LoginServiceHolder.getService().logout(new LogOutRequest());
    }
}
