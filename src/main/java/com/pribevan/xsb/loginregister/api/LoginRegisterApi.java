/*
 * Declares the login and account endpoints used by this module: login, logout, the registration
 * agreement, the access token, multi-account details and account merging. Each method pairs an
 * HTTP verb annotation with a path relative to the network layer's base URL. It takes an optional
 * request object and returns a BaseTask wrapping RT around the matching response type. Calls
 * without a parameter, such as getAccessToken and getAgreement, send no request body. The network
 * library turns these declarations into executable tasks.
 */
package com.pribevan.xsb.loginregister.api;

import com.core.network.BaseTask;
import com.pribevan.xsb.loginregister.request.AccountMergeRequest;
import com.pribevan.xsb.loginregister.request.LogOutRequest;
import com.pribevan.xsb.loginregister.request.LoginRequest;
import com.pribevan.xsb.loginregister.request.MultiAccountRequest;
import com.pribevan.xsb.loginregister.response.AccessTokenResponse;
import com.pribevan.xsb.loginregister.response.AccountMergeResponse;
import com.pribevan.xsb.loginregister.response.AgreementResponse;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.response.LogoutResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;

public interface LoginRegisterApi {
    /**
     * 登录
     */
    @POST("zbtxz/login")
    BaseTask<RT<LoginResponse>> login(LoginRequest req);

    /**
     * 注销
     */
    @POST("zbtxz/log_out")
    BaseTask<RT<LogoutResponse>> logout(LogOutRequest req);


    /**
     * 获取注册协议地址
     */
    @GET("account/agreement")
    BaseTask<RT<AgreementResponse>> getAgreement();

    /**
     * 功能描述：获取token
     */
    @GET("zbtxz/get_access_token")
    BaseTask<RT<AccessTokenResponse>> getAccessToken();

    /**
     * 查看多账号登录信息
     */
    @GET("zbtxz/multi_account_detail")
    BaseTask<RT<MultiAccountResponse>> getMultiAccountDetail(MultiAccountRequest req);


    /**
     * 多账号合并
     *
     * @param req 账户合并请求参数
     * @return task
     */
    @POST("zbtxz/account_merge")
    BaseTask<RT<AccountMergeResponse>> mergeAccount(AccountMergeRequest req);


}
