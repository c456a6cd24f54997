/*
 * Task base holding the API name, cache key and cache mode for an RT-wrapped request. Its setters
 * return the task for chaining, and exe keeps the ApiCall returned by the parent so that
 * getApiCall can hand it out later.
 */
package com.pribevan.xsb_core_net;

import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.basebean.RT;

public class XSBBaseTask<T> extends BaseTask<RT<T>> {
    protected String api;
    protected String cacheKey;
    protected MvpNetIsCache.CacheMode cacheMode;

    public XSBBaseTask(String api, String cacheKey, MvpNetIsCache.CacheMode cacheMode) {
        this.api = api;
        this.cacheKey = cacheKey;
        this.cacheMode = cacheMode;
    }

    public XSBBaseTask() {

    }

    @Override
    public String getApi() {
        return api;
    }

    public XSBBaseTask setApi(String api) {
        this.api = api;
        return this;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public XSBBaseTask setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public MvpNetIsCache.CacheMode getCacheMode() {
        return cacheMode;
    }

    public XSBBaseTask setCacheMode(MvpNetIsCache.CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * Null until exe has run; each exe call replaces it with the newest call.
     */
    ApiCall apiCall;

    @Override
    public ApiCall exe(Object... objects) {
        apiCall = super.exe(objects);
        return apiCall;
    }

    @Override
    public ApiCall getApiCall() {
        return apiCall;
    }

    /**
     * Left empty, so this task adds no parameters of its own during setup.
     */
    @Override
    public void onSetupParams(Object... objects) {

    }
}
