package com.pribevan.xsb_main;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.bean.PushClientIdRequest;

public interface MainApi {
    //获取首页底部tab配置
    @GET("app_version_customize_config/home")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<HomeConfigResponse>> getHomeConfig();

    //检查新版本
    @GET("app_version/check")
    BaseTask<RT<CheckVersionResponse>> checkVersion();

    //获取推送消息（预警横幅与自定义通知，pushBeans）
    @GET("push/list")
    BaseTask<RT<MainFunctionSwitcherResponse>> requestPushData();

    //推送的clientId绑定到当前账号
    @POST("push/bind_client_id")
    BaseTask<RT<BaseResponse>> bindPushClientId(PushClientIdRequest request);
}
