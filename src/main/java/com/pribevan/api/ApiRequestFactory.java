/*
 * Lazily builds two service proxies through CreateTaskFactory.createService, one for the news
 * interface and one for the shared service, and caches each in a static field so later calls
 * return the same object; getApi only delegates to getInstance.
 */
package com.pribevan.api;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class ApiRequestFactory {

    public static final String NEWS_CHANGE_API_TYPE_KEY = "NEWS_CHANGE_API_TYPE";
    public static final int NEWS_CHANGE_REQUEST_CODE = 10001;
    private static com.pribevan.commone.api.CommoneService commoneService ;
    private static NewsApi newsApi;

    /**
     * 新闻模块的接口
     */
    public static NewsApi getInstance() {
        // The proxy is created on the first call only, while the field is still null.
        if (newsApi == null) {
            newsApi = CreateTaskFactory.createService(NewsApi.class);
        }
        return newsApi;
    }

    /**
     * 同 getInstance
     */
    public static NewsApi getApi() {
        return getInstance();
    }

    public static com.pribevan.commone.api.CommoneService getCommoneService(){
        // Same lazy caching as getInstance, kept in its own field.
        if(commoneService==null){
            commoneService = CreateTaskFactory.createService(com.pribevan.commone.api.CommoneService.class);
        }
        return commoneService;
    }
}
