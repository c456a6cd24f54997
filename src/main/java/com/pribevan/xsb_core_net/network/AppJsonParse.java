package com.pribevan.xsb_core_net.network;

import com.alibaba.fastjson.JSON;
import com.core.network.option.JsonParse;

import java.lang.reflect.Type;

/**
 * fastjson解析
 */
public class AppJsonParse implements JsonParse {
    @Override
    public <T> T onJsonParse(String json, Type type) {
        return JSON.parseObject(json, type);
    }
}
