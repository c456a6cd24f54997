package com.core.network;

import com.core.network.api.ApiCall;
import com.core.network.api.ApiTask;
import com.core.network.api.ApiType;
import com.core.network.callback.AgentCallback;
import com.core.network.callback.ApiCallback;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.utils.HandlerUtils;
import com.core.network.utils.ParamsBuilder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络任务基类：收集参数，按 {@link ApiType} 组装请求，交给OkHttp执行，结果经 ParseResponse 回调到主线程
 */
public abstract class BaseTask<T> implements ApiTask {

    private ApiType apiType = ApiType.POST;
    private ApiCallback<T> callback;
    private Object tag;
    private Type returnType;
    private Map<String, Object> paramsMap;
    private Object requestObject;
    private Map<String, String> filesMap;
    private ApiCall apiCall;

    public BaseTask() {
    }

    public BaseTask(ApiCallback<T> callback, ApiType apiType) {
        this.callback = callback;
        this.apiType = apiType;
    }

    public abstract String getApi();

    public abstract void onSetupParams(Object... params);

    public ApiCall exe(Object... params) {
        onSetupParams(params);
        final ApiConfig config = ApiManager.getApiConfig();
        final JsonRequestBodyConverter converter = config.getJsonRequestBodyConverter();
        String url = config.getUrlTransform().onUrlTransform(getApi());
        Request.Builder builder = new Request.Builder();
        switch (apiType) {
            case GET:
                builder.url(converter.convertGet(url, paramsMap, requestObject)).get();
                break;
            case POST_UPLOAD:
                builder.url(url).post(ParamsBuilder.buildUpload(paramsMap, filesMap));
                break;
            default:
                builder.url(url).post(converter.convertPost(paramsMap, requestObject));
                break;
        }
        final Object callTag = tag;
        final ApiCall call = new ApiCall(ApiManager.getClient().newCall(builder.build()));
        apiCall = call;
        ApiCallManager.get().addCall(callTag, call);
        call.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                ApiCallManager.get().removeCall(callTag, call);
                if (c.isCanceled()) {
                    HandlerUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    });
                } else {
                    config.getExceptionTransform().onExceptionTransform(e, agent());
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                ApiCallManager.get().removeCall(callTag, call);
                try {
                    config.getParseResponse().onParseResponse(response, agent(), BaseTask.this);
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }

    //把工作线程的结果转到主线程的ApiCallback
    private AgentCallback<T> agent() {
        return new AgentCallback<T>() {
            @Override
            public void onSuccess(final T data) {
                HandlerUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                HandlerUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(message, code);
                        }
                    }
                });
            }
        };
    }

    public ApiCall getApiCall() {
        return apiCall;
    }

    public BaseTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void setCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public ApiCallback<T> getCallback() {
        return callback;
    }

    public void setApiType(ApiType apiType) {
        this.apiType = apiType;
    }

    public BaseTask setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap = paramsMap;
        return this;
    }

    public void setReuestObject(Object requestObject) {
        this.requestObject = requestObject;
    }

    public void setFilesMap(Map<String, String> filesMap) {
        this.filesMap = filesMap;
    }

    public void put(String key, Object value) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put(key, value);
    }

    public void putFile(String name, String path) {
        if (filesMap == null) {
            filesMap = new HashMap<>();
        }
        filesMap.put(name, path);
    }

    public void setReturnType(Type returnType) {
        this.returnType = returnType;
    }

    @Override
    public Type getReturnType() {
        return returnType;
    }
}
