/*
 * Callback base that turns an RT-wrapped response into success(data) or error(msg, code).
 * onSuccess sends null results, and any code other than CreateTaskFactory.successCode, into
 * onError. Good results are cached under the key from setIsCache before the data is delivered.
 * onError first asks the application whether to intercept the code, then passes it either to a
 * one-shot OnErrorListener or to error().
 */
package com.pribevan.xsb_core_net;

import com.core.network.callback.ApiCallback;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public abstract class XSBBaseCallBack<T> implements ApiCallback<RT<T>> {
    private String cacheKey;
    private OnErrorListener onErrorListener;

    public XSBBaseCallBack<T> setIsCache(String key) {
        this.cacheKey = key;
        return this;
    }

    @Override
    public void onError(String msg, int code) {
        // The listener is used only when the application does not intercept the code, and it is
        // cleared after one call, so a later error goes to error().
        boolean isIntercept = XSBCoreApplication.getInstance().errorCodeIntercept(msg, code);
        //错误拦截
        if (null != onErrorListener && !isIntercept) {
            onErrorListener.onError(code, msg);
            onErrorListener = null;
        } else {
            error(msg, code);
        }
    }

    @Override
    public void onSuccess(RT<T> result) {
        if (result == null) {
            onError(XSBCoreApplication.getInstance().getString(XSBNetErrorCode.NET_api_result_error), XSBNetErrorCode.NET_api_result_error);
            return;
        }
        if (result.code != CreateTaskFactory.successCode) {
            onError(result.message, result.code);
            return;
        }
        //保存数据
        Utils.putToCache(cacheKey, result);
        //成功回调
        T success = result.data;
        success(success);
    }

    @Override
    public void onCancel() {

    }

    public abstract void success(T data);

    public abstract void error(String msg, int code);

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public static abstract class OnErrorListener {
        public abstract void onError(int code, String msg);
    }
}
