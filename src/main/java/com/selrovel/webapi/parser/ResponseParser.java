package com.selrovel.webapi.parser;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrovel.webapi.callback.BaseCallback;
import com.selrovel.webapi.callback.BasicCallback;
import com.selrovel.webapi.callback.CaptchaCallback;
import com.selrovel.webapi.http.response.HttpResponse;

/**
 * 解析 passport 响应 {"code":0,"message":"...","data":{...}}：
 * code != 0 回调 onError(code, message)，格式错误回调 onError(-2, "数据解析失败")
 */
public final class ResponseParser {

    private static final int PARSE_ERROR = -2;

    private static final String PARSE_ERROR_MESSAGE = "数据解析失败";

    private ResponseParser() {
    }

    /**
     * 只关心成功与否的接口
     */
    public static void parse(HttpResponse response, BasicCallback callback) {
        if (root(response, callback) != null) {
            callback.onSuccess();
        }
    }

    /**
     * 图形验证码：data {"image": base64 PNG}
     */
    public static void parse(HttpResponse response, CaptchaCallback callback) {
        JSONObject root = root(response, callback);
        if (root == null) {
            return;
        }
        byte[] image;
        try {
            image = Base64.decode(root.getJSONObject("data").getString("image"), Base64.DEFAULT);
        } catch (RuntimeException e) {
            callback.onError(PARSE_ERROR, PARSE_ERROR_MESSAGE);
            return;
        }
        callback.onSuccess(image);
    }

    /**
     * 由 parser 解析 data 并回调
     */
    public static <T> void parse(HttpResponse response, DataParser<T> parser, BaseCallback callback) {
        JSONObject root = root(response, callback);
        if (root == null) {
            return;
        }
        T result;
        try {
            JSONObject data = root.getJSONObject("data");
            if (data == null) {
                callback.onError(PARSE_ERROR, PARSE_ERROR_MESSAGE);
                return;
            }
            result = parser.parse(data);
        } catch (RuntimeException e) {
            callback.onError(PARSE_ERROR, PARSE_ERROR_MESSAGE);
            return;
        }
        parser.deliver(result);
    }

    /**
     * @return code 为 0 时返回整个响应对象，否则已回调 onError 并返回 null
     */
    private static JSONObject root(HttpResponse response, BaseCallback callback) {
        JSONObject root;
        Integer code;
        try {
            root = JSON.parseObject(response.string());
            code = root == null ? null : root.getInteger("code");
        } catch (RuntimeException e) {
            root = null;
            code = null;
        }
        if (code == null) {
            callback.onError(PARSE_ERROR, PARSE_ERROR_MESSAGE);
            return null;
        }
        if (code != 0) {
            String message = root.getString("message");
            callback.onError(code, message == null ? "请求失败" : message);
            return null;
        }
        return root;
    }
}
