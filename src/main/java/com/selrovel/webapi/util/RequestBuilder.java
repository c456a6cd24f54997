package com.selrovel.webapi.util;

import android.text.TextUtils;

import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.ClientConfig;
import com.selrovel.webapi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 构造 passport 接口请求：host 取自 R.array.webapi_hosts[envType]，带会话与 UA 头
 */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    /**
     * GET：参数放在 query 中
     */
    public static Request buildGet(Builder builder) {
        HttpUrl.Builder url = HttpUrl.get(host() + builder.path).newBuilder();
        for (Map.Entry<String, String> param : builder.params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return newRequest(builder).url(url.build()).get().build();
    }

    /**
     * POST：参数以表单提交
     */
    public static Request buildPost(Builder builder) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : builder.params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return newRequest(builder).url(host() + builder.path).post(body.build()).build();
    }

    private static String host() {
        ClientConfig config = ApiFacade.getConfig();
        return config.getSettingsStore().getContext().getResources()
                .getStringArray(R.array.webapi_hosts)[config.getEnvType()];
    }

    private static Request.Builder newRequest(Builder builder) {
        ClientConfig config = ApiFacade.getConfig();
        Request.Builder request = new Request.Builder();
        String session = TextUtils.isEmpty(builder.session) ? config.getSession() : builder.session;
        if (!TextUtils.isEmpty(session)) {
            request.header("X-SESSION-ID", session);
        }
        if (config.getUserAgent() != null) {
            request.header("User-Agent", config.getUserAgent());
        }
        return request;
    }

    public static class Builder {

        private String path = "";

        private String session;

        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setSession(String session) {
            this.session = session;
            return this;
        }

        /**
         * 值为 null 的参数不发送
         */
        public Builder addParam(String name, String value) {
            if (value != null) {
                params.put(name, value);
            }
            return this;
        }
    }
}
