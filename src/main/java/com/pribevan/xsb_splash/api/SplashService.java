/*
 * Declares the GET call for the start-page list, sending a SplashRequest and returning a task
 * whose result wraps SplashResponse.
 */
package com.pribevan.xsb_splash.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_splash.bean.SplashRequest;
import com.pribevan.xsb_splash.response.SplashResponse;

public interface SplashService {
    @GET("app_start_page/list/new")
    BaseTask<RT<SplashResponse>> getSplash(SplashRequest request);
}
