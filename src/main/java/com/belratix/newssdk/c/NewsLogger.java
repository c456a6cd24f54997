/*
 * Writes prefixed messages, and for error the stack trace, to standard output only while
 * NewsSdk.isDebugEnabled() is true; otherwise both calls do nothing.
 */
package com.belratix.newssdk.c;

import com.belratix.newssdk.NewsSdk;

/**
 * 日志输出类
 */
public class NewsLogger {

    public static void info(String msg) {
        if (NewsSdk.isDebugEnabled()) {
            System.out.println("ttt newsagent:" + msg);
        }
    }

    public static void error(String info,Throwable t){
        if (NewsSdk.isDebugEnabled()) {
            System.out.println("ttt newsagent:错误："+info+",详情:");
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
        }
    }

}
