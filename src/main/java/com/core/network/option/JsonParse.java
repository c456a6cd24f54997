package com.core.network.option;

import java.lang.reflect.Type;

/**
 * json解析
 */
public interface JsonParse {
    <T> T onJsonParse(String json, Type type);
}
