/*
 * Turns an OkHttp response into a callback result for an ApiTask. Status 200 goes to handleBody,
 * which picks a target type and hands the body to the configured JSON parser. Any other status
 * becomes onError, with a code and message read from a JSON body when it can be read. An
 * IOException while reading the body goes to the configured ExceptionTransform.
 */
package com.pribevan.xsb_core_net.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.ApiManager;
import com.core.network.api.ApiTask;
import com.core.network.callback.AgentCallback;
import com.core.network.callback.ApiCallback;
import com.core.network.option.ParseResponse;
import com.core.network.utils.GenericUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ParseResponseImpl implements ParseResponse {

    @Override
    public <T> void onParseResponse(Response response, AgentCallback<T> callback, ApiTask apiTask) {
        try {
            // Only exactly 200 counts as success; every other code, including other 2xx codes,
            // takes the error path.
            if (response.code() == 200) {
                handleBody(response, callback, apiTask);
            } else {
                // 解析错误
                ResponseBody responseBody = response.body();
                String body = null;
                if (responseBody == null) {
                    // With no body, the method returns without calling the callback.
                    return;
                }
                body = responseBody.string();
                if (body != null) {
                    int code = response.code(); //默认使用 HTTP 状态码，如404,503等
                    String message = XSBCoreApplication.getInstance().getResources().getString(R.string.xsb_core_api_service_error);
                    // Example: a 404 whose body is {"code":1001,"message":"x"} ends in
                    // onError(1001, "x"). A body that is not JSON, or lacks those keys, keeps the
                    // HTTP code and the resource message, because any exception here is swallowed.
                    try {
                        // 尝试解析 标准的后天的错误提示信息
                        JSONObject jsonObject = JSON.parseObject(body);
                        if (jsonObject.containsKey("code")) {
                            code = jsonObject.getInteger("code");
                        }
                        if (jsonObject.containsKey("message")) {
                            message = jsonObject.getString("message");
                        }
                    } catch (Exception e) {
                        //解析失败 直接抛出 默认的 服务器错误信息吧
                    }
                    callback.onError(code, message);
                }
            }
        } catch (IOException e) {
            //解析流失败   交给 ExceptionTransform 处理异常
            ApiManager.getApiConfig().getExceptionTransform().onExceptionTransform(e, callback);
        }
    }

    /**
     * If the task has no ApiCallback, the result is null. Otherwise the type comes from the task,
     * or else from the callback class's generic parameter. String.class passes the raw body
     * through, and no type gives null plus a debug log. A parse failure reports onError(-1, ...)
     * and returns, so onSuccess is not called.
     */
    private <T> void handleBody(Response response, AgentCallback<T> callback, ApiTask apiTask) throws IOException {
        String body = response.body().string();
        Object result = body;
        ApiCallback apiCallback = apiTask.getCallback();
        if (apiCallback != null) {
            // 获取泛型
            Type type = apiTask.getReturnType();
            //如果直接设置了泛型，则使用设置的泛型。没有则尝试从回调类中获取泛型。
            if (type == null) {
                type = GenericUtils.getGenericType(apiCallback.getClass());
            }
            if (type == null) {
                if (ApiManager.isDebuggable()) {
                    Log.e("API_LOG", apiCallback.getClass().getName() + "类型参数未声明");
                }
                result = null;
            } else {
                if (type != String.class) {
                    try {
                        result = ApiManager.getApiConfig().getJsonParse().onJsonParse(body, type);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        callback.onError(-1, "接口返回参数错误");
                        return;
                    }
                }
            }

        } else {
            result = null;
        }
        //回调成功
        callback.onSuccess((T) result);
    }
}
