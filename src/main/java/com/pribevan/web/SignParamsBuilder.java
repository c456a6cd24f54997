/*
 * Collects key–value pairs in a map and serialises them to JSON with fastjson; a repeated key
 * keeps its last value.
 */
package com.pribevan.web;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.config.Hashing;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 参数JSON构建与签名生成
 */
public class SignParamsBuilder {


    public static final String signSalt = "YOUR_SIGN_SALT";

    private Map<String, Object> params = new HashMap<>();

    public static SignParamsBuilder create() {
        return new SignParamsBuilder();
    }


    public SignParamsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String toJson() {
        return JSON.toJSONString(params);
    }

    /**
     * Hashes the string version&&params&&salt with SHA-256, e.g. version "1" and params "{}" give
     * 1&&{}&& followed by the salt.
     */
    public static String sign(String version, String params) {
        String sign = Hashing.sha256(String.format("%s&&%s&&%s",
                version, params, signSalt));
        return sign;
    }
}
