package com.pribevan.xsb.settings.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.loginregister.response.AgreementResponse;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settings.response.CopyRightResponse;
import com.pribevan.xsb.loginregister.response.LogoutResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;

/**
 * 设置API
 *
 */

public interface SettingsApi {

    /**
     * 退出登录接口
     */
    @POST("zbtxz/log_out")
    BaseTask<RT<LogoutResponse>> logout();

    /**
     * 获取用户协议内容
     */
    @GET("account/agreement")
    BaseTask<RT<AgreementResponse>> getAgreement();

    /**
     * 版权声明
     */
    @GET("about/copyright_notice")
    BaseTask<RT<CopyRightResponse>> getCopyrightNotice();

    /**
     * 关于我们
     */
    @GET("about/copyright_info")
    BaseTask<RT<CopyRightInfoResponse>> getCopyrightInfo();
}
