package com.core.network;

import com.core.network.option.ExceptionTransform;
import com.core.network.option.JsonParse;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.option.LazyClientLoader;
import com.core.network.option.ParseResponse;
import com.core.network.option.UrlTransform;
import com.core.network.option.impl.LazyClientLoaderImpl;

/**
 * 网络配置，由 {@link #newBuilder()} 创建
 */
public final class ApiConfig {

    //默认缓存时间（秒）
    private static final int DEFAULT_CACHE_TIME = 7 * 24 * 60 * 60;

    private final UrlTransform urlTransform;
    private final LazyClientLoader lazyClientLoader;
    private final ExceptionTransform exceptionTransform;
    private final ParseResponse parseResponse;
    private final JsonParse jsonParse;
    private final JsonRequestBodyConverter jsonRequestBodyConverter;

    private ApiConfig(Builder builder) {
        urlTransform = builder.urlTransform;
        lazyClientLoader = builder.lazyClientLoader == null ? new LazyClientLoaderImpl() : builder.lazyClientLoader;
        exceptionTransform = builder.exceptionTransform;
        parseResponse = builder.parseResponse;
        jsonParse = builder.jsonParse;
        jsonRequestBodyConverter = builder.jsonRequestBodyConverter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getCacheTime() {
        return DEFAULT_CACHE_TIME;
    }

    public UrlTransform getUrlTransform() {
        return urlTransform;
    }

    public LazyClientLoader getLazyClientLoader() {
        return lazyClientLoader;
    }

    public ExceptionTransform getExceptionTransform() {
        return exceptionTransform;
    }

    public ParseResponse getParseResponse() {
        return parseResponse;
    }

    public JsonParse getJsonParse() {
        return jsonParse;
    }

    public JsonRequestBodyConverter getJsonRequestBodyConverter() {
        return jsonRequestBodyConverter;
    }

    public static final class Builder {
        private UrlTransform urlTransform;
        private LazyClientLoader lazyClientLoader;
        private ExceptionTransform exceptionTransform;
        private ParseResponse parseResponse;
        private JsonParse jsonParse;
        private JsonRequestBodyConverter jsonRequestBodyConverter;

        private Builder() {
        }

        public Builder urlTransform(UrlTransform urlTransform) {
            this.urlTransform = urlTransform;
            return this;
        }

        public Builder lazyClientLoader(LazyClientLoader lazyClientLoader) {
            this.lazyClientLoader = lazyClientLoader;
            return this;
        }

        public Builder exceptionTransform(ExceptionTransform exceptionTransform) {
            this.exceptionTransform = exceptionTransform;
            return this;
        }

        public Builder parseResponse(ParseResponse parseResponse) {
            this.parseResponse = parseResponse;
            return this;
        }

        public Builder jsonParse(JsonParse jsonParse) {
            this.jsonParse = jsonParse;
            return this;
        }

        public Builder jsonRequestBodyConverter(JsonRequestBodyConverter jsonRequestBodyConverter) {
            this.jsonRequestBodyConverter = jsonRequestBodyConverter;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(this);
        }
    }
}
