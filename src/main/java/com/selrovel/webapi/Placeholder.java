package com.selrovel.webapi;

/*
 * 占位类
 */
public final class Placeholder {
}
