package com.pribevan.xsb_core_net.factory;

import com.core.network.BaseTask;

/**
 * 没有session时暂存的请求，session初始化后再执行
 */
public class TaskBean {
    public Object tag;
    public Object paramsObject;
    public BaseTask baseTask;
    public int netRequestCode;

    public TaskBean(Object tag, Object paramsObject, BaseTask baseTask, int netRequestCode) {
        this.tag = tag;
        this.paramsObject = paramsObject;
        this.baseTask = baseTask;
        this.netRequestCode = netRequestCode;
    }
}
